/*
 * Drives the live room end to end: home's Go live button yields the LiveActivity intent, and the
 * second participant is a raw socket.io client that subscribes to "<id>_goLive" and records the
 * events it receives in heard. Rows of any RecyclerView are read by creating and binding a holder
 * through the adapter, so positions that are not laid out are checked too, and each row is
 * flattened into the text of its visible TextViews. The main looper's clock is advanced with
 * idleFor to test the timed removal of sticker rows and the session timer. The tests cover the
 * broadcaster's controls, the audience's paid gifts and emoticons, recycled row binding, and the
 * timer, Back and coin rules.
 */
package com.sg.draletia;

import static io.agora.rtc.IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE;
import static io.agora.rtc.IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sg.draletia.activity.MainActivity;
import com.sg.draletia.activity.goLive.LiveSubscriberActivity;
import com.sg.draletia.activity.payment.PackagesActivity;
import com.sg.draletia.adapter.MessageAdapter;
import com.sg.draletia.adapter.StickersAdapter;
import com.sg.draletia.goLive.activities.LiveActivity;
import com.sg.draletia.models.GoLiveChatModel;
import com.sg.draletia.models.GoLiveModel;
import com.sg.draletia.models.Message;
import com.sg.draletia.models.StickersModel;
import com.sg.draletia.utils.MySharedPreference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtc.RtcEngine;
import io.socket.client.IO;
import io.socket.client.Socket;

/** The live room from home's Go live entry; the other person is a plain socket.io client. */
public class LiveTest extends AppTest {
    /**
     * Socket callbacks add entries from the socket client's own threads while the test reads on
     * the main thread, hence a copy-on-write list.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    /**
     * The one open socket of the current test; join replaces it.
     */
    private Socket other;

    @After
    public void hangUp() {
        // Closes the socket so its connection and callbacks do not outlive the test.
        if (other != null) other.disconnect();
    }

    private static String pref(String key) {
        return MySharedPreference.getInstance().getStringData(key);
    }

    private static int coins() {
        return MySharedPreference.getInstance().getIntData("WALLET_BALANCE");
    }

    /** Home's Go live entry as the user now logged in: the intent it opens the room with. */
    private static Intent goLive() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tv_go_live);
        // nextScreen returns the intent home started; only its target is checked, the room itself
        // is not opened here.
        Intent i = nextScreen(main);
        assertEquals(LiveActivity.class.getName(), i.getComponent().getClassName());
        return i;
    }

    private static String id(Intent i) {
        // The model's _id is the room id; the engine's channel name and the socket room
        // "<id>_goLive" are built from it.
        return ((GoLiveModel) i.getSerializableExtra("GoLiveModel"))._id;
    }

    /** The other person joins room id with its token and records what the room sends it. */
    private void join(String token, String id) throws Exception {
        IO.Options o = new IO.Options();
        // forceNew opens a separate connection rather than sharing a manager, so a test that joins
        // twice gets a fresh session each time.
        o.forceNew = true;
        o.query = "token=" + token;
        // Emptied on every join so waits only see events from this connection.
        heard.clear();
        Socket s = IO.socket(SERVER.socketUrl(), o);
        for (String e : new String[]{"new_message", "user_joined", "user_left", "session_closed"}) {
            // Each event is stored as its name followed by its first argument, so an entry such as
            // new_message plus the JSON text can be matched by name and content.
            s.on(e, a -> heard.add(e + a[0]));
        }
        // The subscribe is sent only after the server's login event, so the room is joined once
        // the token is accepted.
        s.on("login", a -> s.emit("subscribe", id + "_goLive"));
        other = s.connect();
        // The join counts as done once the room echoes user_joined back.
        waitFor(() -> heard("user_joined"));
    }

    private boolean heard(String... parts) {
        return heard.stream().anyMatch(h -> {
            for (String p : parts) if (!h.contains(p)) return false;
            // An entry matches when it contains every part and begins with the first, which
            // callers always pass as the event name.
            return h.startsWith(parts[0]);
        });
    }

    private void say(String id, String type, String key, String value) throws Exception {
        other.emit("new_message", new JSONObject().put("room", id + "_goLive").put("type", type).put(key, value));
    }

    /** Row i of a list, bound by its adapter. */
    private static View row(Activity a, int list, int i) {
        RecyclerView rv = a.findViewById(list);
        // A fresh holder is created and bound at position i, independent of which rows the
        // RecyclerView has laid out; the view is never attached.
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(i));
        rv.getAdapter().bindViewHolder(h, i);
        return h.itemView;
    }

    /** What each row of a list shows. */
    private static List<String> rows(Activity a, int list) {
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter ad = ((RecyclerView) a.findViewById(list)).getAdapter();
        for (int i = 0; ad != null && i < ad.getItemCount(); i++) {
            // Each TextView adds a trailing space, so an empty one leaves a double space;
            // replacing one pair and trimming turns "Fan " + "" + "sent " into "Fan sent".
            out.add(text(row(a, list, i)).trim().replace("  ", " "));
        }
        return out;
    }

    private static String text(View v) {
        String s = "";
        // Hidden or gone subtrees add nothing, so a hidden caption is absent from the row text.
        if (v.getVisibility() != View.VISIBLE) return s;
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += text(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    private static boolean shows(Activity a, int list, String row) {
        // Matches against the list's toString, for example "[a, b]", so the text may also span the
        // comma between rows.
        return rows(a, list).toString().contains(row);
    }

    /** Taps item i of a sticker grid once it is loaded. */
    private static void tap(Activity a, int grid, int i) {
        // Stickers load asynchronously; the wait needs the grid, its adapter and more than i items
        // before tapping.
        waitFor(() -> a.findViewById(grid) != null && ((RecyclerView) a.findViewById(grid)).getAdapter() != null
                && ((RecyclerView) a.findViewById(grid)).getAdapter().getItemCount() > i);
        row(a, grid, i).performClick();
    }

    /** The room's buttons without ids: the close button and the right column / action row's items. */
    private static View button(Activity a, int parent, int... path) {
        View v = a.findViewById(parent);
        // Each index picks a child at the next level: (1, 0) is the first child of the parent's
        // second child.
        for (int i : path) v = ((ViewGroup) v).getChildAt(i);
        return v;
    }

    private static void later(int seconds) {
        // Advances the main looper's clock, running every delayed task due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /** Celebrity side: none running for a fan; the celebrity broadcasts, its buttons act on the
     * engine, chat and stickers go both ways (rows vanish after 5 / 8 s), "more" lists the viewers,
     * joined/left logs, and its leave ends the room for everyone. */
    @Test
    public void celebrityBroadcastsChatsAndEndsTheRoom() throws Exception {
        login(SUBSCRIBER, SUBSCRIBER_PASSWORD);
        // With no room running, the fan's Go live tap only toasts; the fan's token and name are
        // kept for the socket join later.
        click(start(MainActivity.class), R.id.tv_go_live);
        waitForToast("No live session is running now");
        String fan = pref("AUTH_TOKEN");
        String fanName = pref("USER_NAME");
        login(CELEBRITY, CELEBRITY_PASSWORD);
        Intent i = goLive();
        String id = id(i);
        // The intent already carries the broadcaster role the room will use for this celebrity.
        assertEquals(CLIENT_ROLE_BROADCASTER, i.getIntExtra("key_client_role", 0));
        LiveActivity live = start(LiveActivity.class, i);
        RtcEngine e = live.rtcEngine();
        ViewGroup grid = live.findViewById(R.id.live_video_grid_layout);
        assertEquals(id, e.getChannelName());
        assertEquals(CLIENT_ROLE_BROADCASTER, e.getClientRole());
        // One view, the celebrity's local video.
        assertEquals(1, grid.getChildCount());
        assertTrue(e.isBeautyEnabled());
        assertEquals(View.VISIBLE, shown(live, R.id.ll_right_container));
        // The first right-column button switches the camera, so the front camera is off in the
        // next assert.
        button(live, R.id.ll_right_container, 0).performClick();
        click(live, R.id.live_btn_beautification);
        assertFalse(e.isFrontCamera() || e.isBeautyEnabled());
        click(live, R.id.live_btn_mute_video);
        click(live, R.id.live_btn_mute_audio);
        // With video and audio both muted the celebrity drops to audience and its local video view
        // is removed.
        assertEquals(CLIENT_ROLE_AUDIENCE, e.getClientRole());
        assertEquals(0, grid.getChildCount());
        assertFalse(e.isLocalAudioMuted());
        click(live, R.id.live_btn_mute_video);
        click(live, R.id.live_btn_mute_audio);
        // Unmuting both restores the broadcaster role and the local view.
        assertEquals(CLIENT_ROLE_BROADCASTER, e.getClientRole());
        assertEquals(1, grid.getChildCount());
        assertTrue(e.isLocalAudioMuted());

        // The room's own row counts participants; the celebrity alone gives 1.
        waitFor(() -> shows(live, R.id.rv_chats, "There is 1 participant"));
        join(fan, id);
        waitFor(() -> shows(live, R.id.rv_chats, fanName + " joined, There are 2 participants"));
        say(id, "text", "message", "hola");
        type(live, R.id.message_input, "welcome");
        click(live, R.id.send);
        // The typed message must both reach the socket and appear in the celebrity's own chat.
        waitFor(() -> heard("new_message", "welcome") && shows(live, R.id.rv_chats, "welcome"));
        waitFor(() -> shows(live, R.id.rv_chats, fanName + " hola"));
        say(id, "icon", "type_id", "g1");
        say(id, "askMe", "type_id", "a1");
        // Gift and ask-me stickers go to the sticker list, not the chat: a gift reads "<name>
        // sent" and an ask-me shows its caption.
        waitFor(() -> rows(live, R.id.rv_sticker_chat).size() == 2);
        assertEquals(List.of(fanName + " sent", fanName + " asked for Say hello to me"), rows(live, R.id.rv_sticker_chat));
        // The gift row goes after 5 seconds and the ask-me row after 8 (5 plus 3 more).
        later(5);
        assertEquals(List.of(fanName + " asked for Say hello to me"), rows(live, R.id.rv_sticker_chat));
        later(3);
        assertEquals(0, rows(live, R.id.rv_sticker_chat).size());

        // The fifth right-column item opens the viewer list for this room id.
        button(live, R.id.ll_right_container, 4).performClick();
        Intent more = nextScreen(live);
        assertEquals(id, more.getStringExtra("GoLiveId"));
        LiveSubscriberActivity viewers = start(LiveSubscriberActivity.class, more);
        waitFor(() -> rows(viewers, R.id.rv_live_users).size() == 2);
        assertTrue(shows(viewers, R.id.rv_live_users, fanName));

        other.disconnect();
        // When the socket disconnects, the room logs a left row as the last chat row; it ends with
        // "]" because it is matched against the list's toString.
        waitFor(() -> rows(live, R.id.rv_chats).toString().endsWith(fanName + " left, There is 1 participant]"));
        // Rejoining lets the socket hear session_closed when the celebrity leaves.
        join(fan, id);
        // The fourth child of the top layout is the leave button; for the broadcaster it ends the
        // session, toasts, opens home and finishes.
        button(live, R.id.live_room_top_layout, 3).performClick();
        waitForToast(live.getString(R.string.go_live_session_ended));
        assertOpens(live, MainActivity.class);
        assertTrue(live.isFinishing());
        waitFor(() -> heard("session_closed"));
    }

    /** Audience side: a fan joins the running room without the broadcaster's controls, pays for a
     * gift from the first tab and an ask-me (its wallet refreshes), sends emoticons from the second tab
     * and the emoticon panel; its leave only finishes and the room goes on. */
    @Test
    public void fanJoinsSendsStickersAndLeaves() throws Exception {
        login(CELEBRITY, CELEBRITY_PASSWORD);
        String starToken = pref("AUTH_TOKEN");
        // Only the celebrity's Go live intent is taken; the fan's Go live below finds the same
        // room id.
        String id = id(goLive());
        login(SUBSCRIBER, SUBSCRIBER_PASSWORD);
        String fanName = pref("USER_NAME");
        Intent i = goLive();
        assertEquals(id, id(i));
        assertEquals(CLIENT_ROLE_AUDIENCE, i.getIntExtra("key_client_role", 0));
        // The socket joins with the celebrity's token before the fan's screen opens, which is why
        // the fan later sees 2 participants.
        join(starToken, id);
        LiveActivity live = start(LiveActivity.class, i);
        assertEquals(CLIENT_ROLE_AUDIENCE, live.rtcEngine().getClientRole());
        assertEquals(0, ((ViewGroup) live.findViewById(R.id.live_video_grid_layout)).getChildCount());
        // The audience gets no local video view and no broadcaster column.
        assertEquals(View.GONE, shown(live, R.id.ll_right_container));
        waitFor(() -> shows(live, R.id.rv_chats, "There are 2 participants"));
        // Baseline wallet from preferences; each paid sticker lowers it.
        int coins = coins();

        // The action row's second child holds the sticker buttons; index 0 opens the tabbed panel
        // and hides the action row.
        button(live, R.id.rl_subscriber_action, 1, 0).performClick();
        assertEquals(View.VISIBLE, shown(live, R.id.lin_all_stickers));
        assertEquals(View.GONE, shown(live, R.id.rl_subscriber_action));
        tap(live, R.id.rv_first_stickers, 0);
        // The first gift costs 10 coins, is sent as type "icon", and the stored wallet is
        // refreshed.
        waitFor(() -> heard("new_message", "\"icon\"") && coins() == coins - 10);
        assertEquals(View.VISIBLE, shown(live, R.id.rl_subscriber_action));
        waitFor(() -> shows(live, R.id.rv_sticker_chat, fanName + " sent"));
        button(live, R.id.rl_subscriber_action, 1, 1).performClick();
        tap(live, R.id.rv_stickers, 0);
        // The first ask-me costs 30 more, so the wallet ends 40 below its start.
        waitFor(() -> heard("new_message", "askMe", "Say hello") && coins() == coins - 40);
        button(live, R.id.rl_subscriber_action, 1, 0).performClick();
        // An item of the second tab is sent as type "link"; the wallet is not checked for it.
        tap(live, R.id.rv_second_stickers, 1);
        waitFor(() -> heard("new_message", "link", "emo-laugh"));
        // Index 2 fills the shared rv_stickers with the 7 emoticons; index 1 later fills the same
        // list with the 4 ask-me stickers.
        button(live, R.id.rl_subscriber_action, 1, 2).performClick();
        tap(live, R.id.rv_stickers, 2);
        waitFor(() -> heard("new_message", "link", "emo-love"));
        assertEquals(7, ((RecyclerView) live.findViewById(R.id.rv_stickers)).getAdapter().getItemCount());
        button(live, R.id.rl_subscriber_action, 1, 1).performClick();
        waitFor(() -> shows(live, R.id.rv_stickers, "Say hello to me"));
        assertEquals(4, ((RecyclerView) live.findViewById(R.id.rv_stickers)).getAdapter().getItemCount());

        // For the audience, leave only finishes: no screen opens and the socket hears user_left
        // with the fan's name.
        button(live, R.id.live_room_top_layout, 3).performClick();
        assertTrue(live.isFinishing());
        assertNull(shadowOf(live).getNextStartedActivity());
        waitFor(() -> heard("user_left", fanName));
        // The room ends only when the socket, holding the celebrity's token, emits close_room;
        // session_closed then comes back.
        other.emit("close_room", new JSONObject().put("room", id + "_goLive"));
        waitFor(() -> heard("session_closed"));
    }

    /** A recycled chat row or ask-me sticker drops the caption it showed before. */
    @Test
    public void recycledRowsDropOldCaptions() {
        // The ask-me message shows a caption; the link message after it has none and must hide it.
        GoLiveChatModel askMe = new GoLiveChatModel(), link = new GoLiveChatModel();
        askMe.type = "askMe";
        askMe.messageCaption = "Sing a song";
        link.type = "link";
        StickersModel.Sticker captioned = new StickersModel.Sticker(), plain = new StickersModel.Sticker();
        // Both stickers are ask-me, only the first has a caption.
        captioned.category = plain.category = "askme";
        captioned.caption = "Sing a song";
        assertEquals(View.GONE, rebound(new MessageAdapter(app(), List.of(new Message.Builder(0).goLiveChatModel(askMe).username("Fan").message("a.png").build(),
                new Message.Builder(0).goLiveChatModel(link).username("Fan").message("b.png").build())), R.id.tv_sticker_name));
        assertEquals(View.GONE, rebound(new StickersAdapter(app(), new ArrayList<>(List.of(captioned, plain)), (p, s) -> {
        }), R.id.lin_sticker_name));
    }

    /** Binds row 0, whose caption shows, then row 1 to the same holder: the caption's visibility then. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static int rebound(RecyclerView.Adapter adapter, int caption) {
        // The holder is created with view type 0 under a throwaway parent; both positions are
        // bound to it to mimic recycling.
        RecyclerView.ViewHolder h = adapter.createViewHolder(new FrameLayout(app()), 0);
        adapter.bindViewHolder(h, 0);
        assertEquals(View.VISIBLE, h.itemView.findViewById(caption).getVisibility());
        adapter.bindViewHolder(h, 1);
        return h.itemView.findViewById(caption).getVisibility();
    }

    /** Rules: the timer goes on from GoLiveModel.timer and ends with the room; Back only closes the panels; a fan
     * short of coins is sent to buy them and the room closes (gift tab and ask-me); a celebrity is not checked. */
    @Test
    public void timerBackAndPriceRules() throws Exception {
        login(CELEBRITY, CELEBRITY_PASSWORD);
        // mine keeps the celebrity's intent for the last part of the test.
        Intent mine = goLive();
        login(SUBSCRIBER, SUBSCRIBER_PASSWORD);
        Intent i = goLive();
        GoLiveModel m = (GoLiveModel) i.getSerializableExtra("GoLiveModel");
        // 3725 seconds is 1 h 2 min 5 s; after one second the timer reads "1:02:05" and a second
        // later "1:02:06", so it starts from the model's value and adds one per second.
        m.timer = 3725;
        i.putExtra("GoLiveModel", m);
        // 9 coins is less than the 10-coin gift.
        MySharedPreference.getInstance().setIntData("WALLET_BALANCE", 9);
        // Built through a controller so the test can drive pause, stop and destroy itself.
        ActivityController<LiveActivity> room = Robolectric.buildActivity(LiveActivity.class, i).setup();
        LiveActivity live = room.get();
        later(1);
        TextView timer = live.findViewById(R.id.tv_timer);
        assertEquals("1:02:05", timer.getText().toString());
        later(1);
        assertEquals("1:02:06", timer.getText().toString());

        button(live, R.id.rl_subscriber_action, 1, 0).performClick();
        // Back with the panel open only closes the panel; the room stays.
        live.onBackPressed();
        assertEquals(View.GONE, shown(live, R.id.lin_all_stickers));
        assertEquals(View.VISIBLE, shown(live, R.id.rl_subscriber_action));
        assertFalse(live.isFinishing());
        button(live, R.id.rl_subscriber_action, 1, 0).performClick();
        tap(live, R.id.rv_first_stickers, 0);
        // Short of coins: a toast, the packages screen opens and the room finishes.
        waitForToast(live.getString(R.string.token_balance_insufficient));
        assertOpens(live, PackagesActivity.class);
        assertTrue(live.isFinishing());
        // After destroy the timer text must stop changing: the value read one second later equals
        // the one read three seconds after that.
        room.pause().stop().destroy();
        later(1);
        String last = timer.getText().toString();
        later(3);
        assertEquals(last, timer.getText().toString());
        LiveActivity again = start(LiveActivity.class, i);
        button(again, R.id.rl_subscriber_action, 1, 1).performClick();
        // The first ask-me costs 30, over the 9 coins, so it also sends the fan to buy coins.
        tap(again, R.id.rv_stickers, 0);
        assertOpens(again, PackagesActivity.class);
        assertTrue(again.isFinishing());

        login(CELEBRITY, CELEBRITY_PASSWORD);
        // Even with 0 coins the celebrity can send a gift: the row appears and no other screen
        // opens.
        MySharedPreference.getInstance().setIntData("WALLET_BALANCE", 0);
        LiveActivity star = start(LiveActivity.class, mine);
        waitFor(() -> shows(star, R.id.rv_chats, "There is 1 participant"));
        button(star, R.id.rl_subscriber_action, 1, 0).performClick();
        tap(star, R.id.rv_first_stickers, 3);
        waitFor(() -> shows(star, R.id.rv_sticker_chat, "sent"));
        assertNull(shadowOf(star).getNextStartedActivity());
        button(star, R.id.live_room_top_layout, 3).performClick();
        waitForToast(star.getString(R.string.go_live_session_ended));
    }
}
