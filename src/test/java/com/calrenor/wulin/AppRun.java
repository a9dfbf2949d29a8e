package com.calrenor.wulin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.SDKInitializer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.calrenor.wulin.view.activity.user.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import stubdevice.ContactsProvider;
import stubserver.StubServer;

/**
 * Test support: the replacement servers in-process (one per test JVM: surefire forks a JVM per test
 * class), and the main looper run the way a phone runs it while the app's HTTP answers come in.
 */
public final class AppRun {
    private static StubServer server;

    private AppRun() {
    }

    public static void server() {
        if (server == null) {
            try {
                server = StubServer.start(80);
            } catch (Exception e) {
                throw new AssertionError("replacement server did not start", e);
            }
        }
    }

    /** Runs the main looper (and lets background threads work) until done holds; 20 s of real time at most. */
    public static void waitFor(String what, BooleanSupplier done) {
        if (!within(20000, done)) {
            throw new AssertionError("timed out waiting for " + what);
        }
    }

    private static boolean within(long millis, BooleanSupplier done) {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return true;
    }

    /** Runs the main looper through this much virtual time (the splash's and the dialogs' delays). */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the next activity the app starts, checks it is the expected screen and starts it from the app's intent. */
    public static <T extends Activity> T next(Class<T> screen) {
        Intent intent = nextIntent();
        assertNotNull("no activity started", intent.getComponent());
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    public static Intent nextIntent() {
        Intent[] started = new Intent[1];
        waitFor("an activity to start", () ->
                (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Clicks, then runs what the click posted (ButterKnife ignores a second click until its post has run). */
    public static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the app to show this toast (a server's answer comes later than the click). */
    public static void toast(String text) {
        waitFor("toast '" + text + "'", () -> text.equals(toast()));
    }

    /** Checks that the screen stays: the app starts no other activity. */
    public static void stays() {
        idle(500);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Logs in through the app's own login screen (operator picked in its dialog, password tab) and
     * returns the intent of the screen the app goes to next.
     */
    public static Intent login(String phone, String password) {
        return login(startLogin(), phone, 0, password);
    }

    /** The same on this login screen, with the operator wheel turned this many rows on from the one it shows first. */
    public static Intent login(LoginActivity login, String phone, int rows, String password) {
        WulinApplication app = (WulinApplication) RuntimeEnvironment.getApplication();
        String before = app.getSession();
        type(login, R.id.login_phone, phone);
        click(login, R.id.login_operator);
        operator(login, rows);
        type(login, R.id.login_pwd, password);
        click(login, R.id.login_btn);
        Intent[] next = new Intent[1];
        waitFor("the screen the login opens", () -> {
            if (!app.isLogin() || app.getSession().equals(before)) {
                // started before the answer, so not by the login (the H5 update's restart opens the main tabs)
                shadowOf(app).clearNextStartedActivities();
                return false;
            }
            return (next[0] = shadowOf(app).getNextStartedActivity()) != null;
        });
        return next[0];
    }

    /** In the operator dialog on this screen, turns the wheel this many rows on and presses OK. */
    public static void operator(FragmentActivity screen, int rows) {
        Dialog operators = dialog(screen, "").getDialog();
        float row = 36 * screen.getResources().getDisplayMetrics().scaledDensity; // its 18 sp text, rows twice as high
        touch(operators.findViewById(R.id.loopView), 100, 100, 100, 100 - rows * row);
        click(operators.findViewById(R.id.ok));
    }

    /** Draws a pattern with a finger over a 3x3 grid view (cells numbered row * 3 + column). */
    public static void draw(View grid, int... cells) {
        waitFor("the grid laid out", () -> grid.getWidth() > 0);
        float[] xy = new float[cells.length * 2];
        for (int i = 0; i < cells.length; i++) {
            xy[2 * i] = grid.getWidth() * (cells[i] % 3 * 2 + 1) / 6f;
            xy[2 * i + 1] = grid.getHeight() * (cells[i] / 3 * 2 + 1) / 6f;
        }
        touch(grid, xy);
    }

    /** Registers the contacts stand-in and puts one phone row per (contact id, name, number) triple. */
    public static void phones(Object... idNameNumber) {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        for (int i = 0; i < idNameNumber.length; i += 3) {
            ContentValues row = new ContentValues();
            row.put(Phone.CONTACT_ID, (Long) idNameNumber[i]);
            row.put(Phone.DISPLAY_NAME, (String) idNameNumber[i + 1]);
            row.put(Phone.NUMBER, (String) idNameNumber[i + 2]);
            RuntimeEnvironment.getApplication().getContentResolver().insert(Phone.CONTENT_URI, row);
        }
    }

    /** A finger put down on the first point (x, y), moved through the others and lifted on the last. */
    public static void touch(View view, float... xy) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 25, action, xy[i], xy[i + 1], 0));
        }
        int last = xy.length - 2;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + last * 25, MotionEvent.ACTION_UP, xy[last], xy[last + 1], 0));
    }

    /**
     * Starts the login screen and lets the H5 module update that its resume starts run to its end: the
     * update ends with a "201" notice that reopens the main tabs (WulingManager.restartApplication); that
     * intent is dropped, so the next one is the login's own. The update runs once per JVM and Robolectric
     * clears the broadcasts between tests: use it as the first screen of a class's only test.
     */
    public static LoginActivity startLogin() {
        server();
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        BooleanSupplier updated = () -> app.getBroadcastIntents().stream()
                .anyMatch(i -> "201".equals(i.getStringExtra("jpush_poptop")));
        if (moduleDirs().stream().anyMatch(dir -> !dir.exists())) {
            // The resume's three vendor requests share the HTTP library's one HttpContext, and now and
            // then one fails ("Connection has been shut down"); the app checks again on its next resume.
            if (!within(10000, updated)) {
                idle(5000);
                screen.pause().resume();
            }
            waitFor("the H5 module update", updated);
        }
        idle(100);
        while (app.getNextStartedActivity() != null) {
            // drop the main tabs the update's notice opened
        }
        return screen.get();
    }


    /** Waits for the dialog shown under this tag on the screen's support FragmentManager. */
    public static DialogFragment dialog(FragmentActivity screen, String tag) {
        Fragment[] found = new Fragment[1];
        waitFor("dialog '" + tag + "'", () -> {
            screen.getSupportFragmentManager().executePendingTransactions();
            found[0] = screen.getSupportFragmentManager().findFragmentByTag(tag);
            return found[0] != null && ((DialogFragment) found[0]).getDialog() != null;
        });
        return (DialogFragment) found[0];
    }

    /**
     * Marks the vendor's H5 modules (stubs/vendor/modules.json) as installed, as after an earlier
     * update, so no update runs and reopens the main tabs in the middle of a test.
     */
    public static void modulesInstalled() {
        moduleDirs().forEach(File::mkdirs);
    }

    /** The folders the app unzips the vendor's listed H5 modules into (a missing one: the update runs, ending with a "201" notice). */
    private static List<File> moduleDirs() {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "wuling/File");
        List<File> dirs = new ArrayList<>();
        try {
            for (Object o : JSON.parseArray(new String(Files.readAllBytes(new File(StubServer.vendorDir(), "modules.json").toPath()),
                    StandardCharsets.UTF_8))) {
                JSONObject m = (JSONObject) o;
                dirs.add(new File(dir, m.getString("fileName") + "/" + m.getString("versionCode")));
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return dirs;
    }

    /** The screen's pull-to-refresh list, once the server's answer has filled it. */
    public static ListView list(Activity screen) {
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.list)).getRefreshableView();
        waitFor("the list", () -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        return list;
    }

    /** Taps the list's row (0 = first item below the headers). */
    public static void tapRow(ListView list, int row) {
        int position = list.getHeaderViewsCount() + row;
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
    }

    /** Serves the vendor's files from a copy of stubs/vendor whose config.json (the remote switches) sets key. */
    public static void vendorSwitch(String key, String value) {
        try {
            Path from = Paths.get("stubs/vendor");
            Path copy = Files.createTempDirectory("vendor");
            try (Stream<Path> files = Files.walk(from)) {
                for (Path p : (Iterable<Path>) files::iterator) {
                    Files.copy(p, copy.resolve(from.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            Path config = copy.resolve("config.json");
            JSONObject switches = JSON.parseObject(new String(Files.readAllBytes(config), StandardCharsets.UTF_8));
            switches.put(key, value);
            Files.write(config, switches.toJSONString().getBytes(StandardCharsets.UTF_8));
            StubServer.setVendorDir(copy.toFile());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Takes the screen's permission request (started as an activity) and answers it as a user who allows it. */
    public static void allow(Activity screen) {
        nextIntent();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]);
    }

    /** Feeds the device's GPS position and the address Android's Geocoder gives for it (the Baidu location stand-in hands on to both). */
    public static void position(String locality, double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        Address address = new Address(Locale.CHINA);
        address.setLocality(locality);
        shadowOf(SDKInitializer.getGeocoder(app)).setFromLocation(Collections.singletonList(address));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }
}
