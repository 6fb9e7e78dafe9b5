/*
 * Runs the email sign-up screen. The user enters a name, email and password and must tick both the
 * terms box and the privacy box. canGoForward checks these fields before a register request is
 * sent with code 302 through ApiCallBack. A status of 1 in the reply stores the same session keys
 * that LoginActivity writes and then opens MainActivity in place of the task. The two underlined
 * labels open TNCActivity with a heading extra, and an icon switches the password between masked
 * and visible.
 */
package com.sg.draletia.activity.register;

import android.content.Intent;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sg.draletia.R;
import com.sg.draletia.activity.MainActivity;
import com.sg.draletia.activity.settings.TNCActivity;
import com.sg.draletia.apiConnections.ApiCallBack;
import com.sg.draletia.apiConnections.ApiResponseErrorCallback;
import com.sg.draletia.apiConnections.RequestGenerator;
import com.sg.draletia.baseClasses.BaseActivity;
import com.sg.draletia.baseClasses.BaseResponseModel;
import com.sg.draletia.constants.ApiConstants;
import com.sg.draletia.databinding.ActivitySignupBinding;
import com.sg.draletia.models.LoginResponseModel;
import com.sg.draletia.utils.MySharedPreference;
import com.sg.draletia.utils.Validations;

import java.util.Objects;

/**
 * The TextWatcher callbacks are all empty. onClick serves only the two policy labels, which are
 * registered in initUi.
 */
public class SignUpActivity extends BaseActivity implements ApiResponseErrorCallback, TextWatcher, View.OnClickListener {

    private ActivitySignupBinding binding;
    /**
     * True means the password is masked now, so the next tap on the eye icon will reveal it.
     */
    private Boolean isShowPassword = true;

    /**
     * These views are looked up by id instead of through the binding, and canGoForward and onClick
     * depend on them being set in initUi.
     */
    private TextView tv_terms_cond, tv_privacy_r;
    private CheckBox terms_cond, policy_privacy;


    @Override
    protected void initUi() {

        terms_cond = findViewById(R.id.chk_terms_cond);
        policy_privacy = findViewById(R.id.chk_privacity);
        tv_terms_cond = findViewById(R.id.tv_terms_cond);
        // OR-ing in the underline flag keeps the paint flags already set on the label.
        tv_terms_cond.setPaintFlags(tv_terms_cond.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); //underline text
        tv_privacy_r = findViewById(R.id.tv_privacy_r);
        tv_privacy_r.setPaintFlags(tv_privacy_r.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); //underline text

        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

        // The binding must be assigned before the listeners below and before setListener, since
        // all of them read views through it.
        binding = (ActivitySignupBinding) viewBaseBinding;
        // This link opens SocialLoginActivity on top of this screen without finishing the screen.
        binding.tvLogin.setOnClickListener(v -> startActivity(new Intent(SignUpActivity.this, SocialLoginActivity.class)));
        binding.tvSignUp.setOnClickListener(v -> {
            // Code 302 must match the check in getApiResponse, or the reply is ignored.
            if (canGoForward())
                ApiConstants.API_INTERFACE.registerUser(RequestGenerator.getSignUpObject(binding.etName.getText().toString(),
                        binding.etUserEmail.getText().toString(), binding.etPassword.getText().toString(), "email",
                        null, null, null, "signup", "android"
                )).enqueue(new ApiCallBack<>(SignUpActivity.this, SignUpActivity.this, 302, true));
        });
        tv_terms_cond.setOnClickListener(this);
        tv_privacy_r.setOnClickListener(this);
        setListener();
    }

    private void setListener() {

        // This activity is added as a text watcher, but its callbacks are empty, so typing
        // triggers nothing.
        binding.etPassword.addTextChangedListener(this);
        binding.etPassword.addTextChangedListener(this);
        // Example: on the first tap the flag goes from true to false and the text becomes
        // readable. On the second tap it is masked again and the flag is back to true.
        binding.imgShowPassword.setOnClickListener(v -> {
            if (isShowPassword) {
                isShowPassword = false;
                binding.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                binding.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                isShowPassword = true;
            }
            // Changing the transformation method can move the cursor, so this puts it back at the
            // end of the text. requireNonNull throws if the field's text is null.
            binding.etPassword.setSelection(Objects.requireNonNull(binding.etPassword.getText()).length());
        });
    }

    @Override
    protected int getLayoutById() {
        return R.layout.activity_signup;
    }

    @Override
    public void getApiResponse(Object receiveData, int requestCode) {
        if (requestCode == 302) {
            BaseResponseModel baseResponseModel = (BaseResponseModel) receiveData;
            // Any status other than 1 shows the server's errorMsg and keeps the form open.
            if (baseResponseModel.status == 1) {
                MySharedPreference.getInstance().setStringData("AUTH_TOKEN", ((LoginResponseModel) baseResponseModel.data).jwtToken);
                MySharedPreference.getInstance().setStringData("USER_ROLE", ((LoginResponseModel) baseResponseModel.data).userData.role);
                MySharedPreference.getInstance().setStringData("USER_NAME", ((LoginResponseModel) baseResponseModel.data).userData.name);
                MySharedPreference.getInstance().setStringData("USER_EMAIL", ((LoginResponseModel) baseResponseModel.data).userData.email);
                MySharedPreference.getInstance().setStringData("USER_ID", ((LoginResponseModel) baseResponseModel.data).userData.id);
                MySharedPreference.getInstance().setIntData("WALLET_BALANCE", ((LoginResponseModel) baseResponseModel.data).userData.walletCoin);
                MySharedPreference.getInstance().setStringData("LOGIN_DATA", new Gson().toJson(baseResponseModel.data));
                MySharedPreference.getInstance().setBooleanData("SIGN_UP", ((LoginResponseModel) baseResponseModel.data).signup);

                MySharedPreference.getInstance().setBooleanData("islogin", true);
                MySharedPreference.getInstance().setStringData("AUTH_TOKEN", ((LoginResponseModel) baseResponseModel.data).jwtToken);
                MySharedPreference.getInstance().setStringData("USER_ROLE", ((LoginResponseModel) baseResponseModel.data).userData.role);
                MySharedPreference.getInstance().setStringData("USER_PIC", ((LoginResponseModel) baseResponseModel.data).userData.profileimage);
                MySharedPreference.getInstance().setStringData("USER_NAME", ((LoginResponseModel) baseResponseModel.data).userData.name);
                MySharedPreference.getInstance().setStringData("USER_EMAIL", ((LoginResponseModel) baseResponseModel.data).userData.email);
                MySharedPreference.getInstance().setBooleanData("USER_VERIFIED", ((LoginResponseModel) baseResponseModel.data).userData.phoneverified);
                MySharedPreference.getInstance().setStringData("USER_ID", ((LoginResponseModel) baseResponseModel.data).userData.id);
                MySharedPreference.getInstance().setIntData("WALLET_BALANCE", ((LoginResponseModel) baseResponseModel.data).userData.walletCoin);
                MySharedPreference.getInstance().setStringData("LOGIN_DATA", new Gson().toJson(baseResponseModel.data));
                MySharedPreference.getInstance().setBooleanData("SIGN_UP", ((LoginResponseModel) baseResponseModel.data).signup);
                MySharedPreference.getInstance().setBooleanData("islogin", true);
                startActivity(new Intent(this, MainActivity.class));
                // finishAffinity clears sign-up and the screens below it, so MainActivity becomes
                // the root.
                finishAffinity();
            } else {
                showToast(baseResponseModel.errorMsg);
            }
        }
    }


    @Override
    public void getApiError(Throwable throwable, int requestCode) {
        showToast(throwable.getMessage());
    }

    /**
     * Checks run in order and the first failure wins. Text fields move focus to the field at
     * fault; the checkboxes only show a toast. The name length counts untrimmed characters. For
     * example, "Ana" has length 3 and fails, while "Anna", or "Al" followed by two spaces, has
     * length 4 and passes.
     */
    private Boolean canGoForward() {
        if (binding.etName.getText().toString().isEmpty()) {
            showToast(getString(R.string.enter_your_name));
            binding.etName.requestFocus();
            return false;
        } else if (binding.etName.getText().toString().length() < 4) {
            showToast(getString(R.string.your_name_cant_less_than));
            binding.etName.requestFocus();
            return false;
        } else if (binding.etUserEmail.getText().toString().isEmpty()) {
            showToast(getString(R.string.enter_your_email));
            binding.etUserEmail.requestFocus();
            return false;
        } else if (!Validations.validateEmailID(binding.etUserEmail.getText().toString(), this, R.string.valid_email_msg)) {
            return false;
        } else if (binding.etPassword.getText().toString().isEmpty()) {
            showToast(getString(R.string.enter_your_password));
            binding.etPassword.requestFocus();
            return false;
        } else if (!terms_cond.isChecked()) {
            showToast(getString(R.string.please_select_terms_and_condition));
            return false;
        } else if (!policy_privacy.isChecked()) {
            showToast(getString(R.string.check_policy_privacy));
            return false;
        } else
            return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The reverse slide has to run after super has handled Back, so it applies to the exit
        // transition.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        // Only the two labels registered in initUi reach here. Each opens TNCActivity and passes
        // the matching heading string as the "head" extra.
        switch (v.getId()) {

            case R.id.tv_privacy_r:
                Intent intent1 = new Intent(SignUpActivity.this, TNCActivity.class);
                intent1.putExtra("head", getStringFromResource(R.string.privacy_policy));
                startActivity(intent1);
                break;

            case R.id.tv_terms_cond:
                Intent intent2 = new Intent(SignUpActivity.this, TNCActivity.class);
                intent2.putExtra("head", getStringFromResource(R.string.t_n_c));
                startActivity(intent2);
                break;


        }
    }
}
