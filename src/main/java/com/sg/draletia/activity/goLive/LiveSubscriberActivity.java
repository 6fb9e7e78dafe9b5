/*
 * On start initUi asks the server for the viewers of the room named by the GoLiveId extra.
 * getApiResponse turns the answer into a list of users, or an empty list plus a toast when the
 * status is not 1. That list is handed to the nested UsersAdapter, which draws one picture and
 * name per user. A failed request shows only the no-data text and a toast.
 */
package com.sg.draletia.activity.goLive;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sg.draletia.R;
import com.sg.draletia.apiConnections.ApiCallBack;
import com.sg.draletia.apiConnections.ApiResponseErrorCallback;
import com.sg.draletia.baseClasses.BaseActivity;
import com.sg.draletia.baseClasses.BaseResponseModel;
import com.sg.draletia.constants.ApiConstants;
import com.sg.draletia.databinding.ActivityLiveSubscriberBinding;
import com.sg.draletia.databinding.LiveSubscriberItemViewBinding;
import com.sg.draletia.models.GoLiveListModel;
import com.sg.draletia.models.LoginResponseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The users now in the live room given by the "GoLiveId" extra.
 */
public class LiveSubscriberActivity extends BaseActivity implements ApiResponseErrorCallback {

    /**
     * Tag that ApiCallBack returns with the viewers answer, matched in getApiResponse.
     */
    private static final int REQUEST_LIVE_USERS = 413;

    private ActivityLiveSubscriberBinding binding;

    @Override
    protected int getLayoutById() {
        return R.layout.activity_live_subscriber;
    }

    @Override
    protected void initUi() {
        binding = (ActivityLiveSubscriberBinding) viewBaseBinding;
        binding.actionBar.tvTitle.setText(getString(R.string.live_viewers));
        binding.actionBar.ivBack.setOnClickListener(v -> finish());
        binding.rvLiveUsers.setLayoutManager(new LinearLayoutManager(this));
        // The true flag covers the screen with a spinner until the viewer list or an error
        // arrives.
        ApiConstants.API_INTERFACE.getLiveUsers(getIntent().getStringExtra("GoLiveId"))
                .enqueue(new ApiCallBack<>(this, this, REQUEST_LIVE_USERS, true));
    }

    @Override
    public void getApiResponse(Object response, int requestCode) {
        if (requestCode == REQUEST_LIVE_USERS) {
            // The cast is unchecked; model.data.users is read only when the status is 1.
            BaseResponseModel<GoLiveListModel> model = (BaseResponseModel<GoLiveListModel>) response;
            // On success the server's users list is used as the adapter's list without a copy; on
            // any other status an empty list is used.
            List<LoginResponseModel.UserData> users = model.status == 1 ? model.data.users : new ArrayList<>();
            if (model.status != 1) {
                showToast(model.errorMsg);
            }
            // The no-data text shows whenever the chosen list is empty, whether from an empty room
            // or a failed status.
            binding.tvNoData.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
            binding.rvLiveUsers.setAdapter(new UsersAdapter(users));
        }
    }

    @Override
    public void getApiError(Throwable throwable, int requestCode) {
        // Any adapter set earlier is left in place; only the no-data text and the toast are shown.
        binding.tvNoData.setVisibility(View.VISIBLE);
        showToast(throwable.getMessage());
    }

    /** One row per user: picture and name. */
    private static class UsersAdapter extends RecyclerView.Adapter<UsersAdapter.ViewHolder> {
        /**
         * This is the caller's list instance, not a copy, so outside changes to it appear here
         * only after a notify call.
         */
        private final List<LoginResponseModel.UserData> users;

        UsersAdapter(List<LoginResponseModel.UserData> users) {
            this.users = users;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            LiveSubscriberItemViewBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.live_subscriber_item_view, parent, false);
            return new ViewHolder(itemBinding);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            LoginResponseModel.UserData user = users.get(position);
            holder.binding.tvUserName.setText(user.name);
            // Tying Glide to the row's ImageView links the load to that view. ic_profile shows
            // until profileimage loads, or stays if the load fails.
            Glide.with(holder.binding.ivUserImage).load(user.profileimage).placeholder(R.drawable.ic_profile)
                    .into(holder.binding.ivUserImage);
        }

        @Override
        public int getItemCount() {
            // The row count follows the list's current size, so an empty list draws no rows.
            return users.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * The row's binding is kept here so onBindViewHolder can reach its views directly.
             */
            final LiveSubscriberItemViewBinding binding;

            ViewHolder(LiveSubscriberItemViewBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
