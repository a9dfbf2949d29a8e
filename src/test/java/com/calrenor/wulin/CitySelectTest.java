/*
 * Starts the app logged in with no saved city, which leads to CitySelectActivity. The rows that
 * carry a section_name list the server's cities in order. Once 上海 is located and matched, a tap on
 * the header city goes to the main tabs. It also saves the city's id and name under preference
 * keys suffixed with the phone number, so each account keeps its own choice.
 */
package com.calrenor.wulin;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.view.BottomNavigateActivity;
import com.calrenor.wulin.view.activity.city.CitySelectActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the app's start: the server's cities, the located city in the header, chosen by a tap. */
@RunWith(RobolectricTestRunner.class)
public class CitySelectTest {
    @Test
    public void loggedInStartWithoutCityChoosesTheLocatedCity() {
        AppRun.modulesInstalled();
        AppRun.login("13800000000", "abc123");
        AppRun.start(WelcomeActivity.class);
        CitySelectActivity screen = AppRun.next(CitySelectActivity.class);
        ListView list = AppRun.list(screen);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.section_name);
            // Only rows that have a section_name view are counted; other rows are left out.
            if (name != null) {
                shown.add(name.getText().toString());
            }
        }
        assertEquals(Arrays.asList("北京", "上海", "广州", "深圳"), shown);

        AppRun.allow(screen);
        AppRun.position("上海市", 31.2397, 121.4998);
        TextView located = (TextView) screen.findViewById(R.id.location_city_text);
        AppRun.waitFor("the located city", () -> located.getText().toString().equals("上海"));
        // The server's id for the city shows nothing on screen, so a second of real time is let
        // pass before the tap.
        long end = System.currentTimeMillis() + 1000;
        AppRun.waitFor("the server's id for it", () -> System.currentTimeMillis() > end);
        AppRun.click(screen, R.id.location_city_text);

        AppRun.next(BottomNavigateActivity.class);
        SharedPreferenceUtil prefs = SharedPreferenceUtil.getInstance(screen);
        assertEquals(310100L, prefs.getLong(SharedPreferenceUtil.SELECT_CITY_CODE + "_13800000000", 0));
        assertEquals("上海", prefs.getString(SharedPreferenceUtil.SELECT_CITY + "_13800000000", ""));
    }
}
