/*
 * Tests the new post screen and the foreground upload service it starts. share taps the share
 * button, checks the toast and the OK result, and hands back the service intent; upload runs the
 * service with that intent and waits for either a self-stop (failure) or the uploaded toast, then
 * checks the 3-second delayed stop. Uploaded posts are read back from the stub server, including
 * their stored bytes, and one test feeds several start commands into a single service to check
 * that overlapping uploads keep their own data.
 */
package com.sg.draletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sg.draletia.activity.post.CreatePostActivity;
import com.sg.draletia.models.PostCreateModel;
import com.sg.draletia.service.MyForegroundService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import backend.StubServer.StoredPost;

/** The new post screen and the upload service. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostTest extends AppTest {
    /** Shares from the new post screen, which closes with OK, and returns the upload it starts. */
    static Intent share(Activity post, int toast) {
        click(post, R.id.tv_share_post);
        // The toast differs per media type, so callers pass the one they expect.
        assertEquals(s(toast), ShadowToast.getTextOfLatestToast());
        assertTrue(post.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
        // The upload service the screen started; the screen itself is already closing.
        return shadowOf(app()).getNextStartedService();
    }

    /** Runs the upload service until it stops; true when it uploaded (and then stopped 3 s later). */
    static boolean upload(Intent intent) {
        // Cleared so the wait below only sees toasts from this run.
        ShadowToast.reset();
        MyForegroundService service = Robolectric.buildService(MyForegroundService.class, intent).create()
                .startCommand(0, 1).get();
        ShadowService s = shadowOf(service);
        Notification n = s.getLastForegroundNotification();
        // A notification exists only when the service went foreground; its big view is inflated to
        // check the title and the post's own title.
        if (n != null) {
            View big = n.bigContentView.apply(app(), null);
            assertEquals(s(R.string.uploading_post), ((TextView) big.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(((PostCreateModel) intent.getSerializableExtra("POST_CREATE_MODEL")).title,
                    ((TextView) big.findViewById(R.id.tv_content)).getText().toString());
        }
        // Ends on either outcome: the service stopping itself means failure, the uploaded toast
        // means success.
        waitFor(() -> s.isStoppedBySelf() || s(R.string.post_uploaded).equals(ShadowToast.getTextOfLatestToast()));
        if (s.isStoppedBySelf()) {
            return false;
        }
        // After success the stop falls exactly at 3 seconds: still running at 2999 ms, stopped 1
        // ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertFalse(s.isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(s.isStoppedBySelf());
        return true;
    }

    static StoredPost lastPost() {
        List<StoredPost> posts = SERVER.posts();
        // The stub server appends posts, so the last one is the newest.
        return posts.get(posts.size() - 1);
    }

    static Intent post(String type, String key, String path) {
        // CALL_FOR selects image or video mode; key names the extra holding the media path.
        return new Intent().putExtra("CALL_FOR", type).putExtra(key, path);
    }

    @Test
    public void imagePostWithPriceAndCategoryIsUploaded() throws Exception {
        login(SUBSCRIBER, SUBSCRIBER_PASSWORD);
        File photo = new File(app().getCacheDir(), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // Noisy pixels from a fixed seed, saved at quality 100, so a recompression by the app
        // shows in the stored bytes.
        Random random = new Random(1);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, random.nextInt() | 0xFF000000);
            }
        }
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        CreatePostActivity post = start(CreatePostActivity.class, post("IMAGE_POST", "imgPath", Uri.fromFile(photo).toString()));
        assertEquals(s(R.string.create_post), ((TextView) post.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, post.findViewById(R.id.iv_post).getVisibility());
        assertEquals(View.GONE, post.findViewById(R.id.rl_video_view).getVisibility());
        type(post, R.id.et_title, "Sunset");
        View amount = post.findViewById(R.id.rl_amount);
        assertEquals(View.GONE, amount.getVisibility());
        // The paid switch reveals the amount field.
        click(post, R.id.is_paid_switch);
        assertEquals(View.VISIBLE, amount.getVisibility());
        type(post, R.id.et_amount, "20");

        click(post, R.id.rl_category);
        // The category picker is a fragment shown under this tag.
        DialogFragment sheet = (DialogFragment) post.getSupportFragmentManager().findFragmentByTag("SelectionBottomSheet");
        RecyclerView rows = sheet.requireDialog().findViewById(R.id.rv_selection);
        StringBuilder labels = new StringBuilder();
        View podcast = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView label = rows.getChildAt(i).findViewById(R.id.tv_tag_name);
            labels.append(label.getText()).append(' ');
            // Keeps the row whose label reads podcast.
            podcast = "podcast".contentEquals(label.getText()) ? rows.getChildAt(i) : podcast;
        }
        assertEquals("music lifestyle podcast fitness ", labels.toString());
        podcast.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picking a row dismisses the sheet.
        assertNull(post.getSupportFragmentManager().findFragmentByTag("SelectionBottomSheet"));
        assertEquals("podcast", ((TextView) post.findViewById(R.id.tv_category_head)).getText().toString());

        assertTrue(upload(share(post, R.string.your_post_is_uploading)));
        StoredPost stored = lastPost();
        // The podcast label is sent as category cat3, with 20 coins and an image media type.
        assertEquals("Sunset cat3 20 image/*", stored.title() + " " + stored.category() + " " + stored.coins() + " " + stored.mediaType());
        byte[] jpeg = stored.media();
        // Starts after the two-byte start-of-image marker and scans for FF DB, the JPEG
        // quantization table marker.
        int dqt = 2;
        while (!(jpeg[dqt] == (byte) 0xFF && jpeg[dqt + 1] == (byte) 0xDB)) {
            dqt++;
        }
        // Two marker bytes, two length bytes and one precision and id byte come before the table,
        // so dqt + 5 is its first value.
        assertEquals("quality 50: the standard luminance table", 16, jpeg[dqt + 5]);
    }

    @Test
    public void celebyteModeHidesPostFieldsAndOfflineShareOnlyWarns() {
        // CELEBYTE_ID switches the screen to accept mode; the path is never opened because sharing
        // stops before any upload.
        CreatePostActivity post = start(CreatePostActivity.class, post("VIDEO_POST", "videoPath", "/none.mp4").putExtra("CELEBYTE_ID", "cb1"));
        assertEquals(s(R.string.accept_celebyte), ((TextView) post.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, post.findViewById(R.id.ll_post_data).getVisibility());
        assertEquals(View.GONE, post.findViewById(R.id.iv_post).getVisibility());
        assertEquals(View.VISIBLE, post.findViewById(R.id.rl_video_view).getVisibility());
        // With no active network, sharing only toasts: the screen stays open and no service
        // starts.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(post, R.id.tv_share_post);
        assertEquals(s(R.string.please_check_your_internet_connection), ShadowToast.getTextOfLatestToast());
        assertFalse(post.isFinishing());
        assertNull(shadowOf(app()).getNextStartedService());
    }

    @Test
    public void videoPostIsUploadedAndFailedUploadsStop() throws Exception {
        login(SUBSCRIBER, SUBSCRIBER_PASSWORD);
        File clip = new File(app().getCacheDir(), "clip.mp4");
        // Eight bytes forming a minimal MP4 box: a size of 8 followed by the type "free".
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 8, 'f', 'r', 'e', 'e'});
        Intent upload = share(start(CreatePostActivity.class, post("VIDEO_POST", "videoPath", clip.getPath())), R.string.your_video_post_is_uploading);
        assertTrue(upload(upload));
        assertEquals("video/*", lastPost().mediaType());

        // The same intent is reused with a changed model.
        PostCreateModel model = (PostCreateModel) upload.getSerializableExtra("POST_CREATE_MODEL");
        model.celebyteId = "unknown";
        // An unknown celebyte id makes the upload fail and the service stop.
        assertFalse(upload(upload.putExtra("POST_CREATE_MODEL", model)));
        model.mediaType = "IMAGE_POST";
        model.imgFile = new File("/missing.jpg");
        // Image mode with a missing file also fails and stops.
        assertFalse(upload(upload.putExtra("POST_CREATE_MODEL", model)));
    }

    /** Posts started while others upload keep their own titles, and the service stops after the last; a sticky restart without an intent does nothing. */
    @Test
    public void overlappingVideoPostsKeepTheirDetailsAndRestartWithoutIntent() throws Exception {
        login(SUBSCRIBER, SUBSCRIBER_PASSWORD);
        File clip = new File(app().getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 8, 'f', 'r', 'e', 'e'});
        int before = SERVER.posts().size();
        ShadowToast.reset();
        // Two start commands, ids 1 and 2, are delivered before either upload finishes.
        ServiceController<MyForegroundService> service = Robolectric.buildService(MyForegroundService.class, video(clip, "First"))
                .create().startCommand(0, 1).withIntent(video(clip, "Second")).startCommand(0, 2);
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        // Titles are sorted because the two uploads may finish in either order.
        assertEquals(List.of("First", "Second"), SERVER.posts().subList(before, before + 2).stream().map(StoredPost::title).sorted().collect(Collectors.toList()));
        service.withIntent(video(clip, "Third")).startCommand(0, 3);
        // The third start arrives during the earlier uploads' 3-second delay; the service must
        // still be running afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("Third", lastPost().title());
        // Three seconds after the third upload the service stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        MyForegroundService restarted = Robolectric.buildService(MyForegroundService.class).create().get();
        // A sticky restart passes a null intent; the service returns START_STICKY without going
        // foreground.
        assertEquals(Service.START_STICKY, restarted.onStartCommand(null, 0, 1));
        assertNull(shadowOf(restarted).getLastForegroundNotification());
    }

    /** The start intent of a video post, as the new post screen sends it. */
    private static Intent video(File clip, String title) {
        PostCreateModel model = new PostCreateModel();
        model.mediaType = "VIDEO_POST";
        model.videoPath = clip.getPath();
        model.title = title;
        // The action and model extra the service expects from the new post screen.
        return new Intent(app(), MyForegroundService.class).setAction("ACTION_START_FOREGROUND_SERVICE").putExtra("POST_CREATE_MODEL", model);
    }
}
