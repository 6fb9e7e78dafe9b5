/*
 * Checks under Robolectric that the subscription and message list adapters fill their row layouts
 * from model data and report taps through their click callbacks. Each test binds a row with bind,
 * which creates a holder in a detached FrameLayout and binds one position. It reads that row's
 * text views joined with "|" through text. Callbacks append position plus name to clicks, and the
 * test then asserts both the entries and their order.
 */
package com.sg.draletia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sg.draletia.adapter.MessagesAdapter;
import com.sg.draletia.adapter.SubscriptionAdapter;
import com.sg.draletia.models.PackageModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** SubscriptionAdapter and MessagesAdapter bound with data and their layouts. */
public class AdaptersTest extends AppTest {
    /**
     * Callback log for both tests. JUnit makes a new instance for each test, so every test starts
     * with an empty list.
     */
    private final List<Object> clicks = new ArrayList<>();

    /** Plans: name before "(", description, price, coins in parentheses (none without them), second row popular, tick by isSelected, clicks. */
    @Test
    public void subscriptionRows() {
        // Gold is selected and has parentheses in both name and description. Silver has none in
        // its name, so its whole name is kept.
        PackageModel.Package gold = plan("Gold (VIP)", "30 days (500 coins)", true), silver = plan("Silver", "7 days (100 coins)", false);
        SubscriptionAdapter adapter = new SubscriptionAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList(gold, silver)), (position, pkg) -> clicks.add(position + pkg.packageName));
        // Each row gets its own holder, so first keeps its bound views after second is bound.
        View first = bind(adapter, 0), second = bind(adapter, 1);
        // Worked split: "Gold (VIP)" keeps "Gold " up to the parenthesis, "30 days (500 coins)"
        // gives "30 days " as description and "500 coins" as coins text, and the price 4.99 prints
        // as "4.99".
        assertEquals("Gold |30 days |4.99|500 coins", text(first, R.id.tv_coins, R.id.tv_plan_desc, R.id.tv_actual_amount, R.id.tv_coins_desc));
        assertEquals("Silver|7 days |4.99|100 coins", text(second, R.id.tv_coins, R.id.tv_plan_desc, R.id.tv_actual_amount, R.id.tv_coins_desc));
        // Editing the model and rebinding row 0 checks that a description without parentheses
        // leaves the coins text empty.
        gold.planDescription = "1 day";
        assertEquals("Gold |1 day|4.99|", text(bind(adapter, 0), R.id.tv_coins, R.id.tv_plan_desc, R.id.tv_actual_amount, R.id.tv_coins_desc));
        // The label on row 0 is INVISIBLE rather than GONE, so the row keeps its space.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.tv_popular).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_popular).getVisibility());
        // getCreatedFromResId shows which drawable resource the background was built from.
        assertEquals(R.drawable.rounded_blue_border_white_bg, shadowOf(second.findViewById(R.id.rl_customer).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.ic_circular_tick_blue, tick(first));
        assertEquals(R.drawable.ic_circular_tick_gray, tick(second));
        // The row itself and the check icon both fire the callback. The callback gets the full
        // package name, not the trimmed text shown in the row.
        second.performClick();
        first.findViewById(R.id.iv_check_subscription).performClick();
        assertEquals(Arrays.asList("1Silver", "0Gold (VIP)"), clicks);
    }

    /** Messages: each row shows its string; a card tap reports position and message. */
    @Test
    public void messageRows() {
        MessagesAdapter adapter = new MessagesAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList("Hello", "Bye")), (position, message) -> clicks.add(position + message));
        // Binding position 1 rather than 0 shows that the row reads its item by position.
        View row = bind(adapter, 1);
        assertEquals("Bye", text(row, R.id.tv_message));
        row.performClick();
        assertEquals(Arrays.asList("1Bye"), clicks);
    }

    /**
     * Every plan costs 4.99, so the price column is the same in each expected string.
     */
    private static PackageModel.Package plan(String name, String description, boolean selected) {
        PackageModel.Package p = new PackageModel.Package();
        p.packageName = name;
        p.planDescription = description;
        p.price = 4.99;
        p.isSelected = selected;
        return p;
    }

    /**
     * A raw Adapter lets one helper serve both adapter types. It always asks for view type 0, and
     * the FrameLayout parent gives inflation layout params without attaching the row.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static View bind(RecyclerView.Adapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * A bar goes in only once the builder is non-empty. So if the first field is empty, the bar
     * before the second is dropped, while an empty last field still ends the string in "|".
     */
    private static String text(View row, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            s.append(s.length() > 0 ? "|" : "").append(((TextView) row.findViewById(id)).getText());
        }
        return s.toString();
    }

    /**
     * Returns the resource id that the check icon's current drawable was created from.
     */
    private static int tick(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_check_subscription)).getDrawable()).getCreatedFromResId();
    }
}
