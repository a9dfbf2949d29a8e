/*
 * From a fresh start with only the stub server running, the welcome screen leads to GuideActivity.
 * Its pager has one page per entry of R.array.guides, and the last page's button opens
 * LoginActivity.
 */
package com.calrenor.wulin;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.calrenor.wulin.view.GuideActivity;
import com.calrenor.wulin.view.activity.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** On a fresh app: splash, the guide's pages, the last page's button to login (standard edition). */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {
    @Test
    public void firstStartShowsTheGuideWhoseLastPageOpensLogin() {
        AppRun.server();
        AppRun.start(WelcomeActivity.class);
        GuideActivity guide = AppRun.next(GuideActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
        int pages = guide.getResources().getStringArray(R.array.guides).length;
        assertEquals(pages, pager.getAdapter().getCount());
        // ViewPager keeps only pages near the current one as children, so it is moved to the last
        // page before they are searched. The loop fails if more than one of them shows guide_btn.
        pager.setCurrentItem(pages - 1);
        View button = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View b = pager.getChildAt(i).findViewById(R.id.guide_btn);
            if (b.getVisibility() == View.VISIBLE) {
                assertEquals("one page has the button", null, button);
                button = b;
            }
        }
        button.performClick();
        AppRun.next(LoginActivity.class);
    }
}
