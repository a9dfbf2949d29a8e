/*
 * Uses a second agent account, whose store status the stub server can change, on the batch-report
 * screen for project 1002. Reporting with no customer chosen raises a toast. With one chosen, the
 * screen finishes and opens the add screen prefilled with that customer and the project. The add
 * button then opens the add screen at first, shows the audit dialog after status 2, and after
 * status 1 shows the attach dialog, whose OK opens the attach-store screen.
 */
package com.calrenor.wulin.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.calrenor.wulin.AppRun;
import com.calrenor.wulin.R;
import com.calrenor.wulin.view.BottomNavigateActivity;
import com.calrenor.wulin.view.activity.customer.CustomerActivity;
import com.calrenor.wulin.view.activity.customer.CustomerAddActivity;
import com.calrenor.wulin.view.activity.user.AttachStoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CustomerBatchRulesTest {

    /** Rules: none chosen, one chosen; the add button for a store agent approved, under audit, not attached. */
    @Test
    public void choiceAndStoreAgentStatus() {
        BottomNavigateActivity main = Cust.mainTabs("13800000001");
        // Reported to project 1001, the customer appears in project 1002's list as one not yet
        // filed there.
        Cust.report("孙八", "13922220001", "1001");
        CustomerActivity screen = CustomerBatchTest.open(main);
        // Only this account's single customer is listed, since the customers of the other account
        // are not its own.
        ListView list = CustomerBatchTest.list(screen, 1);
        AppRun.click(screen, R.id.customer_btn);
        assertEquals(screen.getString(R.string.customer_list_no_tip), AppRun.toast());
        Cust.row(list, 0, R.id.customer_layout).performClick();
        AppRun.click(screen, R.id.customer_btn);
        CustomerAddActivity add = Cust.next(CustomerAddActivity.class);
        assertTrue(screen.isFinishing());
        // The add screen is prefilled from the chosen row and from the project the batch screen
        // was opened for.
        assertEquals("孙八|13922220001|海淀学府花园", Cust.text(add, R.id.customer_add_name) + "|"
                + Cust.text(add, R.id.custmer_add_tel) + "|" + Cust.text(add, R.id.purpose_property_name));

        screen = CustomerBatchTest.open(main);
        AppRun.click(screen, R.id.customer_add_layout);
        // From the add button only the project is carried over.
        assertEquals("海淀学府花园", Cust.text(Cust.next(CustomerAddActivity.class), R.id.purpose_property_name));
        status(main, 2);
        AppRun.click(screen, R.id.customer_add_layout);
        AppRun.dialog(screen, "store_audit");
        status(main, 1);
        AppRun.click(screen, R.id.customer_add_layout);
        AppRun.dialog(screen, "attach_store").getDialog().findViewById(R.id.btnOK).performClick();
        Cust.next(AttachStoreActivity.class);
    }

    /** The agent's store status changes on the server; the me tab reads it again when shown. */
    private static void status(BottomNavigateActivity main, int status) {
        // Changes the stub server's record for this phone and tenant 10001 directly; the app sees
        // the change only after it reloads the profile.
        StubServer.account("13800000001", "10001").put("status", status);
        // Leaving the user tab and returning makes it fetch the profile again; the wait ends when
        // the application's user bean carries the new status.
        AppRun.click(main, R.id.bottom_tab_home);
        AppRun.click(main, R.id.bottom_tab_user);
        AppRun.waitFor("the profile", () -> main.getApp().getUserBean().getStatus() == status);
    }
}
