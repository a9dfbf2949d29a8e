/*
 * Reports two customers end to end from the main tabs' add button. The first is typed in: a
 * country code is picked on a wheel, a project is found by search, one area and a custom maximum
 * price are set, and a remark is added. The second is filled in from a contact after the contacts
 * permission request is answered. The project and contact screens return their choices through
 * Cust.back. Finally, this agent's customers for project 1002 are read from the server, and the
 * test checks the fields each report sent.
 */
package com.calrenor.wulin.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.calrenor.wulin.AppRun;
import com.calrenor.wulin.R;
import com.calrenor.wulin.adapter.AreaAdapter;
import com.calrenor.wulin.view.BottomNavigateActivity;
import com.calrenor.wulin.view.activity.contact.AddressBookActivity;
import com.calrenor.wulin.view.activity.customer.CustomerAddActivity;
import com.calrenor.wulin.view.activity.property.PurposePropertyActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomerAddTest {

    /** Two customers reported from the main tabs' add button, the second one picked from the contacts. */
    @Test
    public void reportTwoCustomersOneFromAContact() {
        // Cust.mainTabs logs in and picks the first city, so the add screen opens with that city
        // preset.
        BottomNavigateActivity main = Cust.mainTabs("13800000000");
        AppRun.click(main, R.id.bottom_tab_add);
        CustomerAddActivity add = Cust.next(CustomerAddActivity.class);
        assertEquals("北京", Cust.text(add, R.id.purpose_city_name));
        AppRun.type(add, R.id.customer_add_name, "张三");
        AppRun.type(add, R.id.custmer_add_tel, "13912345678");
        AppRun.click(add, R.id.customer_add_country_code_layout);
        DialogFragment codes = AppRun.dialog(add, "choose_country_code");
        // A drag from y 100 to -99900 scrolls the country-code wheel as far as it goes; the code
        // then shown is +886.
        AppRun.touch(codes.getDialog().findViewById(R.id.loopView), 10, 100, 10, -99900);
        AppRun.click(codes.getDialog().findViewById(R.id.choose_sex_ok_btn));
        assertEquals("+886", Cust.text(add, R.id.customer_add_country_code));
        // Save stays disabled until a project is chosen, even with a name and phone typed.
        assertFalse(add.findViewById(R.id.propery_buy_save).isEnabled());
        project(add);
        assertTrue(add.findViewById(R.id.propery_buy_save).isEnabled());
        AppRun.click(add, R.id.customer_add_buy_layout);
        RecyclerView areas = (RecyclerView) add.findViewById(R.id.customer_add_area);
        AppRun.waitFor("areas", () -> areas.getAdapter().getItemCount() == 4);
        // RecyclerView creates view holders only after measure and layout; without them
        // findViewHolderForAdapterPosition returns null.
        areas.measure(0, 0);
        areas.layout(0, 0, 900, 600);
        // a pick made before the section is closed and opened again is not sent
        areas.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.area_name).performClick();
        AppRun.click(add, R.id.customer_add_buy_layout);
        AppRun.click(add, R.id.customer_add_buy_layout);
        // Reopening the section reloads the areas and clears the pick at position 1.
        AppRun.waitFor("areas reloaded", () -> !((AreaAdapter) areas.getAdapter()).getItem(1).isChecked());
        areas.measure(0, 0);
        areas.layout(0, 0, 900, 600);
        // The reload replaced the holders, so the layout is repeated before the area at position 2
        // is picked. That area is the one sent, 110105 in the final check.
        areas.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.area_name).performClick();
        CustomerAddRulesTest.customMax(add, "800");
        assertEquals("800", Cust.text(add, R.id.maxValue));
        AppRun.type(add, R.id.property_add_remark, "看两居");
        AppRun.click(add, R.id.propery_buy_save);
        // After saving, the app opens the main tabs again with the extra defaultTab set to 3.
        assertEquals(3, Cust.until(BottomNavigateActivity.class).getIntExtra("defaultTab", 0));
        assertEquals(add.getString(R.string.customer_add_success), AppRun.toast());

        // Seeds one contact; when it is picked, its formatted number arrives as bare digits
        // without the country prefix, as the later check shows.
        AppRun.phones(7L, "Li Si", "+86 139-8765 4321");
        AppRun.click(main, R.id.bottom_tab_add);
        add = Cust.next(CustomerAddActivity.class);
        AppRun.click(add, R.id.custmer_add_contact);
        // Robolectric shows no permission prompt, so the test grants what the screen asked for and
        // calls its result handler itself, with request code 906 and two grants.
        String[] asked = shadowOf(add).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        add.onRequestPermissionsResult(906, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AddressBookActivity book = Cust.next(AddressBookActivity.class);
        ListView list = (ListView) book.findViewById(R.id.address_book_list);
        // The list is not laid out, so the first row is built from the adapter and its contact
        // layout tapped; this finishes the book with the picked contact.
        list.getAdapter().getView(0, null, list).findViewById(R.id.contact_layout).performClick();
        Cust.back(add, book);
        assertEquals("13987654321", Cust.text(add, R.id.custmer_add_tel));
        // Choosing woman sends sex 1; the first customer kept the default, which sends 2.
        AppRun.click(add, R.id.woman);
        project(add);
        AppRun.click(add, R.id.propery_buy_save);
        // Waiting for the main tabs to reopen ensures the second report has finished before the
        // server is queried.
        Cust.until(BottomNavigateActivity.class);

        // The server lists the later report first. Both customers were reported to project 1002,
        // so filed is true.
        JSONArray filed = Cust.filed("1002");
        assertEquals(2, filed.size());
        assertEquals("Li Si|13987654321|86|1|110100|true", Cust.fields(filed.getJSONObject(0), "custName", "custPhone",
                "countryCode", "sex", "cityId", "filed"));
        // The first customer carries only the area picked after the reopen, 110105, plus the
        // custom maximum of 800 and the remark.
        assertEquals("张三|13912345678|886|2|110105|800|看两居", Cust.fields(filed.getJSONObject(1), "custName", "custPhone",
                "countryCode", "sex", "areaIds", "maxPrice", "remark"));
    }

    /** Picks 海淀学府花园 (1002) among Beijing's three projects by typing part of its name. */
    private static void project(CustomerAddActivity add) {
        AppRun.click(add, R.id.purpose_property_layout);
        PurposePropertyActivity pick = Cust.next(PurposePropertyActivity.class);
        ListView list = (ListView) pick.findViewById(R.id.mainlist);
        // All three Beijing projects load before the search, so the drop to one row comes from the
        // name filter.
        AppRun.waitFor("projects", () -> list.getAdapter().getCount() == 3);
        AppRun.type(pick, R.id.purpose_property_search_name, "海淀");
        AppRun.waitFor("search", () -> list.getAdapter().getCount() == 1);
        // This plain list has no pull-to-refresh header, so position 0 is the first project.
        Cust.click(list, 0);
        Cust.back(add, pick);
        assertEquals("海淀学府花园", Cust.text(add, R.id.purpose_property_name));
    }
}
