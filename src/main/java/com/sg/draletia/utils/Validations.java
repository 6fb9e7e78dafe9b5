package com.sg.draletia.utils;

import android.content.Context;
import android.util.Patterns;
import android.widget.Toast;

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
        Toast.makeText(context, context.getString(msgRes), Toast.LENGTH_SHORT).show();
        return false;
    }
}
