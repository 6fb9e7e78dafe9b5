/*
 * Shows emoticons for a live session, following the same fetch-then-display flow as the gift list.
 * onCreateView inflates the layout and enqueues a getEmoticons request tagged 406. getApiResponse
 * hides the progress bar and, on status 1, fills the list and installs a StickersAdapter in
 * "emoticons" mode. Every tap is sent straight through the host LiveActivity as "emoticons", with
 * no price or balance check.
 */
package com.sg.draletia.goLive.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.sg.draletia.R;
import com.sg.draletia.adapter.StickersAdapter;
import com.sg.draletia.apiConnections.ApiCallBack;
import com.sg.draletia.apiConnections.ApiResponseErrorCallback;
import com.sg.draletia.baseClasses.BaseResponseModel;
import com.sg.draletia.callbacks.StickerSelectionCallback;
import com.sg.draletia.constants.ApiConstants;
import com.sg.draletia.goLive.activities.LiveActivity;
import com.sg.draletia.models.StickersModel;
import com.sg.draletia.utils.Utils;

import java.util.ArrayList;

public class SecondStickerFragment extends Fragment implements ApiResponseErrorCallback, StickerSelectionCallback {

    private RecyclerView rvStickers;
    /**
     * Cleared before every fetch so a reload does not add duplicate entries.
     */
    private ArrayList<StickersModel.Sticker> stickersModels = new ArrayList<>();
    ProgressBar progressBar;

    public SecondStickerFragment() {
        // Required empty public constructor
    }

    public static SecondStickerFragment newInstance(int page, String title) {
        return new SecondStickerFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_second_sticker, container, false);

        rvStickers = v.findViewById(R.id.rv_second_stickers);
        progressBar=v.findViewById(R.id.progress_bar);

        // Runs after progressBar is found, since getStickers shows it at once.
        getStickers();

        return v;
    }

    private void getStickers() {
        stickersModels.clear();
        progressBar.setVisibility(View.VISIBLE);
        // Unlike the gift request, this call sends no user id. Its replies are tagged 406.
        ApiConstants.API_INTERFACE.getEmoticons()
                .enqueue(new ApiCallBack<>(getContext(), this, 406, false));
    }

    @Override
    public void getApiResponse(Object baseResponse, int callType) {
        // Only replies tagged 406 are handled here.
        if (callType == 406) {
            progressBar.setVisibility(View.GONE);
            BaseResponseModel<StickersModel> response = (BaseResponseModel<StickersModel>) baseResponse;
            // Any status other than 1 shows the retry toast, and nothing is displayed.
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
        // The spinner is hidden on every error, regardless of callType.
        progressBar.setVisibility(View.GONE);
        Utils.showToast(FacebookSdk.getApplicationContext(), "Please try again... " + throwable.getMessage());
    }

    private void updateAllSticker() {
        // An empty result leaves the RecyclerView without a new adapter.
        if (stickersModels.size() > 0) {
            // The extra "emoticons" argument is the only difference from the gift adapter setup.
            StickersAdapter adapter = new StickersAdapter(getContext(), stickersModels, this,"emoticons");
            rvStickers.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The host activity must be a LiveActivity, or the cast fails. The price field is never
     * consulted here.
     */
    @Override
    public void onStickerClick(int pos, StickersModel.Sticker stickersModel) {
        ((LiveActivity) getActivity()).attemptSend(stickersModel,"emoticons");
    }
}
