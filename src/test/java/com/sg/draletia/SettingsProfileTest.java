/*
 * Drives the settings, terms, profile, edit-profile and account-balance screens through inherited
 * helpers, checking which screen each control starts, the extras it carries, and what the stored
 * preferences and the server hold afterwards. Most tests first call login or signUp so the screens
 * start with a session. The profile and edit tests clear the static EditProfileActivity.NAME
 * before starting ProfileActivity, so a later wait can tell when the profile fetch has filled it.
 * assertOpensWith checks both the target class and one string extra of the intent that nextScreen
 * returns; assertOpens checks only the class.
 */
package com.sg.draletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sg.draletia.activity.AccountBalanceActivity;
import com.sg.draletia.activity.SplashActivity;
import com.sg.draletia.activity.payment.PackagesActivity;
import com.sg.draletia.activity.profile.EditProfileActivity;
import com.sg.draletia.activity.profile.ProfileActivity;
import com.sg.draletia.activity.register.LoginActivity;
import com.sg.draletia.activity.settings.ForgotPasswordActivity;
import com.sg.draletia.activity.settings.SettingActivity;
import com.sg.draletia.activity.settings.TNCActivity;
import com.sg.draletia.apiConnections.RequestGenerator;
import com.sg.draletia.constants.ApiConstants;
import com.sg.draletia.utils.language.LocaleManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** Settings, terms page, profile, edit profile, account balance. */
public class SettingsProfileTest extends AppTest {

    /**
     * Compares getName() with the component's class name, which match for these top-level activity
     * classes; a missing extra gives null and fails against any non-null expected value.
     */
    private static void assertOpensWith(Activity a, Class<?> screen, String key, String value) {
        Intent i = nextScreen(a);
        assertEquals(screen.getName(), i.getComponent().getClassName());
        assertEquals(value, i.getStringExtra(key));
    }

    @Test
    public void languageRadiosStoreTheLanguageAndRestartInIt() {
        SettingActivity a = start(SettingActivity.class);
        // English is the expected choice before any radio is tapped in this test.
        assertTrue(((RadioButton) a.findViewById(R.id.rb_english)).isChecked());
        click(a, R.id.rb_spanish);
        Intent restart = nextScreen(a);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // Masking with the two flags requires both to be set while letting the intent carry
        // others; for example NEW_TASK|CLEAR_TASK|SINGLE_TOP still passes.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, restart.getFlags() & flags);
        assertEquals("es", LocaleManager.getLanguagePref(a));

        // A LoginActivity started after the switch must already show Spanish strings, so the
        // stored language reaches new screens and not only the restart intent.
        LoginActivity login = start(LoginActivity.class);
        assertEquals("Iniciar sesión", text(login, R.id.tv_btn_login));
        // With nothing typed, tapping login shows the email error, which lets the error text be
        // checked in Spanish too.
        click(login, R.id.tv_btn_login);
        assertEquals("Introduce tu correo", String.valueOf(((TextView) login.findViewById(R.id.et_user_email)).getError()));
        a = start(SettingActivity.class);
        assertEquals("Mi configuración", text(a, R.id.tv_title));
        assertTrue(((RadioButton) a.findViewById(R.id.rb_spanish)).isChecked());
        // Switching back to English goes through the same restart and stores en, after which new
        // screens show English again.
        click(a, R.id.rb_english);
        assertEquals(SplashActivity.class.getName(), nextScreen(a).getComponent().getClassName());
        assertEquals("en", LocaleManager.getLanguagePref(a));
        assertEquals("Login", text(start(LoginActivity.class), R.id.tv_btn_login));
    }

    @Test
    public void settingsOpenPasswordAndLegalPagesAndLogOut() {
        login(SUBSCRIBER, SUBSCRIBER_PASSWORD);
        SettingActivity a = start(SettingActivity.class);
        click(a, R.id.tv_change_password);
        assertOpensWith(a, ForgotPasswordActivity.class, "CALL_FOR", "CHANGE_PASSWORD");
        click(a, R.id.tv_privacy);
        // Privacy and terms open the same TNCActivity; only the localized head extra tells them
        // apart.
        assertOpensWith(a, TNCActivity.class, "head", s(R.string.privacy_policy));
        click(a, R.id.tv_tc);
        assertOpensWith(a, TNCActivity.class, "head", s(R.string.t_n_c));
        click(a, R.id.tv_logout);
        // Logout asks for confirmation first; the positive button is tapped to go on.
        tapInDialog(R.id.tv_positive);
        assertOpens(a, LoginActivity.class);
        assertTrue(a.isFinishing());
        // The session is checked in preferences directly: login flag false and the auth token an
        // empty string.
        assertFalse(prefs().getBooleanData("islogin"));
        assertEquals("", prefs().getStringData("AUTH_TOKEN"));
    }

    @Test
    public void termsPageShowsItsTitleAndUrlAndKeepsLinks() {
        // The head extra sets both the title and the page; only the URL's ending is checked, so
        // the server base does not matter.
        TNCActivity a = start(TNCActivity.class, new Intent().putExtra("head", s(R.string.privacy_policy)));
        assertEquals(s(R.string.privacy_policy), text(a, R.id.tv_title));
        WebView web = a.findViewById(R.id.web_view);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/privacy-policy"));
        // The WebView client returns true for a link and loads it in the same view, which is why
        // the last loaded URL becomes about:blank.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "about:blank"));
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());

        a = start(TNCActivity.class, new Intent().putExtra("head", s(R.string.t_n_c)));
        assertEquals(s(R.string.t_n_c), text(a, R.id.tv_title));
        assertTrue(shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("/terms-of-service"));
    }

    @Test
    public void profileShowsCachedValuesRefreshesThemAndOpensItsLinks() {
        login(SUBSCRIBER, SUBSCRIBER_PASSWORD);
        // A cached name unlike the server's lets the test tell the cached display from the later
        // refresh.
        prefs().setStringData("USER_NAME", "Cached");
        prefs().setStringData("USER_PIC", "");
        // Clearing the static NAME makes the later check see only a value written during this
        // test.
        EditProfileActivity.NAME = "";
        ProfileActivity a = start(ProfileActivity.class);
        // Right after start the screen shows the cached name, the logged-in email and the stored
        // wallet balance.
        assertEquals("Cached", text(a, R.id.profile_user_name));
        assertEquals(SUBSCRIBER, text(a, R.id.profile_user_email));
        assertEquals(String.valueOf(prefs().getIntData("WALLET_BALANCE")), text(a, R.id.tv_coins));
        // The profile fetch then overwrites the cache: the name with the server's, and the picture
        // stored as the server base URL followed by images/andres.png.
        waitFor(() -> "Andres Gomez".equals(prefs().getStringData("USER_NAME")));
        assertEquals(SERVER.baseUrl() + "images/andres.png", prefs().getStringData("USER_PIC"));
        assertEquals("Andres Gomez", EditProfileActivity.NAME);

        click(a, R.id.ll_account_balance);
        assertOpens(a, AccountBalanceActivity.class);
        click(a, R.id.ll_change_password);
        assertOpensWith(a, ForgotPasswordActivity.class, "CALL_FOR", "CHANGE_PASSWORD");
        click(a, R.id.profile_edit);
        assertOpens(a, EditProfileActivity.class);
        click(a, R.id.ll_tnc);
        assertOpensWith(a, TNCActivity.class, "head", s(R.string.t_n_c));
        // The back control finishes the activity instead of starting another screen.
        click(a, R.id.profile_back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void deactivateClearsTheSessionAndRemovesTheAccount() {
        // signUp returns the new account's email, used below to try logging in again after
        // deactivation.
        String email = signUp("secret1");
        ProfileActivity a = start(ProfileActivity.class);
        // Waiting for the dialog shown at start to close means the latest dialog, which
        // tapInDialog uses, is the deactivate confirmation.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(a, R.id.ll_deactivate_account);
        tapInDialog(R.id.tv_positive);
        assertOpens(a, LoginActivity.class);
        assertFalse(prefs().getBooleanData("islogin"));
        assertEquals("", prefs().getStringData("USER_ID"));

        // Logging in again with the same credentials shows the account is gone on the server: it
        // answers not_registered.
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_user_email, email);
        type(login, R.id.et_password, "secret1");
        click(login, R.id.tv_btn_login);
        waitForToast(s(R.string.not_registered));
    }

    @Test
    public void editProfileSavesTheNewName() throws IOException {
        signUp("secret1");
        EditProfileActivity.NAME = "";
        // Opening the profile fills the static NAME that the edit screen shows; waiting for Tester
        // orders that fetch before the edit screen starts.
        start(ProfileActivity.class);
        waitFor(() -> "Tester".equals(EditProfileActivity.NAME));
        EditProfileActivity a = start(EditProfileActivity.class);
        assertEquals("Tester", text(a, R.id.et_name));
        type(a, R.id.et_name, "Renamed Tester");
        click(a, R.id.tv_save);
        // Waiting for the activity to finish lets the save complete before the stored name and the
        // server record are read.
        waitFor(a::isFinishing);
        assertEquals("Renamed Tester", prefs().getStringData("USER_NAME"));
        // Fetching the user through the API checks the server copy, not just the local cache.
        assertEquals("Renamed Tester",
                ApiConstants.API_INTERFACE.fetchuser(prefs().getStringData("USER_ID")).execute().body().data.name);
    }

    @Test
    public void accountBalanceShowsCoinsAndTransactions() throws IOException {
        signUp("secret1");
        // Buying pk2 and then one celebyte request gives two transactions, a 550 credit and a 100
        // debit, so 550 - 100 = 450 as the wait below expects.
        JsonObject pack = new JsonObject();
        pack.addProperty("packageId", "pk2");
        ApiConstants.API_INTERFACE.purchasePackage(pack).execute();
        ApiConstants.API_INTERFACE.addCelebyteRequest(RequestGenerator.getaddCelebyte("c1", "public", "Hi",
                "2030-01-01", "3001234567", "+57")).execute();

        AccountBalanceActivity a = start(AccountBalanceActivity.class);
        RecyclerView list = a.findViewById(R.id.rv_transactions);
        waitFor(() -> list.getChildCount() == 2 && text(a, R.id.tv_balance).equals(a.getString(R.string.wallet_coins, 450)));
        assertEquals(450, prefs().getIntData("WALLET_BALANCE"));
        assertEquals(View.GONE, a.findViewById(R.id.tv_no_data).getVisibility());
        // Rows are expected newest first, the later celebyte debit above the package credit, with
        // debit text pink and credit text green.
        String[][] rows = {{"Celebyte bought on ", "debit:   - 100 coins"}, {"Popular on ", "credit:   + 550 coins"}};
        int[] colors = {R.color.pink_medal, R.color.green_medal};
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            TextView detail = row.findViewById(R.id.detail_order);
            // After the row's prefix the pattern wants a two-digit day, a three-letter word, four
            // digits, a comma, hh:mm and one final word.
            assertTrue(((TextView) row.findViewById(R.id.date_time_order)).getText().toString()
                    .matches(rows[i][0] + "\\d\\d \\w{3} \\d{4}, \\d\\d:\\d\\d \\w+"));
            assertEquals(rows[i][1], detail.getText().toString());
            assertEquals(ContextCompat.getColor(a, colors[i]), detail.getCurrentTextColor());
            assertTrue(((TextView) row.findViewById(R.id.detail_order_id)).getText().toString().startsWith("Txn id: TXN"));
        }
        click(a, R.id.tv_buy_coins);
        assertOpens(a, PackagesActivity.class);
    }
}
