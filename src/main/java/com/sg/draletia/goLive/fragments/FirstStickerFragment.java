/*
 * Shows the paid and free gift stickers for a live session. onCreateView inflates the layout and
 * starts an enqueued "gift" icon request for the logged-in user's celebrityId, tagged 407.
 * getApiResponse hides the progress bar and, on status 1, fills the list and installs a
 * StickersAdapter that reports taps back to this fragment. A tap sends the sticker through the
 * host LiveActivity if the sticker is free, the stored wallet balance covers its price, or the
 * stored role is CELEBRITY. Otherwise it opens PackagesActivity and finishes the host.
 */
package com.sg.draletia.goLive.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.sg.draletia.R;
import com.sg.draletia.activity.payment.PackagesActivity;
import com.sg.draletia.adapter.StickersAdapter;
import com.sg.draletia.apiConnections.ApiCallBack;
import com.sg.draletia.apiConnections.ApiResponseErrorCallback;
import com.sg.draletia.baseClasses.BaseResponseModel;
import com.sg.draletia.callbacks.StickerSelectionCallback;
import com.sg.draletia.constants.ApiConstants;
import com.sg.draletia.constants.DataConstants;
import com.sg.draletia.goLive.activities.LiveActivity;
import com.sg.draletia.models.StickersModel;
import com.sg.draletia.utils.MySharedPreference;
import com.sg.draletia.utils.Utils;

import java.util.ArrayList;

public class FirstStickerFragment extends Fragment implements ApiResponseErrorCallback, StickerSelectionCallback {

    private RecyclerView rvStickers;
    /**
     * Cleared at the start of each fetch, so a repeated load replaces the stickers instead of
     * appending duplicates.
     */
    private ArrayList<StickersModel.Sticker> stickersModels = new ArrayList<>();
    ProgressBar progressBar;

    public FirstStickerFragment() {
        // Required empty public constructor
    }

    public static FirstStickerFragment newInstance(int page, String title) {
        return new FirstStickerFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_first_sticker, container, false);

        rvStickers = v.findViewById(R.id.rv_first_stickers);
        progressBar=v.findViewById(R.id.progress_bar);

        // Must run after progressBar is looked up, because getStickers makes it visible straight
        // away.
        getStickers();

        return v;
    }


    private void getStickers() {
        stickersModels.clear();
        progressBar.setVisibility(View.VISIBLE);
        // The 407 tag travels with the callback and is what getApiResponse checks to recognise
        // this reply.
        ApiConstants.API_INTERFACE.getIcons(DataConstants.getInstance().getLoginResponseModel().celebInfo.celebrityId,"gift")
                .enqueue(new ApiCallBack<>(getContext(), this, 407, false));
    }

    @Override
    public void getApiResponse(Object baseResponse, int callType) {
        // Replies with any other tag are ignored, and the spinner stays as it is.
        if (callType == 407) {
            progressBar.setVisibility(View.GONE);
            BaseResponseModel<StickersModel> response = (BaseResponseModel<StickersModel>) baseResponse;
            // Only status 1 counts as success; any other status shows the retry toast and leaves
            // the list empty.
            if (response.status == 1) {
                stickersModels.addAll(response.data.stickers);

                updateAllSticker();
            } else {
                Utils.showToast(getContext(), getString(R.string.please_try_again));
            }
        }
    }

    @Override
    public void getApiError(Throwable throwable, int callType) {
        // Every failure hides the spinner, whatever its callType.
        progressBar.setVisibility(View.GONE);
        Utils.showToast(FacebookSdk.getApplicationContext(), "Please try again... " + throwable.getMessage());
    }

    private void updateAllSticker() {
        // With an empty list no adapter is set, so the view keeps whatever it showed before.
        if (stickersModels.size() > 0) {
            StickersAdapter adapter = new StickersAdapter(getContext(), stickersModels, this);
            rvStickers.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onStickerClick(int pos, StickersModel.Sticker stickersModel) {
         // Stickers priced at zero or below skip the balance and role checks entirely.
         if(stickersModel.price<=0){
             ((LiveActivity) getActivity()).attemptSend(stickersModel,"gift");
         }
         else {
             // A balance of 50 against a price of 30 sends the sticker. A balance of 20 falls
             // through unless the stored role equals "celebrity" in any letter case.
             if(MySharedPreference.getInstance().getIntData("WALLET_BALANCE")>=stickersModel.price || MySharedPreference.getInstance().getStringData("USER_ROLE").equalsIgnoreCase("CELEBRITY")) {
                 ((LiveActivity) getActivity()).attemptSend(stickersModel,"gift");
             }
             else {
                 Utils.showLongToast(getContext(),getString(R.string.token_balance_insufficient));
                 // The live screen is finished after the packages screen is started, so the user
                 // leaves the session to buy tokens.
                 startActivity(new Intent(getContext(), PackagesActivity.class));
                 getActivity().finish();
             }
         }

    }
}
