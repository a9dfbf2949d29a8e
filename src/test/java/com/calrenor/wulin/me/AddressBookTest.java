/*
 * Checks the address book picker from the Me tab. Contacts stay hidden until the user taps the
 * authorization button, and that opt-in is stored. Numbers are then grouped by contact id and
 * contacts sorted by name, and the list can be filtered by number or name. Tapping a number
 * returns the contact's name and that number, digits only, as an OK result. Five phone rows for
 * three contact ids are seeded, and rows are built straight from the adapters.
 */
package com.calrenor.wulin.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calrenor.wulin.AppRun;
import com.calrenor.wulin.R;
import com.calrenor.wulin.navigation.Navigator;
import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.view.BottomNavigateActivity;
import com.calrenor.wulin.view.activity.contact.AddressBookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {

    @Test
    public void contactIsSearchedAndPickedAfterTheOptIn() {
        // Each group is contact id, name and number. Ids 1 and 3 have two numbers each, so the
        // rows make three contacts.
        AppRun.phones(1L, "Zoe", "138 0000 0009", 1L, "Zoe", "135 5555 6666", 2L, "Bob", "139-1234-5678",
                3L, "Carol", "137 1111 2222", 3L, "Carol", "136 3333 4444");
        BottomNavigateActivity main = Me.tab("13800000000", "北京");
        Navigator.getInstance().navigateToOpenContact(main, true);
        AddressBookActivity book = AppRun.next(AddressBookActivity.class);
        // Before the opt-in the whole contact area is hidden.
        assertEquals(View.GONE, book.findViewById(R.id.root_contact).getVisibility());
        AppRun.click(book, R.id.address_book_authorization_btn);
        assertEquals(View.VISIBLE, book.findViewById(R.id.root_contact).getVisibility());
        assertTrue(SharedPreferenceUtil.getInstance(book).getBoolean(SharedPreferenceUtil.ALLOW_OPEN_ADDRESS_BOOK, false));

        ListView list = (ListView) book.findViewById(R.id.address_book_list);
        // There are three entries, one per contact id, not one per phone row.
        assertEquals(3, list.getAdapter().getCount());
        // The list is sorted by name, so the contact with id 2 comes first: B < C < Z.
        assertEquals("Bob", name(Me.row(list, 0)));
        ListView carolPhones = (ListView) Me.row(list, 1).findViewById(R.id.contact_childlist);
        Me.row(list, 2); // Zoe's two numbers, drawn after Carol's
        // The number is shown with its spaces removed: "136 3333 4444" becomes 13633334444.
        assertEquals("13633334444", ((TextView) Me.row(carolPhones, 1).findViewById(R.id.contact_child_phone)).getText().toString());
        // A search on digits found in only one number leaves one contact.
        AppRun.type(book, R.id.address_book_search, "1363");
        assertEquals(1, list.getAdapter().getCount());
        // The lowercase query still finds the contact whose name starts with "Car".
        AppRun.type(book, R.id.address_book_search, "car");
        assertEquals(1, list.getAdapter().getCount());
        View carol = Me.row(list, 0);
        // Tapping the contact row expands its list of numbers.
        carol.findViewById(R.id.contact_layout).performClick();
        ListView phones = (ListView) Me.row(list, 0).findViewById(R.id.contact_childlist);
        assertEquals(View.VISIBLE, phones.getVisibility());
        // Tapping the second number, the one checked above, picks it and closes the screen with
        // that result.
        Me.row(phones, 1).findViewById(R.id.contact_child_layout).performClick();

        assertTrue(book.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(book).getResultCode());
        Intent picked = shadowOf(book).getResultIntent();
        assertEquals("Carol", picked.getStringExtra("name"));
        assertEquals("13633334444", picked.getStringExtra("phone"));
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.contact_name)).getText().toString();
    }
}
