/*
 * Lists the coin packages and pays for them through the payment sheet, switching the PayBase
 * gateway between unpaid and paid answers. An unpaid payment leaves the server balance at 0; a
 * paid one credits that package's coins both on the server and in the stored wallet.
 */
package com.sg.draletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sg.draletia.activity.payment.PackagesActivity;
import com.sg.draletia.utils.MySharedPreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Coin packages. */
public class PackagesTest extends PayBase {

    /** The packages are listed; a price tap opens the sheet for it: unpaid -> try again, paid -> its coins credited. */
    @Test
    public void priceTapOpensSheetUnpaidThenPaid() throws Exception {
        user(false);
        RecyclerView list = start(PackagesActivity.class).findViewById(R.id.rv_packages);
        // The server offers three packages.
        waitFor(() -> list.getChildCount() == 3);
        // The coins text joins the package name and its amount on two lines.
        assertEquals("Starter (100 coins)\n100 " + s(R.string.coins), ((TextView) list.getChildAt(0).findViewById(R.id.tv_coins)).getText().toString());
        pay(list, 0, "Starter (100 coins)");
        waitForToast(s(R.string.please_try_again));
        assertEquals(0, balance());
        // The paid switch sits in try/finally so a failing wait cannot leave the gateway paid for
        // other tests.
        paid(true);
        Dialog sheet;
        try {
            sheet = pay(list, 1, "Popular (550 coins)");
            waitForToast(s(R.string.payment_successful));
        } finally {
            paid(false);
        }
        // The sheet closes once the payment succeeds.
        assertFalse(sheet.isShowing());
        assertEquals(550, balance());
        // The stored wallet mirrors the server's new balance.
        assertEquals(550, MySharedPreference.getInstance().getIntData("WALLET_BALANCE"));
    }

    /** Taps the row's price and pays in the sheet it opens; returns that sheet. */
    private static Dialog pay(RecyclerView list, int row, String what) {
        list.getChildAt(row).findViewById(R.id.tv_price).performClick();
        assertEquals(what, ((TextView) inDialog(R.id.tv_payment_for)).getText().toString());
        // Taken before paying so the caller can check afterwards that this sheet closed.
        Dialog sheet = ShadowDialog.getLatestDialog();
        inDialog(R.id.tv_pay).performClick();
        return sheet;
    }
}
