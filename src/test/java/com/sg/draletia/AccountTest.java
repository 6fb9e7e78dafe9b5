package com.sg.draletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.sg.draletia.activity.MainActivity;
import com.sg.draletia.activity.register.LoginActivity;
import com.sg.draletia.activity.register.SignUpActivity;
import com.sg.draletia.activity.register.SocialLoginActivity;
import com.sg.draletia.activity.settings.ChangePasswordActivity;
import com.sg.draletia.activity.settings.ForgotPasswordActivity;
import com.sg.draletia.activity.settings.MailSentActivity;
import com.sg.draletia.activity.settings.TNCActivity;
import com.sg.draletia.activity.settings.VerifyEmailActivity;
import com.sg.draletia.constants.DataConstants;
import com.sg.draletia.dialogs.CustomAlertDialog;
import com.sg.draletia.utils.MySharedPreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, sign-up, login options, forgotten / reset / changed password, email check. */
public class AccountTest extends AppTest {

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String error(Activity a, int id) {
        return String.valueOf(((EditText) a.findViewById(id)).getError());
    }

    @Test
    public void loginChecksFieldsInOrderThenStoresTheSession() {
        LoginActivity a = start(LoginActivity.class);
        waitFor(() -> !prefs().getStringData("FIREBASE_TOKEN").isEmpty());
        click(a, R.id.tv_btn_login);
        assertEquals(s(R.string.please_enter_email), error(a, R.id.et_user_email));
        type(a, R.id.et_user_email, "not-an-email");
        click(a, R.id.tv_btn_login);
        assertEquals(s(R.string.valid_email_msg), toast());
        type(a, R.id.et_user_email, SUBSCRIBER);
        click(a, R.id.tv_btn_login);
        assertEquals(s(R.string.please_enter_password), toast());
        assertNull(shadowOf(a).getNextStartedActivity());

        type(a, R.id.et_password, SUBSCRIBER_PASSWORD);
        click(a, R.id.tv_btn_login);
        assertOpens(a, MainActivity.class);
        assertTrue(a.isFinishing());
        MySharedPreference p = prefs();
        assertTrue(p.getBooleanData("islogin"));
        assertFalse(p.getStringData("AUTH_TOKEN").isEmpty());
        assertEquals("SUBSCRIBER", p.getStringData("USER_ROLE"));
        assertEquals("Andres Gomez", p.getStringData("USER_NAME"));
        assertEquals(SUBSCRIBER, p.getStringData("USER_EMAIL"));
        assertEquals("u1", p.getStringData("USER_ID"));
        assertTrue(p.getStringData("USER_PIC").startsWith(SERVER.baseUrl()));
        assertFalse(p.getBooleanData("USER_VERIFIED"));
        assertFalse(p.getBooleanData("SIGN_UP"));
        assertEquals(p.getIntData("WALLET_BALANCE"), DataConstants.getInstance().getLoginResponseModel().userData.walletCoin);
    }

    @Test
    public void loginAnswersCelebrityUnknownEmailAndWrongPassword() {
        LoginActivity a = start(LoginActivity.class);
        type(a, R.id.et_user_email, CELEBRITY);
        type(a, R.id.et_password, CELEBRITY_PASSWORD);
        click(a, R.id.tv_btn_login);
        assertOpens(a, MainActivity.class);
        assertEquals(s(R.string.logged_in_as_celebrity), toast());
        assertEquals("CELEBRITY", prefs().getStringData("USER_ROLE"));

        a = start(LoginActivity.class);
        type(a, R.id.et_user_email, newEmail());
        type(a, R.id.et_password, "whatever");
        click(a, R.id.tv_btn_login);
        assertOpens(a, SignUpActivity.class);
        assertEquals(s(R.string.not_registered), toast());

        a = start(LoginActivity.class);
        type(a, R.id.et_user_email, SUBSCRIBER);
        type(a, R.id.et_password, "wrong-password");
        click(a, R.id.tv_btn_login);
        waitForToast(s(R.string.invalid_credentials));
        assertNull(shadowOf(a).getNextStartedActivity());

        click(a, R.id.tv_sign_up_option);
        assertOpens(a, SignUpActivity.class);
        click(a, R.id.tv_forgot_password);
        assertOpens(a, ForgotPasswordActivity.class);
    }

    @Test
    public void signUpChecksInOrderAndOffersItsLinks() {
        SignUpActivity a = start(SignUpActivity.class);
        int[][] steps = {{0, R.string.enter_your_name}, {R.id.et_name, R.string.your_name_cant_less_than},
                {R.id.et_name, R.string.enter_your_email}, {R.id.et_user_email, R.string.valid_email_msg},
                {R.id.et_user_email, R.string.enter_your_password}, {R.id.et_password, R.string.please_select_terms_and_condition},
                {R.id.chk_terms_cond, R.string.check_policy_privacy}};
        String[] input = {null, "Abc", "Abcd", "bad@", newEmail(), "secret1", null};
        for (int i = 0; i < steps.length; i++) {
            if (input[i] != null) {
                type(a, steps[i][0], input[i]);
            } else if (steps[i][0] != 0) {
                click(a, steps[i][0]);
            }
            click(a, R.id.tv_sign_up);
            assertEquals(s(steps[i][1]), toast());
        }
        assertNull(shadowOf(a).getNextStartedActivity());

        EditText password = a.findViewById(R.id.et_password);
        click(a, R.id.img_show_password);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(a, R.id.img_show_password);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        click(a, R.id.tv_terms_cond);
        Intent terms = nextScreen(a);
        assertEquals(TNCActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(s(R.string.t_n_c), terms.getStringExtra("head"));
        click(a, R.id.tv_privacy_r);
        assertEquals(s(R.string.privacy_policy), nextScreen(a).getStringExtra("head"));
        click(a, R.id.tv_login);
        assertOpens(a, SocialLoginActivity.class);
    }

    @Test
    public void signUpStoresTheSessionAndATakenEmailShowsTheServerMessage() {
        String email = signUp("secret1");
        assertTrue(prefs().getBooleanData("islogin"));
        assertTrue(prefs().getBooleanData("SIGN_UP"));
        assertEquals(email, prefs().getStringData("USER_EMAIL"));
        assertEquals("SUBSCRIBER", prefs().getStringData("USER_ROLE"));

        SignUpActivity a = start(SignUpActivity.class);
        type(a, R.id.et_name, "Other");
        type(a, R.id.et_user_email, email);
        type(a, R.id.et_password, "secret2");
        click(a, R.id.chk_terms_cond);
        click(a, R.id.chk_privacity);
        click(a, R.id.tv_sign_up);
        waitForToast("This email is already registered");
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void socialLoginOffersEmailLoginAndSignUp() {
        SocialLoginActivity a = start(SocialLoginActivity.class);
        click(a, R.id.tv_email_login);
        assertOpens(a, LoginActivity.class);
        click(a, R.id.tv_sign_up);
        assertOpens(a, SignUpActivity.class);
    }

    @Test
    public void forgotPasswordMailsACodeInBothModes() {
        ForgotPasswordActivity a = start(ForgotPasswordActivity.class);
        click(a, R.id.tv_send_mail);
        assertEquals(s(R.string.error_enter_registered_email), toast());
        type(a, R.id.et_mail, SUBSCRIBER);
        click(a, R.id.tv_send_mail);
        Intent sent = nextScreen(a);
        assertEquals(MailSentActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals(SUBSCRIBER, sent.getStringExtra("email"));
        assertTrue(SERVER.latestCode(SUBSCRIBER).matches("\\d{6}"));
        click(a, R.id.tv_login);
        assertTrue(a.isFinishing());

        a = start(ForgotPasswordActivity.class, new Intent().putExtra("CALL_FOR", "CHANGE_PASSWORD"));
        assertEquals(s(R.string.change_your_password), text(a, R.id.tv_head));
        assertEquals(View.GONE, a.findViewById(R.id.tv_login).getVisibility());
    }

    @Test
    public void resetWithTheEmailedCodeThenTheNewPasswordLogsIn() {
        String email = signUp("oldpw1");
        MailSentActivity a = start(MailSentActivity.class, new Intent().putExtra("email", email));
        click(a, R.id.tv_resend_code);
        waitForToast(s(R.string.code_sent_successfully));
        type(a, R.id.et_otp, "000000");
        type(a, R.id.et_password, "newpw1");
        click(a, R.id.tv_reset_password);
        waitForToast("Invalid or expired code");
        assertNull(shadowOf(a).getNextStartedActivity());

        type(a, R.id.et_otp, SERVER.latestCode(email));
        click(a, R.id.tv_reset_password);
        assertOpens(a, LoginActivity.class);
        assertTrue(a.isFinishing());
        login(email, "newpw1");
    }

    @Test
    public void verifyEmailStoresTheCheckAndOpensHome() {
        String email = signUp("secret1");
        prefs().setBooleanData("islogin", false);
        assertFalse(DataConstants.getInstance().getLoginResponseModel().userData.emailverified);
        VerifyEmailActivity a = start(VerifyEmailActivity.class, new Intent().putExtra("email", email));
        type(a, R.id.et_otp, " 1234 ");
        click(a, R.id.tv_proceed);
        assertEquals(s(R.string.enter_correct_otp), toast());
        type(a, R.id.et_otp, "000000");
        click(a, R.id.tv_proceed);
        waitForToast("Invalid or expired code");

        type(a, R.id.et_otp, SERVER.latestCode(email));
        click(a, R.id.tv_proceed);
        assertOpens(a, MainActivity.class);
        assertTrue(DataConstants.getInstance().getLoginResponseModel().userData.emailverified);
        assertTrue(prefs().getBooleanData("islogin"));

        a = start(VerifyEmailActivity.class, new Intent().putExtra("email", email));
        click(a, R.id.tv_resend_code);
        assertTrue(a.isFinishing());
    }

    @Test
    public void changePasswordChecksFieldsThenTheNewPasswordLogsIn() {
        String email = signUp("oldpw1");
        ChangePasswordActivity a = start(ChangePasswordActivity.class);
        Object[][] steps = {{null, R.id.et_old_password, "Please enter your current password"},
                {R.id.et_old_password, "oldpw1", R.id.et_new_password, "Please enter your new password"},
                {R.id.et_new_password, "abc12", R.id.et_new_password, "Password should be min 6 character long."},
                {R.id.et_new_password, "newpw12", R.id.et_confirm_password, "Please re enter new password"},
                {R.id.et_confirm_password, "newpw13", R.id.et_confirm_password, "Password does not match"}};
        int dialogs = ShadowDialog.getShownDialogs().size();
        for (Object[] step : steps) {
            if (step[0] != null) {
                type(a, (Integer) step[0], (String) step[1]);
            }
            click(a, R.id.tv_change_password);
            assertEquals(step[step.length - 1], error(a, (Integer) step[step.length - 2]));
        }
        assertEquals("no request is sent", dialogs, ShadowDialog.getShownDialogs().size());

        type(a, R.id.et_confirm_password, "newpw12");
        click(a, R.id.tv_change_password);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomAlertDialog);
        tapInDialog(R.id.tv_ok);
        assertTrue(a.isFinishing());
        login(email, "newpw12");
    }
}
