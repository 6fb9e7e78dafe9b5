/*
 * Runs a live video room on top of RtcBaseActivity. The RTC engine carries video between
 * broadcaster and audience, and a Socket.IO connection carries the room's chat, stickers, join and
 * leave notices and the session-close signal. onCreate builds the UI, applies the client role from
 * the intent, starts the local broadcast for a broadcaster, opens the socket and starts an
 * elapsed-time counter seeded from the GoLiveModel timer. The socket's login event triggers the
 * subscription to the room named "<id>_goLive". Incoming messages are split into a text chat list
 * and a sticker chat list, whose gift and ask-me rows are removed after a delay. Sticker grids are
 * filled from two API calls that getApiResponse tells apart by request codes 406 and 407.
 */
package com.sg.draletia.goLive.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sg.draletia.R;
import com.sg.draletia.activity.MainActivity;
import com.sg.draletia.activity.goLive.LiveSubscriberActivity;
import com.sg.draletia.activity.payment.PackagesActivity;
import com.sg.draletia.adapter.MessageAdapter;
import com.sg.draletia.adapter.StickersAdapter;
import com.sg.draletia.adapter.ViewPagerAdapter;
import com.sg.draletia.apiConnections.ApiCallBack;
import com.sg.draletia.apiConnections.ApiResponseErrorCallback;
import com.sg.draletia.baseClasses.BaseResponseModel;
import com.sg.draletia.baseClasses.WalletCoinBalance;
import com.sg.draletia.callbacks.StickerSelectionCallback;
import com.sg.draletia.constants.ApiConstants;
import com.sg.draletia.constants.DataConstants;
import com.sg.draletia.goLive.GoLiveConstants;
import com.sg.draletia.goLive.fragments.FirstStickerFragment;
import com.sg.draletia.goLive.fragments.SecondStickerFragment;
import com.sg.draletia.goLive.stats.LocalStatsData;
import com.sg.draletia.goLive.stats.RemoteStatsData;
import com.sg.draletia.goLive.stats.StatsData;
import com.sg.draletia.goLive.ui.VideoGridContainer;
import com.sg.draletia.models.GoLiveChatModel;
import com.sg.draletia.models.GoLiveListModel;
import com.sg.draletia.models.GoLiveModel;
import com.sg.draletia.models.Message;
import com.sg.draletia.models.StickersModel;
import com.sg.draletia.utils.MySharedPreference;
import com.sg.draletia.utils.Utils;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ApiResponseErrorCallback so the sticker API results come back through getApiResponse
 * and getApiError, and StickerSelectionCallback so StickersAdapter can report taps to
 * onStickerClick.
 */
public class LiveActivity extends RtcBaseActivity implements ApiResponseErrorCallback, StickerSelectionCallback {
    private static final int TYPING_TIMER_LENGTH = 600;
    private static final String TAG = LiveActivity.class.getSimpleName();

    /**
     * Set once in initUI from the "key_client_role" intent extra, and it decides which panels show
     * and whether the local stream starts. It does not change when onMuteVideoClicked later
     * switches the engine role.
     */
    private boolean isBroadcaster = false;

    private VideoGridContainer mVideoGridContainer;

    private ImageView mMuteVideoBtn;
    private ImageView mMuteAudioBtn;

    /**
     * Chosen in initData from the config's dimension index, and reported as the local width and
     * height in onLocalVideoStats instead of a measured size.
     */
    private VideoEncoderConfiguration.VideoDimensions mVideoDimension;

    private TextView tvTimer, tvStickerName;
    private ProgressBar progressBar;

    private RelativeLayout relTimer, linEmoticons, rlSubscriberAction;
    private LinearLayout linAllStickers;

    private LinearLayout llRightContainer;
    private RecyclerView rvMessagesView, rvStickerChatView, rvStickers;
    private Context mContext;
    private EditText mInputMessageView;
    private GoLiveModel goLiveModel;

    /**
     * Set true by runTimer and false in onDestroy, and read by the timer runnable and by
     * dissapearStickers to stop their handlers.
     */
    boolean runningTimer;
    private Socket mSocket;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.Adapter mStickerChatAdapter;

    /**
     * Written only by the connect and disconnect listeners, which both run on the UI thread.
     */
    private Boolean isConnected = true;
    /**
     * Elapsed room time shown by runTimer. It starts from goLiveModel.timer rather than zero and
     * rises by one per tick.
     */
    private int seconds = 0;
    /**
     * One backing list shared by whichever sticker category is on screen. It is cleared before
     * each emoticons or ask-me request, filled by getApiResponse, then handed to a new
     * StickersAdapter.
     */
    private ArrayList<StickersModel.Sticker> stickersModels = new ArrayList<>();
    /**
     * Text chat rows and join/leave log lines, shown in rvMessagesView.
     */
    private List<Message> mMessages = new ArrayList<>();
    /**
     * Gift ("icon") and "askMe" rows, shown in their own list and each removed by
     * dissapearStickers after a delay.
     */
    private List<Message> mStickerChatMessages = new ArrayList<>();
    private GoLiveListModel selectedGoLiveListModel;
    /**
     * Last sticker category requested. It picks the grid columns and title in updateAllSticker,
     * the price check in onStickerClick and the wire type in attemptSend.
     */
    private String category = "";

    private ViewPagerAdapter viewPagerAdapter;
    ViewPager vpPager;
    TabLayout tabLayout;
    /**
     * Indexed by tab position in createTabIcons, so it must keep one entry per fragment added in
     * setupViewPager, in the same order.
     */
    private int[] tabLabels = new int[]{R.string.gifts, R.string.emoticons};

    /**
     * FIFO queues of msgIds waiting for timed removal. Each delayed task consumes the head, so ids
     * leave in the order they were added.
     */
    List<Integer> giftsRemovalList = new ArrayList<>();
    List<Integer> askMeRemovalList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room);
        // initUI does the main setup (role, video, socket, adapters and timer). initData only
        // picks the video dimension afterwards.
        initUI();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the screen on only while the room is in the foreground. onPause and leave clear
        // the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void initUI() {

        // Assigned first because the adapters and API callbacks created later in initUI take
        // mContext.
        mContext = this;
        // Init room name
        TextView roomNameView = findViewById(R.id.live_room_name);
        roomNameView.setText(mContext.getString(R.string.app_name));
        roomNameView.setSelected(true);
        initUserIcon();

        // Precondition: the launching intent must carry a GoLiveModel under "GoLiveModel". initUI
        // reads its timer without a null check, and the socket payloads use its _id.
        goLiveModel = (GoLiveModel) getIntent().getSerializableExtra("GoLiveModel");

        // A missing extra defaults to audience, so only an explicit broadcaster role publishes
        // video.
        int role = getIntent().getIntExtra(
                "key_client_role",
                IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE);
        isBroadcaster = (role == IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER);
        llRightContainer = findViewById(R.id.ll_right_container);
        linAllStickers = findViewById(R.id.lin_all_stickers);
        linEmoticons = findViewById(R.id.lin_emoticons);
        rlSubscriberAction = findViewById(R.id.rl_subscriber_action);
        rvMessagesView = findViewById(R.id.rv_chats);
        rvStickerChatView = findViewById(R.id.rv_sticker_chat);
        rvStickers = findViewById(R.id.rv_stickers);
        relTimer = findViewById(R.id.rel_timer);
        tvTimer = findViewById(R.id.tv_timer);
        tvStickerName = findViewById(R.id.tv_sticker_name);
        progressBar = findViewById(R.id.progress_bar);

        mMuteVideoBtn = findViewById(R.id.live_btn_mute_video);
        // The activated state of the mute buttons mirrors the role. onMuteAudioClicked treats an
        // active video button as "currently publishing".
        mMuteVideoBtn.setActivated(isBroadcaster);

        mMuteAudioBtn = findViewById(R.id.live_btn_mute_audio);
        mMuteAudioBtn.setActivated(isBroadcaster);

        ImageView mPushStreamBtn = findViewById(R.id.live_btn_push_stream);
        mPushStreamBtn.setActivated(isBroadcaster);

        // Three layouts. A "ConCall" call type only reveals the push-stream button and leaves the
        // other panels as the layout declares. A broadcaster gets the right-hand container without
        // push-stream. An audience member has the right-hand container hidden, and both of these
        // roles see the subscriber actions.
        if (getIntent().getStringExtra("CALL_TYPE") != null && Objects.equals(getIntent().getStringExtra("CALL_TYPE"), "ConCall")) {
            mPushStreamBtn.setVisibility(View.VISIBLE);
        } else if (isBroadcaster) {
            llRightContainer.setVisibility(View.VISIBLE);
            rlSubscriberAction.setVisibility(View.VISIBLE);
            mPushStreamBtn.setVisibility(View.GONE);
        } else {
            llRightContainer.setVisibility(View.GONE);
            rlSubscriberAction.setVisibility(View.VISIBLE);
        }

        ImageView beautyBtn = findViewById(R.id.live_btn_beautification);
        beautyBtn.setActivated(isBroadcaster);
        // Beauty starts on for a broadcaster and off for the audience, matching the button state
        // just set.
        rtcEngine().setBeautyEffectOptions(beautyBtn.isActivated(),
                GoLiveConstants.DEFAULT_BEAUTY_OPTIONS);


        mVideoGridContainer = findViewById(R.id.live_video_grid_layout);
        // Set before startBroadcast below adds the first (local) surface to the grid.
        mVideoGridContainer.setStatsManager(statsManager());

        // startBroadcast sets the broadcaster role again and then attaches the local preview under
        // uid 0.
        rtcEngine().setClientRole(role);

        if (isBroadcaster) {
            startBroadcast();
        }

        // Listeners that touch the adapters post through runOnUiThread, so they run only after
        // initUI returns on the main thread, by which time the adapters below exist.
        connectSocket();

        // Initialize the messages view
        mAdapter = new MessageAdapter(mContext, mMessages);
        rvMessagesView.setAdapter(mAdapter);

        mStickerChatAdapter = new MessageAdapter(mContext, mStickerChatMessages);
        rvStickerChatView.setAdapter(mStickerChatAdapter);

        mInputMessageView = findViewById(R.id.message_input);
        // Handles the custom send action id or IME_NULL (a hardware Enter) by sending the typed
        // text. Other actions fall through to default handling.
        mInputMessageView.setOnEditorActionListener((v, id, event) -> {
            if (id == R.id.send || id == EditorInfo.IME_NULL) {
                attemptSend(null, "");
                return true;
            }
            return false;
        });

        // tabs setups
        setupStickerTabs();

        // Example: a timer of 3725 shows 1:02:05 on the first tick, one second after runTimer
        // starts.
        seconds = goLiveModel.timer;
        runTimer();
    }

    /**
     * Passes the stored auth token as the "token=" query, and registers every listener before
     * connect() so early events are not missed. On a bad URL it only logs, leaving mSocket
     * unassigned.
     */
    private Socket connectSocket() {
        try {
            IO.Options option = new IO.Options();
            option.query = "token=" + MySharedPreference.getInstance().getStringData("AUTH_TOKEN");
            mSocket = IO.socket(ApiConstants.SOCKET_URL, option);

            mSocket.on(Socket.EVENT_CONNECT, onConnect);
            mSocket.on(Socket.EVENT_DISCONNECT, onDisconnect);
            mSocket.on(Socket.EVENT_CONNECT_ERROR, onConnectError);
            mSocket.on(Socket.EVENT_CONNECT_TIMEOUT, onConnectError);
            // The room subscription waits for the server's "login" event rather than
            // EVENT_CONNECT.
            mSocket.on("login", onLogin);
            mSocket.on("new_message", onNewMessage);
            mSocket.on("user_joined", onUserJoined);
            mSocket.on("user_left", onUserLeft);
            mSocket.on("session_closed", onSessionClosed);
            mSocket.connect();
        } catch (URISyntaxException e) {
            e.printStackTrace();
            Log.e("Socket Error", e.getMessage());
        }

        return mSocket;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the room timer: its next tick sees this and stops reposting itself.
        runningTimer = false;
        //To disconnect your event socket when done.

        mSocket.disconnect();
        // These removals mirror connectSocket's registrations one for one. A normal exit has
        // already disconnected through finish and leave, and the disconnect above covers a destroy
        // without finish.
        mSocket.off(Socket.EVENT_CONNECT, onConnect);
        mSocket.off(Socket.EVENT_DISCONNECT, onDisconnect);
        mSocket.off(Socket.EVENT_CONNECT_ERROR, onConnectError);
        mSocket.off(Socket.EVENT_CONNECT_TIMEOUT, onConnectError);
        mSocket.off("login", onLogin);
        mSocket.off("new_message", onNewMessage);
        mSocket.off("user_joined", onUserJoined);
        mSocket.off("user_left", onUserLeft);
        mSocket.off("session_closed", onSessionClosed);
    }

    private void initUserIcon() {
        // Needs the login response to hold celebInfo. The launcher icon shows until the profile
        // image loads.
        ImageView iconView = findViewById(R.id.live_name_board_icon);
        Glide.with(this)
                .load(DataConstants.getInstance().getLoginResponseModel().celebInfo.profileimage)
                .placeholder(ContextCompat.getDrawable(this, R.mipmap.ic_launcher_round))
                .into(iconView);
    }

    private void initData() {
        // The config's index must fall within GoLiveConstants.VIDEO_DIMENSIONS, or the array
        // access throws.
        mVideoDimension = GoLiveConstants.VIDEO_DIMENSIONS[
                config().getVideoDimenIndex()];
    }

    @Override
    protected void onGlobalLayoutCompleted() {
        // Grows the top bar by the status bar height and pads it by the same amount so its content
        // sits below the status bar. Example: a measured height of 120 px with a 72 px status bar
        // becomes 192 px tall with 72 px top padding.
        RelativeLayout topLayout = findViewById(R.id.live_room_top_layout);
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
        params.height = mStatusBarHeight + topLayout.getMeasuredHeight();
        topLayout.setLayoutParams(params);
        topLayout.setPadding(0, mStatusBarHeight, 0, 0);
    }

    /**
     * A CELEBRITY user closes the room through the socket, and this screen then stays until the
     * session_closed event finishes it in onSessionClosed. Any other role just finishes.
     */
    public void onLeaveClicked(View view) {
        if (DataConstants.getInstance().getLoginResponseModel().userData.role
                .equalsIgnoreCase("CELEBRITY"))
            leaveGoLiveRoom();
        else
            finish();
    }

    // Presenter stops the broadcast
    private void leaveGoLiveRoom() {
        // The room key uses the same "<id>_goLive" form as joinGoLiveRoom and attemptSend, so the
        // close reaches the room everyone subscribed to.
        JSONObject object = new JSONObject();
        try {
            object.put("room", goLiveModel._id + "_goLive");
            object.put("action_for", "golive");
            object.put("action_id", goLiveModel._id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("gtz", "gtz leaveGoLiveRoom =" + object.toString());
        mSocket.emit("close_room", object);
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        // Do nothing
    }

    public void onSwitchCameraClicked(View view) {
        rtcEngine().switchCamera();
    }

    public void onBeautyClicked(View view) {
        view.setActivated(!view.isActivated());
        rtcEngine().setBeautyEffectOptions(view.isActivated(),
                GoLiveConstants.DEFAULT_BEAUTY_OPTIONS);
    }

    public void onMoreClicked(View view) {

        if (isBroadcaster) {
            if (goLiveModel != null) {
                Intent intent = new Intent(LiveActivity.this, LiveSubscriberActivity.class);
                intent.putExtra("GoLiveId", goLiveModel._id);
                startActivity(intent);
            }
        }
    }

    /**
     * Ignored while the video button is inactive, meaning nothing is being published. An active
     * audio button means audio is on, so the current state is passed as the mute flag and then
     * flipped. Example: active leads to muteLocalAudioStream(true) and the button becomes
     * inactive.
     */
    public void onMuteAudioClicked(View view) {

        if (!mMuteVideoBtn.isActivated()) return;

        rtcEngine().muteLocalAudioStream(view.isActivated());
        view.setActivated(!view.isActivated());
    }

    /**
     * Toggles publishing as a whole, not just the camera, by switching the client role and adding
     * or removing the local surface. startBroadcast reactivates the audio button and stopBroadcast
     * deactivates it.
     */
    public void onMuteVideoClicked(View view) {
        if (view.isActivated()) {
            stopBroadcast();
        } else {
            startBroadcast();
        }

        view.setActivated(!view.isActivated());
    }

    /**
     * uid 0 stands for the local user in prepareRtcVideo, in the grid and in the stats lookups of
     * onLocalVideoStats and onRtcStats.
     */
    private void startBroadcast() {
        rtcEngine().setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER);
        SurfaceView surface = prepareRtcVideo(0, true);
        mVideoGridContainer.addUserVideoSurface(0, surface, true);
        mMuteAudioBtn.setActivated(true);
    }

    private void stopBroadcast() {
        // Change client role back to audience
        rtcEngine().setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE);
        // Remove the view of the "broadcaster" from the container
        removeRtcVideo(0, true);
        mVideoGridContainer.removeUserVideo(0, true);
        // Update UI buttons
        mMuteAudioBtn.setActivated(false);
    }

    public void onPushStreamClicked(View view) {
        // Do nothing
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        // Do nothing at the moment
    }

    /**
     * This is an engine callback, so the view removal is posted to the UI thread.
     */
    @Override
    public void onUserOffline(int uid, int reason) {
        // 删除离开用户的视图
        runOnUiThread(() -> removeRemoteUser(uid));
    }


    /**
     * A remote surface is created only once that user's first frame is decoded, not when
     * onUserJoined fires.
     */
    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        // 呈现渲染的远程视频
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                renderRemoteUser(uid);
            }
        });
    }

    // The operation of rendering remote video shipping
    private void renderRemoteUser(int uid) {
        // Keyed by uid so removeRemoteUser can later detach the same surface from both the engine
        // and the grid.
        SurfaceView surface = prepareRtcVideo(uid, false);
        mVideoGridContainer.addUserVideoSurface(uid, surface, false);
    }

    private void removeRemoteUser(int uid) {
        removeRtcVideo(uid, false);
        mVideoGridContainer.removeUserVideo(uid, false);
    }

    // show all local video stat
    @Override
    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
        // Each stats callback returns early when stats are disabled or when no entry exists yet
        // for that uid.
        if (!statsManager().isEnabled()) return;

        LocalStatsData data = (LocalStatsData) statsManager().getStatsData(0);
        if (data == null) return;

        // Width and height come from the configured dimension, while the frame rate is the
        // measured sent rate.
        data.setWidth(mVideoDimension.width);
        data.setHeight(mVideoDimension.height);
        data.setFramerate(stats.sentFrameRate);
    }

    // Other Stats 
    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        if (!statsManager().isEnabled()) return;

        LocalStatsData data = (LocalStatsData) statsManager().getStatsData(0);
        if (data == null) return;

        data.setLastMileDelay(stats.lastmileDelay);
        data.setVideoSendBitrate(stats.txVideoKBitRate);
        data.setVideoRecvBitrate(stats.rxVideoKBitRate);
        data.setAudioSendBitrate(stats.txAudioKBitRate);
        data.setAudioRecvBitrate(stats.rxAudioKBitRate);
        data.setCpuApp(stats.cpuAppUsage);
        data.setCpuTotal(stats.cpuTotalUsage);
        data.setSendLoss(stats.txPacketLossRate);
        data.setRecvLoss(stats.rxPacketLossRate);
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        if (!statsManager().isEnabled()) return;

        // Read as the base StatsData because the entry may be the local one (uid 0) or a remote
        // one.
        StatsData data = statsManager().getStatsData(uid);
        if (data == null) return;

        data.setSendQuality(statsManager().qualityToString(txQuality));
        data.setRecvQuality(statsManager().qualityToString(rxQuality));
    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
        if (!statsManager().isEnabled()) return;

        // The cast relies on remote uids always mapping to RemoteStatsData entries in the stats
        // manager.
        RemoteStatsData data = (RemoteStatsData) statsManager().getStatsData(stats.uid);
        if (data == null) return;

        data.setWidth(stats.width);
        data.setHeight(stats.height);
        data.setFramerate(stats.rendererOutputFrameRate);
        data.setVideoDelay(stats.delay);
    }

    @Override
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
        if (!statsManager().isEnabled()) return;

        RemoteStatsData data = (RemoteStatsData) statsManager().getStatsData(stats.uid);
        if (data == null) return;

        data.setAudioNetDelay(stats.networkTransportDelay);
        data.setAudioNetJitter(stats.jitterBufferDelay);
        data.setAudioLoss(stats.audioLossRate);
        data.setAudioQuality(statsManager().qualityToString(stats.quality));
    }

    @Override
    public void finish() {
        // Clears the collected stats, reports RESULT_CANCELED to the caller and disconnects the
        // socket through leave, whichever path ended the room.
        super.finish();

        statsManager().clearAllData();

        setResult(Activity.RESULT_CANCELED);

        leave();
    }

    @Override
    public void onBackPressed() {

        if (linEmoticons.isShown())
            linEmoticons.setVisibility(View.GONE);

        if (linAllStickers.isShown())
            linAllStickers.setVisibility(View.GONE);

        rlSubscriberAction.setVisibility(View.VISIBLE);
    }

    public void onGiftBtnClick(View view) {
        // Shows the tabbed sticker pager without any API request. Ask-me and emoticons fetch their
        // own lists instead.
        rlSubscriberAction.setVisibility(View.GONE);
        linAllStickers.setVisibility(View.VISIBLE);
    }

    public void onAskMeBtnClick(View view) {
        // Clearing the list first makes getIcons always request. The panel shows at once, with the
        // progress bar, while the request runs.
        category = "askme";
        stickersModels.clear();
        getIcons(category);
        linEmoticons.setVisibility(View.VISIBLE);
        linAllStickers.setVisibility(View.GONE);
        rlSubscriberAction.setVisibility(View.GONE);
    }

    public void onEmoticonBtnClick(View view) {
        // The emoticon panel appears only when the 406 response reaches updateAllSticker. An empty
        // result restores the action bar instead.
        rlSubscriberAction.setVisibility(View.GONE);
        category = "emoticons";
        getEmoticons();
    }

    public void onSendMessageClick(View view) {
        attemptSend(null, "");
    }

    private void getEmoticons() {
        stickersModels.clear();
        // Request code 406 routes the response to the emoticons branch of getApiResponse.
        ApiConstants.API_INTERFACE.getEmoticons().enqueue(new ApiCallBack<>(mContext, this, 406, true));
    }

    /**
     * Icons are requested only while the sticker list is empty; onAskMeBtnClick clears it first, so
     * ask-me never reuses the emoticons loaded before.
     */
    private void getIcons(String category) {

        if (stickersModels.size() < 1) {
            progressBar.setVisibility(View.VISIBLE);
            // Request code 407 routes the response to the branch that also hides this progress
            // bar.
            ApiConstants.API_INTERFACE.getIcons(DataConstants.getInstance().getLoginResponseModel().celebInfo.celebrityId,
                    category).enqueue(new ApiCallBack<>(mContext, this, 407, false));
        }
    }

    @Override
    public void getApiResponse(Object response, int requestCode) {
        if (requestCode == 406) {
            BaseResponseModel baseResponseModel = (BaseResponseModel) response;
            if (baseResponseModel.status == 1) {
                StickersModel stickersModel = (StickersModel) baseResponseModel.data;
                stickersModels.addAll(stickersModel.stickers);
                updateAllSticker(category);
            } else {
                Utils.showToast(getApplicationContext(), getString(R.string.please_try_again));
            }
        } else if (requestCode == 407) {
            progressBar.setVisibility(View.GONE);
            BaseResponseModel baseResponseModel = (BaseResponseModel) response;
            if (baseResponseModel.status == 1) {
                StickersModel stickersModel = (StickersModel) baseResponseModel.data;
                stickersModels.addAll(stickersModel.stickers);
                updateAllSticker(category);
            } else {
                Utils.showToast(getApplicationContext(), getString(R.string.please_try_again));
            }
        }
    }

    /**
     * Builds a new adapter on every call. Columns depend on the category: "gift" 3, "askme" 4,
     * anything else 7. An empty list closes both panels and brings back the action bar.
     */
    private void updateAllSticker(String category) {

        if (stickersModels.size() > 0) {

            StickersAdapter stickersAdapter = new StickersAdapter(mContext, stickersModels,
                    LiveActivity.this, category);
            GridLayoutManager gridLayoutManager;
            if (category.equalsIgnoreCase("gift")) {
                gridLayoutManager = new GridLayoutManager(mContext, 3);
                tvStickerName.setText(R.string.gifts);

            } else if (category.equalsIgnoreCase("askme")) {
                gridLayoutManager = new GridLayoutManager(LiveActivity.this, 4);
                tvStickerName.setText(R.string.ask_me);

            } else {
                gridLayoutManager = new GridLayoutManager(LiveActivity.this, 7);
                tvStickerName.setText(R.string.emoticons);
            }

            rvStickers.setLayoutManager(gridLayoutManager);
            rvStickers.setAdapter(stickersAdapter);
            stickersAdapter.notifyDataSetChanged();

            linEmoticons.setVisibility(View.VISIBLE);
            linAllStickers.setVisibility(View.GONE);
            rlSubscriberAction.setVisibility(View.GONE);

        } else {
            linEmoticons.setVisibility(View.GONE);
            linAllStickers.setVisibility(View.GONE);
            rlSubscriberAction.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getApiError(Throwable throwable, int requestCode) {
        progressBar.setVisibility(View.GONE);
        Utils.showToast(getApplicationContext(), "Please try again! : " + throwable.getMessage());
    }

    @Override
    public void onStickerClick(int position, StickersModel.Sticker stickersModel) {

        if ((category.equalsIgnoreCase("gift") || category.equalsIgnoreCase("askme")) && stickersModel.price > 0) {

            if (MySharedPreference.getInstance().getIntData("WALLET_BALANCE") < stickersModel.price &&
                    !MySharedPreference.getInstance().getStringData("USER_ROLE").equalsIgnoreCase("CELEBRITY")) {
                Utils.showLongToast(mContext, getString(R.string.token_balance_insufficient));

                Intent intent = new Intent(mContext, PackagesActivity.class);
                startActivity(intent);
                finish();

            } else {
                attemptSend(stickersModel, category);
                linEmoticons.setVisibility(View.GONE);
                linAllStickers.setVisibility(View.GONE);
                rlSubscriberAction.setVisibility(View.VISIBLE);
            }

        } else {
            attemptSend(stickersModel, category);
            linEmoticons.setVisibility(View.GONE);
            linAllStickers.setVisibility(View.GONE);
            rlSubscriberAction.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restores the flag after a disconnect. Repeated connects leave it true.
     */
    private Emitter.Listener onConnect = args -> runOnUiThread(() -> {
        if (!isConnected) {
            isConnected = true;
        }
    });

    /**
     * Runs on the socket's thread, which is acceptable here because it only emits and touches no
     * views.
     */
    private Emitter.Listener onLogin = args -> {
        Log.e("Return Object", String.valueOf(args[0]));
        joinGoLiveRoom();
    };

    private Emitter.Listener onDisconnect = args -> runOnUiThread(() -> {
        Log.i(TAG, "diconnected");
        isConnected = false;
    });

    private Emitter.Listener onConnectError = args -> runOnUiThread(() -> {
        Log.e(TAG, "Error connecting");
        Toast.makeText(getApplicationContext(),
                R.string.error_connect, Toast.LENGTH_LONG).show();
    });

    /**
     * Gives each sticker chat row its own id for the removal queues. Text rows use id 0.
     */
    int msgId = 0;

    /**
     * "icon" and "askMe" messages go to the sticker chat and everything else to the text chat.
     * When the sticker came from this user, the cached WALLET_BALANCE is refreshed so later price
     * checks in onStickerClick see the new value.
     */
    private Emitter.Listener onNewMessage = args -> runOnUiThread(() -> {
        try {
            JSONObject data = (JSONObject) args[0];
            GoLiveChatModel model = new Gson().fromJson(data.toString(), GoLiveChatModel.class);
            if (model.type.equalsIgnoreCase("icon") || model.type.equalsIgnoreCase("askMe")) {
                if (MySharedPreference.getInstance()
                        .getStringData("USER_ID").equalsIgnoreCase(model.userData.id)) {
                    updateWallet();
                }
                msgId++;
                addStickerChat(model, model.userData.name, model.message, model.type, msgId);
            } else {
                addMessage(model, model.userData.name, model.message, model.type);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    });

    /**
     * The payload's numUsers drives the pluralised participant line that follows the join notice.
     */
    private Emitter.Listener onUserJoined = args -> runOnUiThread(() -> {
        try {
            JSONObject data = (JSONObject) args[0];
            GoLiveChatModel model = new Gson().fromJson(data.toString(), GoLiveChatModel.class);
            addLog(getResources().getString(R.string.message_user_joined, model.userData.name));
            addParticipantsLog(model.numUsers);
        } catch (Exception e) {
            e.printStackTrace();
        }

    });

    private Emitter.Listener onUserLeft = args -> runOnUiThread(() -> {
        try {
            JSONObject data = (JSONObject) args[0];
            GoLiveChatModel model = new Gson().fromJson(data.toString(), GoLiveChatModel.class);
            addLog(getResources().getString(R.string.message_user_left, model.userData.name));
            addParticipantsLog(model.numUsers);

        } catch (Exception e) {
            e.printStackTrace();
        }
    });

    /**
     * Whatever the payload holds, the session ends here: a toast, then MainActivity with
     * CLEAR_TOP, then finish, which also disconnects the socket.
     */
    private Emitter.Listener onSessionClosed = args -> runOnUiThread(() -> {
        try {
            JSONObject data = (JSONObject) args[0];
            GoLiveChatModel model = new Gson().fromJson(data.toString(), GoLiveChatModel.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Utils.showLongToast(getApplicationContext(), getString(R.string.go_live_session_ended));
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    });

    private void addLog(String message) {
        // Log lines are built with type 1, while chat and sticker rows use 0.
        mMessages.add(new Message.Builder(1)
                .message(message).build());
        mAdapter.notifyItemInserted(mMessages.size() - 1);
        scrollToBottom();
    }

    private void addParticipantsLog(int numUsers) {
        addLog(getResources().getQuantityString(R.plurals.message_participants, numUsers, numUsers));
    }

    private void addMessage(GoLiveChatModel goLiveChatModel, String username, String message, String type) {
        mMessages.add(new Message.Builder(0).goLiveChatModel(goLiveChatModel)
                .username(username).message(message).messageId(0).messageType(type).build());
        mAdapter.notifyItemInserted(mMessages.size() - 1);
        scrollToBottom();
    }

    /**
     * Enqueues the id and schedules its removal: icons after 5 seconds and askMe after 8. The type
     * is matched case-insensitively both here and in dissapearStickers.
     */
    private void addStickerChat(GoLiveChatModel goLiveChatModel, String username, String message, String type, int id) {
        mStickerChatMessages.add(new Message.Builder(0)
                .goLiveChatModel(goLiveChatModel)
                .username(username).message(message).messageId(id).messageType(type).build());
        mStickerChatAdapter.notifyItemInserted(mStickerChatMessages.size() - 1);
        scrollToBottomStickerChat();
        if (goLiveChatModel.type.equalsIgnoreCase("icon")) {
            giftsRemovalList.add(id);
            dissapearStickers(5, type);
        } else if (goLiveChatModel.type.equalsIgnoreCase("askMe")) {
            askMeRemovalList.add(id);
            dissapearStickers(8, type);
        }

    }

    /**
     * Drops the send when the socket is not connected. A null sticker means a text send, which
     * returns with focus on the input if the trimmed text is empty. A sticker maps its category to
     * the wire type: emoticons to "emoticon", gift to "icon", askme to "askMe", anything else to
     * "sticker". Nothing is added locally, so rows appear only when new_message arrives in
     * onNewMessage.
     */
    public void attemptSend(StickersModel.Sticker stickersModel, String type) {
        if (!mSocket.connected()) return;
        String message = null;
        if (stickersModel == null) {

            message = mInputMessageView.getText().toString().trim();
            if (TextUtils.isEmpty(message)) {
                mInputMessageView.requestFocus();
                return;
            }
            mInputMessageView.setText("");
        }

        JSONObject data = new JSONObject();
        try {
            data.put("room", goLiveModel._id + "_goLive");
            data.put("parent", "golive");
            data.put("goliveid", goLiveModel._id);

            if (stickersModel != null) {
                if (type.equalsIgnoreCase("emoticons"))
                    data.put("type", "emoticon");
                else if (type.equalsIgnoreCase("gift"))
                    data.put("type", "icon");
                else if (type.equalsIgnoreCase("askme"))
                    data.put("type", "askMe");
                else
                    data.put("type", "sticker");
                data.put("type_id", stickersModel.id);

            } else {
                data.put("type", "text");
                data.put("message", message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("new_message", data);

        linAllStickers.setVisibility(View.GONE);
        linEmoticons.setVisibility(View.GONE);
        rlSubscriberAction.setVisibility(View.VISIBLE);
    }

    private void joinGoLiveRoom() {
        // Joins the same "<id>_goLive" room that every outgoing payload names.
        mSocket.emit("subscribe", goLiveModel._id + "_goLive");
    }

    private void leave() {
        // Called from finish, so the keep-screen-on flag and the socket connection both end with
        // the activity.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mSocket.disconnect();
    }

    private void scrollToBottom() {
        // Called only right after an insert, so the count is at least 1 and the position is never
        // negative.
        rvMessagesView.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    private void scrollToBottomStickerChat() {
        rvStickerChatView.scrollToPosition(mStickerChatAdapter.getItemCount() - 1);
    }

    // Update wallet balance
    public void updateWallet() {

        // Fetches the balance asynchronously and only rewrites WALLET_BALANCE, and no view is
        // updated here.
        new WalletCoinBalance(this, walletCoinBalance -> {
            MySharedPreference.getInstance().setIntData("WALLET_BALANCE", walletCoinBalance);

        }).execute();

    }

    /**
     * The Handler is created on the main thread, so each tick can set tvTimer directly. A tick
     * shows the current value before incrementing and reposts itself every second. Once
     * runningTimer is false, the next tick reposts and then removes itself, which ends the loop.
     */
    private void runTimer() {
        runningTimer = true;
        relTimer.setVisibility(View.VISIBLE);
        // Creates a new Handler
        final Handler handler
                = new Handler();

        handler.postDelayed(new Runnable() {
            @Override

            public void run() {
                // Hours are not wrapped. Example: 90000 seconds shows 25:00:00, and 59 shows
                // 0:00:59.
                int hours = seconds / 3600;
                int minutes = (seconds % 3600) / 60;
                int secs = seconds % 60;

                // Format the seconds into hours, minutes,
                // and seconds.
                String time
                        = String
                        .format(Locale.getDefault(),
                                "%d:%02d:%02d", hours,
                                minutes, secs);
                // Set the text view text.
                tvTimer.setText(time);

                // If running is true, increment the
                // seconds variable.
                if (runningTimer) {
                    seconds++;
                }
                // Post the code again
                // with a delay of 1 second.
                handler.postDelayed(this, 1000);

                if (runningTimer == false) {
                    // Remove the callback that containes the code block to run when time passes 1 sec
                    handler.removeCallbacks(this);
                }
            }
        }, 1000);
    }


    private void setupStickerTabs() {
        vpPager = findViewById(R.id.vpPager);
        tabLayout = findViewById(R.id.tab_layout);
        createTabIcons();
    }

    // Create a custom view for each tab, labelled from tabLabels
    private void createTabIcons() {
        tabLayout.setupWithViewPager(vpPager);
        setupViewPager(vpPager);

        // Replaces each tab with a custom view whose label comes from tabLabels at the same index.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            LinearLayout tab = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.stickers_tab, null);
            TextView stickerTitle = tab.findViewById(R.id.stickers_tab_text);
            ImageView stickerIcon = tab.findViewById(R.id.stickers_tab_icon);

            stickerTitle.setText(getResources().getString(tabLabels[i]));
            stickerTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black));

            tabLayout.getTabAt(i).setCustomView(tab);
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        // Only the page on screen is resumed. The other sticker fragment stays at least started.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        viewPagerAdapter.addFragment(new FirstStickerFragment(), getString(R.string.gifts));
        viewPagerAdapter.addFragment(new SecondStickerFragment(), getString(R.string.emoticons));

        viewPager.setAdapter(viewPagerAdapter);
    }


    /**
     * Runs once per scheduled sticker and is not reposted. It removes the row whose id equals the
     * head of the matching queue, then drops that head. Equal delays per type keep the head the
     * oldest pending id. Example: gifts 3 and 4 queued at 0 s and 2 s are removed at 5 s and 7 s.
     */
    private void dissapearStickers(int delaySeconds, String messageType) {
        final Handler handler
                = new Handler();

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Each branch returns right after its removal, so the code below runs only when no
                // row matched the head.
                if (messageType.equalsIgnoreCase("icon")) {
                    for (int i = 0; i < mStickerChatMessages.size(); i++) {
                        if (mStickerChatMessages.get(i).getMessageId() == giftsRemovalList.get(0).intValue()) {
                            mStickerChatMessages.remove(i);
                            mStickerChatAdapter.notifyDataSetChanged();
                            giftsRemovalList.remove(0);
                            return;
                        }
                    }
                } else if (messageType.equalsIgnoreCase("askMe")) {
                    for (int i = 0; i < mStickerChatMessages.size(); i++) {
                        if (mStickerChatMessages.get(i).getMessageId() == askMeRemovalList.get(0).intValue()) {
                            mStickerChatMessages.remove(i);
                            mStickerChatAdapter.notifyDataSetChanged();
                            askMeRemovalList.remove(0);
                            return;
                        }
                    }
                }

                if (runningTimer == false) {
                    // Remove the callback that containes the code block to run when time passes 1 sec
                    handler.removeCallbacks(this);
                    Log.d(TAG, "gtz timer Live session closed runningTimer= " + runningTimer);
                }
            }
        }, delaySeconds * 1000);
    }
}
