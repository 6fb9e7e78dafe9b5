/*
 * Drives the celebyte request screen and the all-videos grid against the test server, using
 * PayBase helpers to register fresh accounts, read the server balance and inspect dialogs. The
 * request tests fill the form, compare the server's pending celebyte ids and balance before and
 * after, and read the last request body the server stored. The grid test creates a request over
 * the API as a fan, accepts it as the celebrity with a tiny video upload, then logs the fan back
 * in so the grid loads it. The last test opens the grid with no session to reach the failure path.
 */
package com.sg.draletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.rd.utils.DensityUtils;
import com.sg.draletia.activity.MainActivity;
import com.sg.draletia.activity.celebByte.CelebByteAllVideosActivity;
import com.sg.draletia.activity.celebByte.CelebByteRequestActivity;
import com.sg.draletia.apiConnections.RequestGenerator;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static com.sg.draletia.constants.ApiConstants.API_INTERFACE;

/** Request a celebyte, all celebytes. */
public class CelebyteTest extends PayBase {

    /** +57 preselected, cost, date a week ahead, counter, public; charged and recorded, the popup closes the
     * screen; home then stores the server's balance. */
    @Test
    public void requestIsChargedRecordedAndConfirmed() throws Exception {
        user(true);
        // Both values are taken before the screen opens so the later asserts check differences,
        // not absolute counts.
        int before = balance(), pending = SERVER.pendingCelebyteIds().size();
        CelebByteRequestActivity a = start(CelebByteRequestActivity.class);
        // The country code is filled in asynchronously; waiting for it means the screen has
        // finished its first load.
        waitFor(() -> text(a, R.id.tv_country_code).equals("(CO) +57"));
        assertEquals("100", text(a, R.id.tv_request_now_cost));
        click(a, R.id.date_layout);
        // button1 is the dialog's positive button; accepting the picker unchanged gives a date a
        // week ahead, which the next lines rebuild from today's calendar.
        tapInDialog(android.R.id.button1);
        Calendar week = Calendar.getInstance();
        week.add(Calendar.DAY_OF_MONTH, 7);
        // The screen splits the date across three views; joined with spaces they must equal the
        // English "d MMMM yyyy" form.
        assertEquals(new SimpleDateFormat("d MMMM yyyy", Locale.ENGLISH).format(week.getTime()),
                text(a, R.id.date_day) + " " + text(a, R.id.date_month) + " " + text(a, R.id.date_year));
        type(a, R.id.write_msg, " Happy birthday ");
        // The message has a leading and a trailing space but the counter reads 14, the length of
        // "Happy birthday", so the counter measures the trimmed text.
        assertEquals("14/250", text(a, R.id.text_count));
        type(a, R.id.et_mob_num, "3001234567");
        // Ticking this box is what makes the body's type "public" further down.
        click(a, R.id.chk_mkt_pvt);
        click(a, R.id.chk_terms_cond);
        click(a, R.id.chk_privacity);
        click(a, R.id.ll_request_celebyte);
        // The popup appears only after the request went through; its subtitle is read from the
        // dialog showing now.
        assertEquals(s(R.string.confirmation_msg_celebyte), ((TextView) inDialog(R.id.tv_msg_sub)).getText().toString());
        // The rich user bought coins beforehand; the request costs the 100 shown on screen.
        assertEquals(before - 100, balance());
        assertEquals(pending + 1, SERVER.pendingCelebyteIds().size());
        JsonObject body = lastBody("celebyte/request");
        assertEquals("public", body.get("type").getAsString());
        assertEquals("(CO) +57", body.get("countryCode").getAsString());
        // The server gets the date as yyyy-MM-dd, while the screen shows English month names.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(week.getTime()), body.get("date").getAsString());
        ShadowDialog.getLatestDialog().dismiss();
        // Idling the main looper runs the dismiss handling, which finishes the request screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        start(MainActivity.class);
        // Home fetches the balance from the server and stores it under WALLET_BALANCE, so the
        // stored value must reach the debited amount.
        waitFor(() -> prefs().getIntData("WALLET_BALANCE") == before - 100);
    }

    /** Checks in order; a short wallet opens the sheet: unpaid -> try again, paid -> coins bought and request sent. */
    @Test
    public void checksInOrderThenPaymentSheet() throws Exception {
        // A user with no coins, so once every rule passes the request opens the payment sheet.
        user(false);
        int pending = SERVER.pendingCelebyteIds().size();
        CelebByteRequestActivity a = start(CelebByteRequestActivity.class);
        waitFor(() -> text(a, R.id.tv_country_code).length() > 0);
        // checks taps the cost button once per rule: each tap must toast the next message in
        // order, then the matching lambda satisfies that rule so the following tap exposes the
        // next one.
        checks(a, R.id.tv_request_now_cost, new int[]{R.string.please_select_date_for_which_you_request_Celebyte,
                        R.string.please_write_your_message, R.string.enter_mobile, R.string.please_select_terms_and_condition,
                        R.string.check_policy_privacy},
                () -> {
                    click(a, R.id.date_layout);
                    tapInDialog(android.R.id.button1);
                },
                () -> type(a, R.id.write_msg, "Hi"), () -> type(a, R.id.et_mob_num, "300"),
                () -> click(a, R.id.chk_terms_cond), () -> click(a, R.id.chk_privacity));
        // All rules now pass and the wallet is empty, so this tap opens the payment sheet.
        click(a, R.id.tv_request_now_cost);
        // The gateway still gives unpaid answers here, so paying fails: a try-again toast, the
        // sheet closed and no request recorded.
        inDialog(R.id.tv_pay).performClick();
        waitForToast(s(R.string.please_try_again));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(pending, SERVER.pendingCelebyteIds().size());
        // paidRequest pays with the gateway switched to paid; the coins bought cover the cost and
        // are spent at once, so the balance ends at 0.
        paidRequest(a, R.id.tv_request_now_cost);
        assertEquals(pending + 1, SERVER.pendingCelebyteIds().size());
        assertEquals(0, balance());
    }

    /** A celebyte the celebrity accepted shows first in the 3-column grid. */
    @Test
    public void acceptedCelebyteShowsInGrid() throws Exception {
        String email = user(true);
        // The request is made directly over the API as the new fan; its id is read from the
        // response's data map.
        String id = (String) ((Map<?, ?>) API_INTERFACE.addCelebyteRequest(RequestGenerator.getaddCelebyte("c1",
                "private", "Hi", "2030-01-01", "300", "(CO) +57")).execute().body().data).get("id");
        // Accepting needs the celebrity's session.
        login(CELEBRITY, CELEBRITY_PASSWORD);
        String title = "For " + email;
        // The accept uploads three bytes as an mp4 under the "singlefile" part; the title contains
        // the fresh email, so it identifies this celebyte in the grid.
        API_INTERFACE.acceptCelebyte(id, MultipartBody.Part.createFormData("singlefile", "v.mp4",
                RequestBody.create(new byte[]{1, 2, 3}, MediaType.parse("video/mp4"))), RequestGenerator.getAcceptCelebyteObject(title)).execute();
        // Back to the fan so the grid lists the celebytes made for this account.
        login(email, "pass1234");
        CelebByteAllVideosActivity a = start(CelebByteAllVideosActivity.class);
        RecyclerView rv = a.findViewById(R.id.my_celebyte_messages_rv);
        waitFor(() -> rv.getChildCount() > 0);
        assertEquals(title, ((TextView) rv.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(3, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        // The grid's item decoration puts a 10 dp left inset on each cell, converted to pixels for
        // the comparison.
        assertEquals(DensityUtils.dpToPx(10), rv.getLayoutManager().getLeftDecorationWidth(rv.getChildAt(0)));
        assertEquals(View.GONE, a.findViewById(R.id.no_data_found).getVisibility());
    }

    /** A failed answer (no session) shows no_data_found and the message. */
    @Test
    public void failedAnswerShowsNoData() {
        // No login comes before this start, so the list call fails with the session error.
        CelebByteAllVideosActivity a = start(CelebByteAllVideosActivity.class);
        waitForToast("Session expired, please log in again");
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_data_found).getVisibility());
    }
}
