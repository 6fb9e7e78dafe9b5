/*
 * The field is prefilled from the static NAME. save sends the trimmed text to the server with a
 * spinner. On status 1 the name the server sends back is written to both USER_NAME and NAME before
 * the screen closes. Any other status or an error keeps the screen open with a toast.
 */
package com.sg.draletia.activity.profile;

import android.widget.EditText;
import android.widget.TextView;

import com.sg.draletia.R;
import com.sg.draletia.apiConnections.ApiCallBack;
import com.sg.draletia.apiConnections.ApiResponseErrorCallback;
import com.sg.draletia.apiConnections.RequestGenerator;
import com.sg.draletia.baseClasses.BaseActivity;
import com.sg.draletia.baseClasses.BaseResponseModel;
import com.sg.draletia.constants.ApiConstants;
import com.sg.draletia.models.LoginResponseModel;
import com.sg.draletia.utils.MySharedPreference;

/**
 * Edits the user's name: shows NAME (set by ProfileActivity from the server, else the stored
 * USER_NAME), saves a new one to the server and stores it as USER_NAME.
 */
public class EditProfileActivity extends BaseActivity implements ApiResponseErrorCallback {

    /** The latest name read from the server by ProfileActivity. */
    public static String NAME = "";

    /**
     * Tag that ApiCallBack returns with the update answer, matched in getApiResponse.
     */
    private static final int REQUEST_UPDATE_PROFILE = 404;

    private EditText etName;

    @Override
    protected int getLayoutById() {
        return R.layout.activity_edit_profile;
    }

    @Override
    protected void initUi() {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.edit_profile));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        etName = findViewById(R.id.et_name);
        // NAME is static, so every instance of this screen sees the last value set; it starts as
        // "", which leaves the field empty.
        etName.setText(NAME);
        findViewById(R.id.tv_save).setOnClickListener(v -> save());
    }

    private void save() {
        // Only outer spaces are removed, so "  Ann " is sent as "Ann", and an empty name is sent
        // as an empty string.
        String name = etName.getText().toString().trim();
        // The true flag blocks the screen with a spinner until the server answers.
        ApiConstants.API_INTERFACE.updateProfile(RequestGenerator.getUpdateProfileObject(name)).enqueue(new ApiCallBack<>(this, this, REQUEST_UPDATE_PROFILE, true));
    }

    @Override
    public void getApiResponse(Object response, int requestCode) {
        if (requestCode == REQUEST_UPDATE_PROFILE) {
            BaseResponseModel<LoginResponseModel.UserData> model = (BaseResponseModel<LoginResponseModel.UserData>) response;
            // Both stores take the name the server returned, not the typed text, so the server's
            // version is what later screens show.
            if (model.status == 1) {
                MySharedPreference.getInstance().setStringData("USER_NAME", model.data.name);
                NAME = model.data.name;
                finish();
            } else {
                // The screen stays open with the typed text, so the user can retry.
                showToast(model.errorMsg);
            }
        }
    }

    @Override
    public void getApiError(Throwable throwable, int requestCode) {
        // Network, HTTP and empty-body failures keep the screen open and show the message.
        showToast(throwable.getMessage());
    }
}
