package com.sg.draletia;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sg.draletia.apiConnections.RequestGenerator;
import com.sg.draletia.utils.MySharedPreference;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import static com.sg.draletia.constants.ApiConstants.API_INTERFACE;

/** Helpers of the paid screens' tests: fresh accounts, server balance, dialogs, check orders. */
abstract class PayBase extends AppTest {

    /** Registers a new account (0 coins), with the 1200-coin package bought on the server when rich, and logs it in. */
    static String user(boolean rich) throws IOException {
        String email = newEmail();
        MySharedPreference.getInstance().setStringData("AUTH_TOKEN", API_INTERFACE.registerUser(RequestGenerator.getSignUpObject(
                "Pay User", email, "pass1234", "email", null, null, null, "signup", "android")).execute().body().data.jwtToken);
        if (rich) {
            API_INTERFACE.purchasePackage(RequestGenerator.getPurchasePackageObject("pk3")).execute();
        }
        login(email, "pass1234");
        return email;
    }

    /** Test code alone switches the payment gateway stand-in to paid answers, and back. */
    static void paid(boolean on) throws ReflectiveOperationException {
        java.lang.reflect.Field field = billing.BillingGateway.class.getDeclaredField("paid");
        field.setAccessible(true);
        field.setBoolean(null, on);
    }

    /** Taps the request button with a short wallet, pays in the sheet with the gateway paid, and waits for the popup. */
    static void paidRequest(Activity a, int button) throws ReflectiveOperationException {
        paid(true);
        try {
            click(a, button);
            inDialog(R.id.tv_pay).performClick();
            inDialog(R.id.tv_msg_sub);
        } finally {
            paid(false);
        }
    }

    /** The session user's coins on the server. */
    static int balance() throws IOException {
        return API_INTERFACE.getWalletBalance().execute().body().data;
    }

    static JsonObject lastBody(String path) {
        return JsonParser.parseString(SERVER.lastBody(path)).getAsJsonObject();
    }

    /** The view of the dialog showing now that has this id, waiting for that dialog. */
    static <T extends View> T inDialog(int id) {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(id) != null;
        });
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Taps the button once per rule: it must toast that rule's message, then the rule's fix is applied. */
    static void checks(Activity a, int button, int[] messages, Runnable... fixes) {
        for (int i = 0; i < messages.length; i++) {
            click(a, button);
            assertEquals(s(messages[i]), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            fixes[i].run();
        }
    }
}
