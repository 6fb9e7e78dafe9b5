/*
 * Exercises VideoCallRequestActivity with inherited helpers for the user, wallet balance, last
 * request body and validation steps. One test books a call with coins and checks the charge, the
 * sent phone and day, and that the screen closes after the confirmation. The other walks the
 * form's validation messages in order with an empty wallet, then the pay sheet's failing and paid
 * paths.
 */
package com.sg.draletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.sg.draletia.activity.videoCall.VideoCallRequestActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Request a video call. */
public class VideoCallTest extends PayBase {
    /**
     * Monday-to-Sunday order, so the visibility string below reads left to right from Monday.
     */
    private static final int[] DAYS = {R.id.tv_mon, R.id.tv_tue, R.id.tv_wed, R.id.tv_thu, R.id.tv_fri, R.id.tv_sat, R.id.tv_sun};

    /** Email, +57, available days only, tapped day highlighted, cost by duration; booked with prefix + number, charged, popup. */
    @Test
    public void bookingIsChargedAndConfirmed() throws Exception {
        String email = user(true);
        VideoCallRequestActivity a = start(VideoCallRequestActivity.class);
        waitFor(() -> text(a, R.id.tv_country_code).equals("(CO) +57"));
        assertEquals(email, text(a, R.id.et_email));
        StringBuilder shown = new StringBuilder();
        for (int day : DAYS) {
            shown.append(a.findViewById(day).getVisibility() == View.VISIBLE ? 1 : 0);
        }
        // 1010110 means Monday, Wednesday, Friday and Saturday are offered and the other days
        // hidden.
        assertEquals("1010110", shown.toString());
        click(a, R.id.tv_mon);
        click(a, R.id.tv_wed);
        // After tapping Monday then Wednesday only Wednesday is green, so the second tap moved the
        // highlight; the request later sends WEDNESDAY.
        assertEquals(R.drawable.green_oval, shadowOf(a.findViewById(R.id.tv_wed).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.white_oval_request, shadowOf(a.findViewById(R.id.tv_mon).getBackground()).getCreatedFromResId());
        Spinner duration = a.findViewById(R.id.et_duration);
        // The first duration costs 150; index 1, the 10-minute option, costs 250, which is the
        // amount charged below.
        assertEquals("150", text(a, R.id.tv_cost));
        duration.setSelection(1);
        waitFor(() -> text(a, R.id.tv_cost).equals("250"));
        assertEquals("10 minutes", duration.getSelectedItem());
        type(a, R.id.et_mob_num, "3001234567");
        type(a, R.id.write_msg, "Call me");
        click(a, R.id.chk_terms_cond);
        click(a, R.id.chk_privacity);
        int before = balance();
        click(a, R.id.ll_book_now);
        inDialog(R.id.tv_msg_sub);
        assertEquals(before - 250, balance());
        JsonObject body = lastBody("videocall/book");
        // The prefix +57 is joined straight to the typed number, with no space.
        assertEquals("+573001234567", body.get("phone").getAsString());
        assertEquals("WEDNESDAY", body.get("day").getAsString());
        ShadowDialog.getLatestDialog().dismiss();
        // Idling the main looper runs the work queued by dismissing the dialog, after which the
        // activity is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    /** The eight checks in order, then a short wallet opens the sheet: unpaid -> try again; paid -> booked with prefix + number. */
    @Test
    public void checksInOrderThenUnpaidSheet() throws Exception {
        // The balance reads 0 after the unpaid attempt below, so this user starts without enough
        // coins to book.
        user(false);
        VideoCallRequestActivity a = start(VideoCallRequestActivity.class);
        waitFor(() -> text(a, R.id.tv_country_code).length() > 0);
        String code = text(a, R.id.tv_country_code);
        // A blank-looking email and an empty prefix make the first two checks fail; the prefix
        // read above is restored by the second fix.
        type(a, R.id.et_email, " ");
        type(a, R.id.tv_country_code, "");
        // Eight messages pair with eight fixes, each fix clearing one error before the next click,
        // so the malformed email typed first only reports valid_email_msg after every other field
        // passes, and the last fix supplies a valid address.
        checks(a, R.id.tv_book_now, new int[]{R.string.please_enter_email, R.string.enter_pre_mobile, R.string.enter_mobile,
                        R.string.please_write_your_message, R.string.select_your_available_days,
                        R.string.please_select_terms_and_condition, R.string.check_policy_privacy, R.string.valid_email_msg},
                () -> type(a, R.id.et_email, "not-an-email"), () -> type(a, R.id.tv_country_code, code),
                () -> type(a, R.id.et_mob_num, "300"), () -> type(a, R.id.write_msg, "Hi"), () -> click(a, R.id.tv_fri),
                () -> click(a, R.id.chk_terms_cond), () -> click(a, R.id.chk_privacity),
                () -> type(a, R.id.et_email, "fan@draletia.test"));
        // With every field valid and no coins, booking opens the pay sheet; its pay action fails
        // with please_try_again, closes the sheet and charges nothing.
        click(a, R.id.tv_book_now);
        inDialog(R.id.tv_pay).performClick();
        waitForToast(s(R.string.please_try_again));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, balance());
        // The three-digit 300 typed during the checks is sent as is after the prefix.
        paidRequest(a, R.id.tv_book_now);
        assertEquals("+57300", lastBody("videocall/book").get("phone").getAsString());
    }
}
