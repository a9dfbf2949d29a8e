/*
 * Reports three customers to project 1001 through server calls. It then opens project 1002's
 * customer screen as the H5 page does, filters the list by a character two of the names share,
 * selects both rows and reports them together. Afterwards the server's filed list for 1002 marks
 * those two as filed and the third as not. The open and list helpers are also used by the batch
 * rules test.
 */
package com.calrenor.wulin.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.calrenor.wulin.AppRun;
import com.calrenor.wulin.R;
import com.calrenor.wulin.navigation.Navigator;
import com.calrenor.wulin.view.BottomNavigateActivity;
import com.calrenor.wulin.view.activity.customer.CustomerActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomerBatchTest {

    /** Two customers found by name among those already reported, reported to a project together. */
    @Test
    public void reportTwoFiledCustomersTogether() {
        BottomNavigateActivity main = Cust.mainTabs("13800000000");
        Cust.report("王五", "13911110001", "1001");
        Cust.report("王六", "13911110002", "1001");
        Cust.report("赵七", "13911110003", "1001");
        CustomerActivity screen = open(main);
        // All three customers are listed before the search narrows them.
        ListView list = list(screen, 3);
        AppRun.type(screen, R.id.customer_name_tel, "王");
        // Cust.rows leaves out the pull-to-refresh header rows, so the count is customers only.
        AppRun.waitFor("search", () -> Cust.rows(list).getCount() == 2);
        Cust.row(list, 0, R.id.customer_layout).performClick();
        Cust.row(list, 1, R.id.customer_layout).performClick();
        // The selection label includes the count of chosen rows, 2.
        assertTrue(Cust.text(screen, R.id.customer_select).contains("2"));
        AppRun.click(screen, R.id.customer_btn);
        // The screen finishes once the batch request succeeds, so the test polls for that before
        // reading the toast.
        AppRun.waitFor("the batch report", screen::isFinishing);
        assertEquals(screen.getString(R.string.customer_batch_report_success), AppRun.toast());
        JSONArray filed = Cust.filed("1002");
        // The order is the server's: the customer who was not chosen comes first, then the other
        // two in reverse order of reporting.
        assertEquals("赵七|false 王六|true 王五|true", Cust.fields(filed.getJSONObject(0), "custName", "filed") + " "
                + Cust.fields(filed.getJSONObject(1), "custName", "filed") + " " + Cust.fields(filed.getJSONObject(2), "custName", "filed"));
    }

    /** Opens the customers of project 1002 as the H5 project page does (reportClients). */
    static CustomerActivity open(BottomNavigateActivity main) {
        // Project 1002 is passed with its name, which the screen shows in its header.
        CustomerActivity screen = Cust.next(CustomerActivity.class,
                () -> Navigator.getInstance().navigateCustomerActivity(main, 1002, "海淀学府花园"));
        assertEquals("海淀学府花园", Cust.text(screen, R.id.property_name));
        return screen;
    }

    static ListView list(CustomerActivity screen, int rows) {
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.list)).getRefreshableView();
        // The adapter is null until the first load, and the exact row count is awaited so callers
        // get a settled list.
        AppRun.waitFor("customers", () -> list.getAdapter() != null && Cust.rows(list).getCount() == rows);
        return list;
    }
}
