package com.sg.draletia.constants;

import com.google.gson.Gson;
import com.sg.draletia.models.LoginResponseModel;
import com.sg.draletia.utils.MySharedPreference;

/**
 * Access to the login data stored as JSON under "LOGIN_DATA".
 */
public final class DataConstants {
    private static final DataConstants INSTANCE = new DataConstants();
    private final Gson gson = new Gson();

    private DataConstants() {
    }

    public static DataConstants getInstance() {
        return INSTANCE;
    }

    /** Parsed afresh on each call, so it reflects the latest stored data; null when none is stored. */
    public LoginResponseModel getLoginResponseModel() {
        String json = MySharedPreference.getInstance().getStringData("LOGIN_DATA");
        if (json.isEmpty()) {
            return null;
        }
        return gson.fromJson(json, LoginResponseModel.class);
    }
}
