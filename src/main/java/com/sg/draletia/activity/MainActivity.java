/*
 * initUi wires each button to its screen, and the go-live button starts a server request. That
 * request's answer arrives in getApiResponse under REQUEST_GO_LIVE. There the stored USER_ROLE
 * decides the role passed to LiveActivity together with the server's session object. onResume
 * starts a WalletCoinBalance call on every return to this screen.
 */
package com.sg.draletia.activity;

import android.content.Intent;

import com.sg.draletia.R;
import com.sg.draletia.activity.camera.CameraActivity;
import com.sg.draletia.activity.celebByte.CelebByteAllVideosActivity;
import com.sg.draletia.activity.celebByte.CelebByteRequestActivity;
import com.sg.draletia.activity.profile.ProfileActivity;
import com.sg.draletia.activity.settings.SettingActivity;
import com.sg.draletia.activity.videoCall.VideoCallRequestActivity;
import com.sg.draletia.apiConnections.ApiCallBack;
import com.sg.draletia.apiConnections.ApiResponseErrorCallback;
import com.sg.draletia.baseClasses.BaseActivity;
import com.sg.draletia.baseClasses.BaseResponseModel;
import com.sg.draletia.baseClasses.WalletCoinBalance;
import com.sg.draletia.constants.ApiConstants;
import com.sg.draletia.databinding.ActivityMainBinding;
import com.sg.draletia.goLive.activities.LiveActivity;
import com.sg.draletia.models.GoLiveModel;
import com.sg.draletia.utils.MySharedPreference;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Home: opens the app's screens and, each time it shows, refreshes the stored wallet balance that
 * the other screens read. Go live asks
 * the server for the live session (a celebrity starts its own) and joins it as broadcaster
 * (CELEBRITY) or audience.
 */
public class MainActivity extends BaseActivity implements ApiResponseErrorCallback {

    /**
     * Tag that ApiCallBack returns with the go-live answer, matched in getApiResponse.
     */
    private static final int REQUEST_GO_LIVE = 450;

    private ActivityMainBinding binding;

    @Override
    protected int getLayoutById() {
        return R.layout.activity_main;
    }

    @Override
    protected void initUi() {
        // The cast is valid only while the layout is activity_main, whose generated binding class
        // is ActivityMainBinding.
        binding = (ActivityMainBinding) viewBaseBinding;
        binding.tvProfile.setOnClickListener(v -> open(ProfileActivity.class));
        binding.tvSettings.setOnClickListener(v -> open(SettingActivity.class));
        binding.tvNewPost.setOnClickListener(v -> open(CameraActivity.class));
        binding.tvRequestCelebyte.setOnClickListener(v -> open(CelebByteRequestActivity.class));
        binding.tvAllCelebytes.setOnClickListener(v -> open(CelebByteAllVideosActivity.class));
        binding.tvRequestVideoCall.setOnClickListener(v -> open(VideoCallRequestActivity.class));
        // The true flag makes ApiCallBack cover the screen with a non-cancelable spinner until the
        // answer or the error arrives.
        binding.tvGoLive.setOnClickListener(v -> ApiConstants.API_INTERFACE.goLive()
                .enqueue(new ApiCallBack<>(this, this, REQUEST_GO_LIVE, true)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The callback discards the count. The call is made only for what WalletCoinBalance itself
        // does with the result.
        new WalletCoinBalance(this, coins -> {
        }).execute();
    }

    /**
     * Starts the given activity class on top of this one; home stays in the back stack.
     */
    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
    }

    @Override
    public void getApiResponse(Object response, int requestCode) {
        if (requestCode == REQUEST_GO_LIVE) {
            BaseResponseModel<?> model = (BaseResponseModel<?>) response;
            // Status 1 means the session is ready; any other status shows the server's errorMsg
            // and opens nothing.
            if (model.status == 1) {
                // The comparison ignores case, so "celebrity" or "Celebrity" joins as broadcaster;
                // every other role joins as audience.
                boolean celebrity = MySharedPreference.getInstance().getStringData("USER_ROLE").equalsIgnoreCase("CELEBRITY");
                Intent intent = new Intent(this, LiveActivity.class);
                // The server's data is cast to GoLiveModel and travels under the "GoLiveModel"
                // key; the Agora role travels under "key_client_role".
                intent.putExtra("GoLiveModel", (GoLiveModel) model.data);
                intent.putExtra("key_client_role", celebrity
                        ? IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER
                        : IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE);
                startActivity(intent);
            } else {
                showToast(model.errorMsg);
            }
        }
    }

    @Override
    public void getApiError(Throwable throwable, int requestCode) {
        // Network, HTTP and empty-body failures all end here, shown only as a toast of the
        // message.
        showToast(throwable.getMessage());
    }
}
