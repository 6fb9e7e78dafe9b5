/*
 * Checks where SplashActivity routes with and without a stored session, and that each home-screen
 * entry starts its own screen. Without login() the splash must open LoginActivity; after it,
 * MainActivity.
 */
package com.sg.draletia;

import com.sg.draletia.activity.MainActivity;
import com.sg.draletia.activity.SplashActivity;
import com.sg.draletia.activity.camera.CameraActivity;
import com.sg.draletia.activity.celebByte.CelebByteAllVideosActivity;
import com.sg.draletia.activity.celebByte.CelebByteRequestActivity;
import com.sg.draletia.activity.profile.ProfileActivity;
import com.sg.draletia.activity.register.LoginActivity;
import com.sg.draletia.activity.settings.SettingActivity;
import com.sg.draletia.activity.videoCall.VideoCallRequestActivity;

import org.junit.Test;

/** The launcher picks login or home by the stored session, and home opens each screen. */
public class StartTest extends AppTest {

    @Test
    public void withoutSessionSplashOpensLogin() {
        assertOpens(start(SplashActivity.class), LoginActivity.class);
    }

    @Test
    public void withSessionSplashOpensHomeWhoseEntriesOpenTheirScreens() {
        login(SUBSCRIBER, SUBSCRIBER_PASSWORD);
        assertOpens(start(SplashActivity.class), MainActivity.class);

        MainActivity main = start(MainActivity.class);
        // entries and screens are parallel arrays: the entry at each index must open the screen at
        // the same index, so a new entry needs its class at the matching position.
        int[] entries = {R.id.tv_profile, R.id.tv_settings, R.id.tv_new_post, R.id.tv_request_celebyte,
                R.id.tv_all_celebytes, R.id.tv_request_video_call};
        Class<?>[] screens = {ProfileActivity.class, SettingActivity.class, CameraActivity.class,
                CelebByteRequestActivity.class, CelebByteAllVideosActivity.class, VideoCallRequestActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            assertOpens(main, screens[i]);
        }
    }
}
