/*
 * Checks the add-customer screen's input rules when it is reached through Navigator right after
 * login. Without a purpose city, choosing a project is refused with a toast and the buy section
 * stays closed. Once a city is picked on the purpose-city screen and handed back, the section
 * opens with that city's areas. The custom maximum price dialog is then fed refused values and an
 * accepted one. Finally the price bar is rebuilt by reopening the section, dragged, and rescaled
 * by a lower custom maximum.
 */
package com.calrenor.wulin.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrenor.wulin.AppRun;
import com.calrenor.wulin.R;
import com.calrenor.wulin.navigation.Navigator;
import com.calrenor.wulin.view.activity.city.PurposeCityActivity;
import com.calrenor.wulin.view.activity.customer.CustomerAddActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomerAddRulesTest {

    /** Rules: a city before a project or the buy needs; the custom maximum price: not blank, digits, at most 999999. */
    @Test
    public void cityFirstThenCustomMaximum() {
        // Cust.next runs the navigation, then takes the next started CustomerAddActivity from the
        // started intents and skips any other screens.
        CustomerAddActivity add = Cust.next(CustomerAddActivity.class, () ->
                Navigator.getInstance().navigateToAddCustomerActivity(Cust.login("13800000000"), true));
        // Opened this way, no city is preset, so the city label starts empty.
        assertEquals("", Cust.text(add, R.id.purpose_city_name));
        AppRun.click(add, R.id.purpose_property_layout);
        assertEquals(add.getString(R.string.purpose_city_not_selected), AppRun.toast());
        AppRun.click(add, R.id.customer_add_buy_layout);
        // With no city chosen, tapping the buy row leaves its hidden part collapsed.
        assertEquals(View.GONE, add.findViewById(R.id.customer_add_buy_hidden_layout).getVisibility());

        AppRun.click(add, R.id.purpose_city_layout);
        PurposeCityActivity city = Cust.next(PurposeCityActivity.class);
        PullToRefreshListView list = (PullToRefreshListView) city.findViewById(R.id.list);
        AppRun.waitFor("cities", () -> list.getRefreshableView().getCount() > 2);
        // List positions count the pull-to-refresh header, so position 2 is the second city. The
        // city screen finishes with its result, and Cust.back delivers that result to the add
        // screen.
        Cust.click(list.getRefreshableView(), 2);
        Cust.back(add, city);
        assertEquals("上海", Cust.text(add, R.id.purpose_city_name));
        AppRun.click(add, R.id.customer_add_buy_layout);
        RecyclerView areas = (RecyclerView) add.findViewById(R.id.customer_add_area);
        // The areas load from the server after the section opens, so the count is polled until all
        // three rows are there.
        AppRun.waitFor("areas", () -> areas.getAdapter().getItemCount() == 3);

        // Each pair is a typed value and the name of the string resource whose toast it must
        // raise: blank, not all digits, one above 999999, and an eleven-digit number.
        String[][] refused = {{"", "dialog_custom_desc"}, {"12a", "dialog_custom_price"}, {"1000000", "dialog_custom_max_price"},
                {"12345678901", "dialog_custom_max_price"}};
        for (String[] r : refused) {
            DialogFragment dialog = customMax(add, r[0]);
            // The resource id is looked up by name when the test runs; the typed value is the
            // assertion message, which names the failing case.
            assertEquals(r[0], add.getString(add.getResources().getIdentifier(r[1], "string", add.getPackageName())), AppRun.toast());
            // A refused value leaves the dialog open, so the test dismisses it and runs the looper
            // before the next try.
            assertNotNull(dialog.getDialog());
            dialog.dismiss();
            AppRun.idle(20);
        }
        // None of the refused values changed the scale's end, which is still 1000.
        assertEquals("1000", Cust.text(add, R.id.index_max));
        customMax(add, "999999");
        assertEquals("999999", Cust.text(add, R.id.index_max));
        AppRun.idle(20);
        // An accepted value closes the dialog, so after the looper runs no fragment is left under
        // its tag.
        assertNull(add.getSupportFragmentManager().findFragmentByTag("dailog_"));

        // each opening of the needs section rebuilds the price bar in the old one's place
        for (int i = 0; i < 3; i++) {
            AppRun.click(add, R.id.customer_add_buy_layout);
            AppRun.click(add, R.id.customer_add_buy_layout);
        }
        ViewGroup bars = (ViewGroup) add.findViewById(R.id.seekBarLayout);
        // Three close-and-open pairs leave one bar, not four, and its range is back to 0 to 1000.
        assertEquals(1, bars.getChildCount());
        assertEquals("0 1000 1000", range(add));
        View bar = bars.getChildAt(0);
        // Touch coordinates map to values only once the bar has a size. On a bar 1024 wide,
        // dragging the thumb from x 1012 to 612 moves the maximum from 1000 to 600.
        bar.layout(0, 0, 1024, 36);
        AppRun.touch(bar, 1012, 18, 612, 18);
        assertEquals("0 1000 600", range(add));
        // a lower scale's end above the chosen maximum keeps the choice
        customMax(add, "800");
        assertEquals("0 800 600", range(add));
    }

    /** The labels of the price range, whose minimum and maximum the report sends: minimum, scale's end, maximum. */
    static String range(CustomerAddActivity add) {
        // For example, "0 1000 600" means minimum 0, a scale ending at 1000, and a chosen maximum
        // of 600.
        return Cust.text(add, R.id.minValue) + " " + Cust.text(add, R.id.index_max) + " " + Cust.text(add, R.id.maxValue);
    }

    /** Opens the custom maximum dialog, types the value and taps OK. */
    static DialogFragment customMax(CustomerAddActivity add, String value) {
        // The tap shows the dialog fragment under the tag "dailog_", which the lookup below
        // depends on.
        AppRun.click(add, R.id.seek_custom);
        DialogFragment dialog = AppRun.dialog(add, "dailog_");
        ((TextView) dialog.getDialog().findViewById(R.id.confirm_input)).setText(value);
        // OK is tapped without checking the outcome; callers read the toast or the labels.
        dialog.getDialog().findViewById(R.id.btnOK).performClick();
        return dialog;
    }
}
