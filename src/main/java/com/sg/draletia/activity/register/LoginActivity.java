/*
 * Runs the email login screen. initUi wires the links and the login button, and it fetches a
 * Firebase messaging token when none is stored yet. canLogin gates each request, which is sent
 * with request code 303 through ApiCallBack. ApiCallBack reports back through getApiResponse or
 * getApiError. On a successful reply, getApiResponse copies the user's session fields into
 * MySharedPreference and then replaces the whole task with MainActivity or SignUpActivity.
 */
package com.sg.draletia.activity.register;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.sg.draletia.R;
import com.sg.draletia.activity.MainActivity;
import com.sg.draletia.activity.settings.ForgotPasswordActivity;
import com.sg.draletia.apiConnections.ApiCallBack;
import com.sg.draletia.apiConnections.ApiResponseErrorCallback;
import com.sg.draletia.apiConnections.RequestGenerator;
import com.sg.draletia.baseClasses.BaseActivity;
import com.sg.draletia.baseClasses.BaseResponseModel;
import com.sg.draletia.constants.ApiConstants;
import com.sg.draletia.databinding.ActivityLoginBinding;
import com.sg.draletia.models.LoginResponseModel;
import com.sg.draletia.utils.MySharedPreference;
import com.sg.draletia.utils.Validations;

public class LoginActivity extends BaseActivity implements ApiResponseErrorCallback {

    private ActivityLoginBinding binding;

    @Override
    protected void initUi() {
        // Plays the slide-in animation for this screen's entry, and it must run as the screen
        // opens.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        // The binding has to be assigned here, because every listener below reads views through
        // it.
        binding = (ActivityLoginBinding) viewBaseBinding;

        // Only asks for a token when the stored one is empty, so later launches reuse it. Because
        // the success listener is tied to this activity, it is dropped if the activity stops
        // before the token arrives. The log line records only that a token came back, not the
        // token itself.
        if (MySharedPreference.getInstance().getStringData("FIREBASE_TOKEN").isEmpty())
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, instanceIdResult -> {
                String newToken = instanceIdResult.getToken();
                Log.i("FCM Token", "token received");
                MySharedPreference.getInstance().setStringData("FIREBASE_TOKEN", newToken);
            });

        binding.tvSignUpOption.setOnClickListener(v -> startActivity(new Intent(LoginActivity.this, SignUpActivity.class)));
        binding.tvForgotPassword.setOnClickListener(v -> startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class)));
        // Nothing is sent when canLogin fails. Code 303 tags the call so that getApiResponse can
        // recognise its reply.
        binding.tvBtnLogin.setOnClickListener(v -> {
            if (canLogin())
                ApiConstants.API_INTERFACE.loginUser(RequestGenerator.getLoginObject(binding.etUserEmail.getText().toString(),
                        binding.etPassword.getText().toString(), "email", null, null,
                        null, "login", "android"))
                        .enqueue(new ApiCallBack<>(LoginActivity.this, LoginActivity.this, 303, true));
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected int getLayoutById() {
        return R.layout.activity_login;
    }

    @Override
    public void getApiResponse(Object receiveData, int requestCode) {
        // Replies with any other request code are ignored.
        if (requestCode == 303) {
            BaseResponseModel baseResponseModel = (BaseResponseModel) receiveData;
            // The reply status decides the path: 1 is success, 2 means the email is not
            // registered, 3 means bad credentials, and any other value shows the server's
            // errorMsg.
            if (baseResponseModel.status == 1) {
                // Only user status 1 or 2 stores a session. Any other user status sends the user
                // to SignUpActivity and stores nothing.
                if (((LoginResponseModel) baseResponseModel.data).userData.status == 1 || ((LoginResponseModel) baseResponseModel.data).userData.status == 2) {
                    MySharedPreference.getInstance().setBooleanData("islogin", true);
                    MySharedPreference.getInstance().setStringData("AUTH_TOKEN", ((LoginResponseModel) baseResponseModel.data).jwtToken);
                    MySharedPreference.getInstance().setStringData("USER_ROLE", ((LoginResponseModel) baseResponseModel.data).userData.role);
                    MySharedPreference.getInstance().setStringData("USER_PIC", ((LoginResponseModel) baseResponseModel.data).userData.profileimage);
                    MySharedPreference.getInstance().setStringData("USER_NAME", ((LoginResponseModel) baseResponseModel.data).userData.name);
                    MySharedPreference.getInstance().setStringData("USER_EMAIL", ((LoginResponseModel) baseResponseModel.data).userData.email);
                    MySharedPreference.getInstance().setBooleanData("USER_VERIFIED", ((LoginResponseModel) baseResponseModel.data).userData.phoneverified);
                    MySharedPreference.getInstance().setStringData("USER_ID", ((LoginResponseModel) baseResponseModel.data).userData.id);
                    MySharedPreference.getInstance().setIntData("WALLET_BALANCE", ((LoginResponseModel) baseResponseModel.data).userData.walletCoin);
                    // The whole response payload is also kept as JSON, in addition to the single
                    // fields above.
                    MySharedPreference.getInstance().setStringData("LOGIN_DATA", new Gson().toJson(baseResponseModel.data));
                    MySharedPreference.getInstance().setBooleanData("SIGN_UP", ((LoginResponseModel) baseResponseModel.data).signup);
                    // Roles are compared without regard to case. A role that is neither CELEBRITY
                    // nor SUBSCRIBER still leaves the session stored and islogin true, but no
                    // screen is opened.
                    if (((LoginResponseModel) baseResponseModel.data).userData.role.equalsIgnoreCase("CELEBRITY")) {
                        showToast(getString(R.string.logged_in_as_celebrity));
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        // finishAffinity clears this screen and the ones below it, so Back cannot
                        // return to login.
                        finishAffinity();
                    } else if (((LoginResponseModel) baseResponseModel.data).userData.role.equalsIgnoreCase("SUBSCRIBER")) {
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finishAffinity();
                    }
                } else {
                    startActivity(new Intent(LoginActivity.this, SignUpActivity.class));
                    finishAffinity();
                }
            } else if (baseResponseModel.status == 2) {
                showToast(getString(R.string.not_registered));
                startActivity(new Intent(LoginActivity.this, SignUpActivity.class));
                finishAffinity();
            } else if (baseResponseModel.status == 3)
                showToast(getString(R.string.invalid_credentials));
            else
                showToast(baseResponseModel.errorMsg);
        }
    }

    @Override
    public void getApiError(Throwable throwable, int requestCode) {
        showToast(throwable.getMessage());
    }

    /**
     * Checks run in order and stop at the first failure. An empty email gets an inline field
     * error. The format check gets the context and a message resource, so any message for a bad
     * format comes from Validations. An empty password is reported by toast.
     */
    private Boolean canLogin() {
        if (binding.etUserEmail.getText().toString().isEmpty()) {
            binding.etUserEmail.setError(getString(R.string.please_enter_email), null);
            return false;
        } else if (!Validations.validateEmailID(
                binding.etUserEmail.getText().toString(), this, R.string.valid_email_msg)) {
            return false;
        } else if (binding.etPassword.getText().toString().isEmpty()) {
            showToast(getString(R.string.please_enter_password));
            return false;
        } else {
            return true;
        }
    }
}
