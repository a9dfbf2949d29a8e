/*
 * Covers the friends list and invitations reached from the Me tab. The friends screen shows a
 * friend with their income and opens the dialer after a confirm dialog. The share dialog's "more"
 * entry sends a chooser with the invite text and link. The contact invite screen opens after a
 * granted permission and shows counts. It filters contacts by name, selects one and sends an
 * invite, after which a new screen shows the last count raised from 0 to 1.
 */
package com.calrenor.wulin.me;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calrenor.wulin.AppRun;
import com.calrenor.wulin.R;
import com.calrenor.wulin.view.BottomNavigateActivity;
import com.calrenor.wulin.view.activity.contact.InviteContactActivity;
import com.calrenor.wulin.view.activity.user.MyFriendsActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Test
    public void friendsAreListedTheLinkSharedAndAContactInvited() {
        // The data has the same shape as in the address book test: three contacts over five
        // numbers.
        AppRun.phones(1L, "Alice", "138 0000 0001", 1L, "Alice", "135 5555 6666", 2L, "Bob", "139-1234-5678",
                3L, "Carol", "137 1111 2222", 3L, "Carol", "136 3333 4444");
        BottomNavigateActivity main = Me.tab("13800000000", "北京");

        AppRun.click(main, R.id.my_friend_layout);
        MyFriendsActivity friends = AppRun.next(MyFriendsActivity.class);
        ListView rows = ((PullToRefreshListView) friends.findViewById(R.id.list)).getRefreshableView();
        // The adapter counts header and footer views, so having more than those means at least one
        // friend row has loaded.
        AppRun.waitFor("the friends", () -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        View li = Me.row(rows, 0);
        assertEquals("李小红", ((TextView) li.findViewById(R.id.friend_name)).getText().toString());
        assertEquals("12.5CNY", ((TextView) li.findViewById(R.id.my_friends_my_income)).getText().toString());
        // The call button asks for confirmation before anything is started.
        li.findViewById(R.id.my_friend_call_phone).performClick();
        AppRun.dialog(friends, "dialog_call_phone").getDialog().findViewById(R.id.btnOK).performClick();
        Intent call = AppRun.nextIntent();
        // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13800000001", call.getDataString());

        AppRun.click(main, R.id.user_invite_more);
        AppRun.dialog(main, "base_bottom_dialog").getDialog().findViewById(R.id.share_more).performClick();
        // The started intent is a chooser, and the share intent itself is carried in EXTRA_INTENT.
        Intent share = AppRun.nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        // The text is the formatted share content, then a space, then the invite link.
        assertEquals(main.getString(R.string.invite_friend_share_content, main.getString(R.string.app_name), "WL0001")
                + " http://api.domestic.example/share/invite/10001/WL0001.html", share.getStringExtra(Intent.EXTRA_TEXT));

        AppRun.click(main, R.id.user_invite_contact);
        // The contact invite asks for a permission first, and granting it is what opens the
        // screen.
        Me.permissions(main, true);
        InviteContactActivity invite = AppRun.next(InviteContactActivity.class);
        AppRun.waitFor("the registered count", () -> Me.text(invite, R.id.contacts_count).length() > 0);
        // The count text is formatted with 3, 1 and 0; 3 matches the three seeded contacts, and
        // the last value becomes 1 after the invite below.
        assertEquals(invite.getString(R.string.invite_contacts_count, 3, 1, 0), Me.text(invite, R.id.contacts_count));
        ListView list = (ListView) invite.findViewById(R.id.contacts_list);
        ListView carolPhones = (ListView) Me.row(list, 1).findViewById(R.id.contact_childlist);
        Me.row(list, 2); // Alice's two numbers, drawn after Carol's
        assertEquals("13633334444", ((TextView) Me.row(carolPhones, 1).findViewById(R.id.contact_child_phone)).getText().toString());
        // The lowercase query matches exactly one contact.
        AppRun.type(invite, R.id.invite_contact_search, "bo");
        assertEquals(1, list.getAdapter().getCount());
        View bob = Me.row(list, 0);
        bob.findViewById(R.id.contact_layout).performClick();
        // Selecting one contact puts the count 1 into the send button's text.
        assertEquals(invite.getString(R.string.invite_contacts_btn, 1), Me.text(invite, R.id.contacts_btn));
        AppRun.click(invite, R.id.contacts_btn);
        AppRun.waitFor("the invitation sent", invite::isFinishing);
        assertEquals(invite.getString(R.string.invite_contacts_send_success), AppRun.toast());

        AppRun.click(main, R.id.user_invite_contact);
        Me.permissions(main, true);
        InviteContactActivity again = AppRun.next(InviteContactActivity.class);
        // A new screen reads the counts again, which arrive later, so the text is polled.
        AppRun.waitFor("the invited count", () -> again.getString(R.string.invite_contacts_count, 3, 1, 1)
                .equals(Me.text(again, R.id.contacts_count)));
    }
}
