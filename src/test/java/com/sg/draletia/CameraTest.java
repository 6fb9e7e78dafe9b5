/*
 * Drives the camera screen end to end under Robolectric with native graphics, on to cropping,
 * trimming and uploading a post. Media answers MediaStore queries from an in-memory SQLite table.
 * setUp grants permissions, writes a real JPEG and a small video file into the cache, and
 * registers both as rows. Tests follow each intent the camera starts using AppTest's nextScreen.
 * They hand results back with receiveResult and check what reached the server through PostTest and
 * SERVER. Only refusedPermissionsCloseTheScreen denies the permissions.
 */
package com.sg.draletia;

import static com.sg.draletia.constants.ApiConstants.API_INTERFACE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sg.draletia.activity.MainActivity;
import com.sg.draletia.activity.camera.CameraActivity;
import com.sg.draletia.activity.camera.VideoTrimmerActivity;
import com.sg.draletia.activity.celebByte.CelebByteAllVideosActivity;
import com.sg.draletia.activity.post.CreatePostActivity;
import com.sg.draletia.apiConnections.RequestGenerator;
import com.sg.draletia.models.MediaModel;
import com.sg.draletia.utils.MySharedPreference;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

/** Camera, gallery, crop and trimmer, on to the new post and its upload. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest extends AppTest {
    /**
     * The three permissions the camera screen requests. refusedPermissionsCloseTheScreen answers
     * request code 101 with results in this order.
     */
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Files written into the cache directory by setUp before each test.
     */
    File image, video;
    /**
     * Content Uris on the Images and Video collections, ending in each file's row id.
     */
    Uri imageUri, videoUri;

    /** The device's MediaStore: rows of the "files" table, queried as the platform does. */
    public static class Media extends ContentProvider {
        /**
         * Opened in onCreate; SQLiteDatabase.create(null) gives an in-memory database, so each
         * test starts with no rows.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // One table holds images and videos alike. media_type uses MediaStore's values (1
            // image, 3 video), date_added sets age, and _data is the file path.
            db.execSQL("create table files(_id integer primary key, media_type int, date_added int, _data text)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // A Uri ending in a numeric id selects just that row, whatever selection the caller
            // passed. For example, .../images/media/1 becomes "_id=?" with {"1"}. Any other Uri
            // uses the caller's where and args. Every collection reads the same table, so rows of
            // both types come back unless the caller filters on media_type.
            String id = uri.getLastPathSegment();
            boolean one = id.matches("\\d+");
            return db.query("files", columns, one ? "_id=?" : where, one ? new String[]{id} : args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the Uri it was given with the new rowid appended, which row then parses back
            // into an id.
            return ContentUris.withAppendedId(uri, db.insert("files", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Granted before any screen starts, so the camera skips its permission request.
        shadowOf(app()).grantPermissions(PERMISSIONS);
        // Registers Media under the "media" authority, so MediaStore Uris resolve to it.
        Robolectric.setupContentProvider(Media.class, "media");
        image = new File(app().getCacheDir(), "beach.jpg");
        try (OutputStream out = new FileOutputStream(image)) {
            // A blank 60x40 bitmap compressed to a real JPEG, so uCrop has an image it can decode.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        video = new File(app().getCacheDir(), "dance.mp4");
        // Only the bytes matter here: the celebyte test compares them with what the server stored.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 8, 'f', 'r', 'e', 'e'});
        // The image gets date_added 1 and the video 2. The gallery's expected "video image " puts
        // the newer row first.
        imageUri = row(image, 1, 1, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        videoUri = row(video, 3, 2, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * Inserts into the files collection and re-bases the new id on the given collection. For
     * example, a first insert gives id 1, and on the Images base that becomes .../images/media/1.
     */
    static Uri row(File file, int type, int added, Uri base) {
        ContentValues v = new ContentValues();
        v.put("media_type", type);
        v.put("date_added", added);
        v.put("_data", file.getPath());
        return ContentUris.withAppendedId(base, ContentUris.parseId(
                app().getContentResolver().insert(MediaStore.Files.getContentUri("external"), v)));
    }

    /**
     * Idling after select lets the tab listener switch the camera mode before the next click. The
     * tests use position 1 for photo and 2 for video.
     */
    static void tab(CameraActivity camera, int position) {
        ((TabLayout) camera.findViewById(R.id.tab_layout)).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Compares the extra through toString, so a Uri extra and a String extra are checked the same
     * way.
     */
    static void assertNext(Activity from, Class<?> screen, String key, String value) {
        Intent next = nextScreen(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(value, next.getExtras().get(key).toString());
    }

    /** Taps the gallery cells in order and returns the media they report. */
    static String gallery(CameraActivity camera) {
        // Idles first so the gallery, loaded from Media, has laid out its cells before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = camera.findViewById(R.id.rv_gallery);
        StringBuilder media = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            cell.performClick();
            // Each cell is tapped in order, so the last one tapped is the current selection when
            // the caller presses Next.
            media.append(cell.findViewById(R.id.iv_video_icon).getVisibility() == View.VISIBLE ? "video " : "image ");
        }
        return media.toString();
    }

    /** Crops the image sent to uCrop with the real UCropActivity and hands its answer back. */
    static Intent crop(Activity camera) {
        // Runs the real UCropActivity on the exact intent the camera started. It waits for the
        // image to load, crops, then waits again, because the cropping finishes only after more
        // looper work.
        Intent request = nextScreen(camera);
        assertEquals(UCropActivity.class.getName(), request.getComponent().getClassName());
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, request).setup().get();
        ImageView view = crop.findViewById(com.yalantis.ucrop.R.id.image_view_crop);
        waitFor(() -> view.getDrawable() != null);
        shadowOf(crop).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        waitFor(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // Delivers uCrop's result to the camera as if uCrop had returned. The camera's next
        // started screen is the post screen, which is returned.
        shadowOf(camera).receiveResult(request, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        return nextScreen(camera);
    }

    /**
     * The screen must finish with RESULT_OK itself once the screen it started returns OK. That is
     * how success travels back along the chain of screens.
     */
    static void assertClosesWithOk(Activity screen, Intent started) {
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, new Intent());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void photoIsCroppedAndEndsAsAPostOnTheServer() {
        // Logged in first, so the upload from the post screen carries a user's token.
        login(SUBSCRIBER, SUBSCRIBER_PASSWORD);
        CameraActivity camera = start(CameraActivity.class);
        TabLayout tabs = camera.findViewById(R.id.tab_layout);
        // In ordinary use all three tabs are visible; the celebyte answer below hides one.
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, tabs.getTabAt(i).view.getVisibility());
        }
        tab(camera, 1);
        click(camera, R.id.photo_button);
        Intent post = crop(camera);
        assertEquals(CreatePostActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("IMAGE_POST", post.getStringExtra("CALL_FOR"));
        CreatePostActivity create = start(CreatePostActivity.class, new Intent(post));
        type(create, R.id.et_title, "Snapshot");
        assertTrue(PostTest.upload(PostTest.share(create, R.string.your_post_is_uploading)));
        // The server's last post records the title typed here and an image media type.
        assertEquals("Snapshot image/*", PostTest.lastPost().title() + " " + PostTest.lastPost().mediaType());
        assertClosesWithOk(camera, post);
    }

    /** The celebrity answers a waiting request from All celebytes on home; the fan then sees it. */
    @Test
    public void celebyteFromGalleryVideoShowsInAllCelebytes() throws Exception {
        String fan = newEmail();
        // The fan account is made straight through the API. Its token is stored, so the purchase,
        // the request and the first celebytes count all run as the fan.
        MySharedPreference.getInstance().setStringData("AUTH_TOKEN", API_INTERFACE.registerUser(RequestGenerator
                .getSignUpObject("Fan", fan, "secret1", null, null, null, null, null, null)).execute().body().data.jwtToken);
        API_INTERFACE.purchasePackage(RequestGenerator.getPurchasePackageObject(100, "Celebyte")).execute();
        // The request's id is read from the raw map in the response body and is later expected as
        // CELEBYTE_ID all the way to the upload.
        String id = (String) ((Map<?, ?>) API_INTERFACE.addCelebyteRequest(RequestGenerator.getaddCelebyte("c1",
                "private", "Sing for me", "2030-01-01", "3001234567", "(CO) +57")).execute().body().data).get("id");
        // Counted as the fan before the answer exists, so the final check can expect exactly one
        // more.
        int shown = celebytes();
        login(CELEBRITY, CELEBRITY_PASSWORD);
        MainActivity home = start(MainActivity.class);
        click(home, R.id.tv_all_celebytes);
        // Opens the list with the intent that home started, so any extras home adds are kept.
        CelebByteAllVideosActivity all = start(CelebByteAllVideosActivity.class, nextScreen(home));
        RecyclerView grid = all.findViewById(R.id.my_celebyte_messages_rv);
        waitFor(() -> grid.getChildCount() > 0);
        assertEquals("Sing for me", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        grid.getChildAt(0).performClick();
        Intent answer = nextScreen(all);
        assertEquals(CameraActivity.class.getName() + " " + id, answer.getComponent().getClassName() + " "
                + answer.getStringExtra("CELEBYTE_ID"));

        CameraActivity camera = start(CameraActivity.class, answer);
        TabLayout tabs = camera.findViewById(R.id.tab_layout);
        // Answering a request hides the photo tab (GONE) and leaves the video tab.
        assertEquals(View.GONE, tabs.getTabAt(1).view.getVisibility());
        assertEquals(View.VISIBLE, tabs.getTabAt(2).view.getVisibility());
        // Selecting an image and pressing Next is refused with a toast, because an answer must be
        // a video.
        camera.onPictureClick(new MediaModel(imageUri, 1));
        click(camera, R.id.img_next);
        assertEquals(s(R.string.please_select_video), ShadowToast.getTextOfLatestToast());
        // In this mode the gallery shows only the video row, so tapping it selects the video.
        assertEquals("video ", gallery(camera));
        click(camera, R.id.img_next);
        Intent trim = nextScreen(camera);
        assertEquals(video.getPath(), trim.getStringExtra("EXTRA_PATH"));

        VideoTrimmerActivity trimmer = start(VideoTrimmerActivity.class, new Intent(trim));
        // The trimmer plays the picked file through a file Uri.
        assertEquals(Uri.fromFile(video).toString(), shadowOf((VideoView) trimmer.findViewById(R.id.video_view)).getVideoURIString());
        click(trimmer, R.id.tv_next);
        Intent post = nextScreen(trimmer);
        // The trimmer passes the request id on to the post screen along with the video path.
        assertEquals("VIDEO_POST " + video.getPath() + " " + id, post.getStringExtra("CALL_FOR") + " "
                + post.getStringExtra("videoPath") + " " + post.getStringExtra("CELEBYTE_ID"));
        assertTrue(PostTest.upload(PostTest.share(start(CreatePostActivity.class, new Intent(post)),
                R.string.your_video_post_is_uploading)));
        assertClosesWithOk(trimmer, post);
        assertClosesWithOk(camera, trim);
        // The server must hold exactly the bytes written in setUp.
        assertArrayEquals(Files.readAllBytes(video.toPath()), SERVER.celebyteVideo(id));
        login(fan, "secret1");
        assertEquals(shown + 1, celebytes());
    }

    /** How many celebytes the All celebytes screen shows. */
    static int celebytes() {
        // Runs as whoever's token is stored at the time of the call.
        CelebByteAllVideosActivity all = start(CelebByteAllVideosActivity.class);
        RecyclerView list = all.findViewById(R.id.my_celebyte_messages_rv);
        // Waits until the list has an adapter or the empty view shows; a missing adapter counts as
        // zero.
        waitFor(() -> list.getAdapter() != null || all.findViewById(R.id.no_data_found).getVisibility() == View.VISIBLE);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void galleryImageGoesToCropAndRecordingToTrimmer() {
        // No login is needed here, because nothing is uploaded.
        CameraActivity camera = start(CameraActivity.class);
        assertEquals("video image ", gallery(camera));
        // After gallery taps both cells, the image is selected last. Next sends it to uCrop as a
        // file Uri taken from its _data path.
        click(camera, R.id.img_next);
        assertNext(camera, UCropActivity.class, UCrop.EXTRA_INPUT_URI, Uri.fromFile(image).toString());

        tab(camera, 2);
        // The first tap starts recording and the second stops it.
        click(camera, R.id.video_button);
        click(camera, R.id.video_button);
        String left = text(camera, R.id.tv_timer);
        // The timer text stays the same after three more seconds, which shows the countdown
        // stopped with the recording.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(left, text(camera, R.id.tv_timer));
        Intent trim = nextScreen(camera);
        assertTrue(trim.getStringExtra("EXTRA_PATH").endsWith(".mp4") && new File(trim.getStringExtra("EXTRA_PATH")).exists());
        // Recording again and letting an hour pass opens the trimmer without a second tap, so
        // recording ends by itself at a time limit.
        click(camera, R.id.video_button);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertEquals(VideoTrimmerActivity.class.getName(), nextScreen(camera).getComponent().getClassName());
    }

    @Test
    public void pickedMediaAndGalleryExtrasAreRoutedByType() {
        CameraActivity camera = start(CameraActivity.class);
        click(camera, R.id.img_pick_from_gallery);
        Intent picker = nextScreen(camera);
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        // A file Uri from the picker goes straight to the trimmer as a path.
        shadowOf(camera).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        assertNext(camera, VideoTrimmerActivity.class, "EXTRA_PATH", video.getPath());
        click(camera, R.id.img_pick_from_gallery);
        picker = nextScreen(camera);
        // A content Uri is resolved through Media to its file path before uCrop gets it.
        shadowOf(camera).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(imageUri));
        assertNext(camera, UCropActivity.class, UCrop.EXTRA_INPUT_URI, Uri.fromFile(image).toString());

        // Starting with either gallery extra skips the camera and routes the Uri by type, image to
        // uCrop and video to the trimmer.
        assertNext(start(CameraActivity.class, new Intent().putExtra("FROM_GALLERY_IMAGE_POST", imageUri.toString())),
                UCropActivity.class, UCrop.EXTRA_INPUT_URI, Uri.fromFile(image).toString());
        assertNext(start(CameraActivity.class, new Intent().putExtra("FROM_GALLERY_VIDEO_POST", videoUri.toString())),
                VideoTrimmerActivity.class, "EXTRA_PATH", video.getPath());
    }

    @Test
    public void torchLensAndZoomReachTheCamera() throws Exception {
        CameraActivity camera = start(CameraActivity.class);
        // Binding through the same provider gives handles on the back and front cameras, so their
        // torch and zoom state can be read.
        ProcessCameraProvider provider = ProcessCameraProvider.getInstance(camera).get();
        Camera back = provider.bindToLifecycle(camera, new CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build());
        Camera front = provider.bindToLifecycle(camera, new CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_FRONT).build());
        click(camera, R.id.camera_torch_button);
        // Torch state 1 is on and 0 is off. After switching lenses, the torch button acts on the
        // front camera.
        assertEquals(1, (int) back.getCameraInfo().getTorchState().getValue());
        click(camera, R.id.camera_torch_button);
        assertEquals(0, (int) back.getCameraInfo().getTorchState().getValue());
        click(camera, R.id.facing_back_button);
        click(camera, R.id.camera_torch_button);
        assertEquals(1, (int) front.getCameraInfo().getTorchState().getValue());

        // Two volume-up presses and one volume-down leave the zoom one step up from zero: 0.1 +
        // 0.1 - 0.1 = 0.1 linear zoom. Each key must be reported as handled.
        for (int key : new int[]{KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN}) {
            assertTrue(camera.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key)));
        }
        assertEquals(0.1f, front.getCameraInfo().getZoomState().getValue().getLinearZoom(), 0.001f);
        float ratio = front.getCameraInfo().getZoomState().getValue().getZoomRatio();
        View preview = camera.findViewById(R.id.preview_view);
        long t = SystemClock.uptimeMillis();
        // Both fingers go down 100 px either side of the middle, then move apart in 20 px steps to
        // 300 px. The zoom ratio must then exceed 1.5 times its value before the pinch.
        pinch(preview, t, MotionEvent.ACTION_DOWN, 1, 100);
        // The second finger's index is shifted into the action bits, which marks pointer 1 as the
        // one going down.
        pinch(preview, t, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, 100);
        for (int d = 120; d <= 300; d += 20) {
            pinch(preview, t + d, MotionEvent.ACTION_MOVE, 2, d);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(front.getCameraInfo().getZoomState().getValue().getZoomRatio() > ratio * 1.5f);
    }

    /** A touch of one or two fingers d pixels either side of the middle of the preview. */
    static void pinch(View view, long time, int action, int fingers, int d) {
        // Finger 0 sits at 400 - d and finger 1 at 400 + d, both at y 400. With d = 300 that gives
        // x 100 and 700, a span of 600 px.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = 400 + (i == 0 ? -d : d);
            at[i].y = 400;
        }
        // Uses zero meta and button state, 1 for both precisions, and zero device, edge flags,
        // source and flags.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, fingers, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void refusedPermissionsCloseTheScreen() {
        shadowOf(app()).denyPermissions(PERMISSIONS);
        CameraActivity camera = start(CameraActivity.class);
        // Denied permissions make the screen request them with code 101.
        assertEquals(101, shadowOf(camera).getLastRequestedPermission().requestCode);
        // With every result denied, the screen shows a toast and finishes.
        camera.onRequestPermissionsResult(101, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(s(R.string.permissions_not_grant), ShadowToast.getTextOfLatestToast());
        assertTrue(camera.isFinishing());

        camera = start(CameraActivity.class);
        shadowOf(app()).grantPermissions(PERMISSIONS);
        // new int[3] is all zeros, which equals PERMISSION_GRANTED, so the screen goes on to load
        // the gallery.
        camera.onRequestPermissionsResult(101, PERMISSIONS, new int[3]);
        assertEquals("video image ", gallery(camera));
    }
}
