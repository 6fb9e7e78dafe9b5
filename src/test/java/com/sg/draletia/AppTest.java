package com.sg.draletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sg.draletia.activity.MainActivity;
import com.sg.draletia.activity.register.LoginActivity;
import com.sg.draletia.activity.register.SignUpActivity;
import com.sg.draletia.constants.ApiConstants;
import com.sg.draletia.utils.MySharedPreference;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.StubServer;

/**
 * Runs the app under Robolectric against the stand-in backend, started on free ports of 127.0.0.1
 * once per Robolectric sandbox (each has its own copy of these classes), before any app code reads
 * its settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final StubServer SERVER = startServer();
    protected static final String SUBSCRIBER = "subscriber@draletia.test";
    protected static final String SUBSCRIBER_PASSWORD = "secret123";
    protected static final String CELEBRITY = "celebrity@draletia.test";
    protected static final String CELEBRITY_PASSWORD = "celeb123";
    private static final AtomicInteger USERS = new AtomicInteger();

    private static StubServer startServer() {
        StubServer server = StubServer.start(0);
        System.setProperty("api.base.url", server.baseUrl());
        System.setProperty("socket.url", server.socketUrl());
        // Read the settings now, before another sandbox's server changes the properties.
        assertEquals(server.baseUrl(), ApiConstants.BASE_URL);
        return server;
    }

    /** Runs the main looper until the condition holds: answers come from the server on other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The next screen the activity starts, waiting for the server's answer that starts it. */
    protected static Intent nextScreen(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void assertOpens(Activity activity, Class<?> screen) {
        assertEquals(screen.getName(), nextScreen(activity).getComponent().getClassName());
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static MySharedPreference prefs() {
        return MySharedPreference.getInstance();
    }

    /** Registers a new account through the sign-up screen (sign-up's success path); returns its email. */
    protected static String signUp(String password) {
        String email = newEmail();
        SignUpActivity a = start(SignUpActivity.class);
        type(a, R.id.et_name, "Tester");
        type(a, R.id.et_user_email, email);
        type(a, R.id.et_password, password);
        click(a, R.id.chk_terms_cond);
        click(a, R.id.chk_privacity);
        click(a, R.id.tv_sign_up);
        assertOpens(a, MainActivity.class);
        assertTrue(a.isFinishing());
        return email;
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A new address for each account a test registers, so that tests never share one. */
    protected static String newEmail() {
        return "user" + USERS.incrementAndGet() + "." + System.nanoTime() + "@draletia.test";
    }

    /** Logs in through the login screen, as a user does, and waits for the home screen. */
    protected static void login(String email, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_user_email, email);
        type(login, R.id.et_password, password);
        click(login, R.id.tv_btn_login);
        assertOpens(login, MainActivity.class);
    }

    /** Taps a button of the app's dialog now showing (R.id.tv_positive to confirm, R.id.tv_ok on an alert). */
    protected static void tapInDialog(int id) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
