/*
 * Walks an agent with no store through applying to attach to one, then cancelling. From the
 * account screen the test opens the attach screen and picks a firm, first with the letter side bar
 * and then by search. It then picks a store of that firm; each picker's result is handed back with
 * receiveResult. It sends the application and confirms the dialog, and checks the account record
 * go from status 1 to 2 with the store name. Reopening shows a cancel button, and cancelling sets
 * the status back to 1.
 */
package com.calrenor.wulin.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.calrenor.wulin.AppRun;
import com.calrenor.wulin.R;
import com.calrenor.wulin.view.BottomNavigateActivity;
import com.calrenor.wulin.view.activity.user.AttachStoreActivity;
import com.calrenor.wulin.view.activity.user.BrokerCompanyActivity;
import com.calrenor.wulin.view.activity.user.BrokerDoorActivity;
import com.calrenor.wulin.view.activity.user.MyAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AttachStoreTest {

    @Test
    public void storeAgentAppliesForAStoreAndCancels() {
        // The account record is read back later to see what the application changed. The edits
        // below shape what the login reads.
        JSONObject me = StubServer.account("13800000001", "10001");
        // Status 1 with store id 0 and empty names gives an agent not attached to any store.
        me.put("status", 1);
        me.put("storeId", 0);
        me.put("storeName", "");
        me.put("firmName", "");
        BottomNavigateActivity main = Me.tab("13800000001", "北京");
        AppRun.click(main, R.id.my_user_layout);
        MyAccountActivity account = AppRun.next(MyAccountActivity.class);
        AppRun.click(account, R.id.my_account_store_layout);
        Intent attachIntent = AppRun.nextIntent();
        AttachStoreActivity attach = AppRun.start(AttachStoreActivity.class, attachIntent);
        // Applying stays disabled until a firm and a store are chosen.
        assertFalse(attach.findViewById(R.id.apply_attach_btn).isEnabled());

        // Choosing a store before a firm only shows the tip toast.
        AppRun.click(attach, R.id.attach_store_door_layout);
        assertEquals(attach.getString(R.string.broker_company_select_tip), AppRun.toast());

        AppRun.click(attach, R.id.attach_store_company_layout);
        Intent firmIntent = AppRun.nextIntent();
        BrokerCompanyActivity firms = AppRun.start(BrokerCompanyActivity.class, firmIntent);
        ListView firmList = (ListView) firms.findViewById(R.id.mainlist);
        AppRun.waitFor("the firms of 北京", () -> firmList.getAdapter().getCount() == 2);
        View bar = firms.findViewById(R.id.myview);
        // The touch lands 2.5/27 of the way down the letter bar; split into 27 equal rows, that is
        // the middle of the third row. The assertions show this row is C and that it moves the
        // list to the first firm under C.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 2.5f / 27, 0));
        assertEquals("C", Me.text(firms, R.id.big_letter));
        assertEquals(1, firmList.getSelectedItemPosition());
        AppRun.type(firms, R.id.company_search, "诚信");
        AppRun.waitFor("the firm searched", () -> firmList.getAdapter().getCount() == 1);
        firmList.performItemClick(null, 0, 0);
        // The picker runs as its own screen, so its result code and intent are fed to the attach
        // screen with receiveResult.
        shadowOf(attach).receiveResult(firmIntent, shadowOf(firms).getResultCode(), shadowOf(firms).getResultIntent());
        assertEquals("诚信置业", Me.text(attach, R.id.attach_store_company));

        AppRun.click(attach, R.id.attach_store_door_layout);
        Intent storeIntent = AppRun.nextIntent();
        BrokerDoorActivity stores = AppRun.start(BrokerDoorActivity.class, storeIntent);
        ListView storeList = (ListView) stores.findViewById(R.id.mainlist);
        // The store list is read for the firm picked above, which has one store.
        AppRun.waitFor("the stores of 诚信置业", () -> storeList.getAdapter().getCount() == 1);
        storeList.performItemClick(null, 0, 0);
        shadowOf(attach).receiveResult(storeIntent, shadowOf(stores).getResultCode(), shadowOf(stores).getResultIntent());
        assertEquals("中关村店", Me.text(attach, R.id.attach_store));

        AppRun.click(attach, R.id.apply_attach_btn);
        // Sending the application shows a success dialog, and its OK button lets the screen
        // finish.
        AppRun.dialog(attach, "attach_success").getDialog().findViewById(R.id.btnOK).performClick();
        AppRun.waitFor("the application sent", attach::isFinishing);
        // Status 2 on the record marks the pending application.
        assertEquals(2, me.getIntValue("status"));
        assertEquals("中关村店", me.getString("storeName"));
        // Passing the attach screen's result back makes the account screen show the audit text.
        shadowOf(account).receiveResult(attachIntent, shadowOf(attach).getResultCode(), shadowOf(attach).getResultIntent());
        assertEquals(attach.getString(R.string.attach_store_audit), Me.text(account, R.id.my_account_store));

        AppRun.click(account, R.id.my_account_store_layout);
        attach = AppRun.next(AttachStoreActivity.class);
        // With an application pending, the same button now cancels it.
        assertEquals(attach.getString(R.string.attach_store_cancel_btn), Me.text(attach, R.id.apply_attach_btn));
        AppRun.click(attach, R.id.apply_attach_btn);
        AppRun.waitFor("the application cancelled", attach::isFinishing);
        // Cancelling puts the record back to status 1, and the screen finishes with OK.
        assertEquals(1, me.getIntValue("status"));
        assertEquals(Activity.RESULT_OK, shadowOf(attach).getResultCode());
    }
}
