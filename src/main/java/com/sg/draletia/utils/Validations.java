package com.sg.draletia.utils;

import android.content.Context;
import android.util.Patterns;

/**
 * Input checks that tell the user what is wrong.
 */
public class Validations {

    /**
     * True for a well-formed email address; otherwise toasts the message msgRes and returns false.
     */
    public static boolean validateEmailID(String email, Context context, int msgRes) {
        if (email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
            return true;
        }
        Utils.showToast(context, context.getString(msgRes));
        return false;
    }
}
