/*
 * Runs as a single Robolectric test method used as a program. The stub server stays up for the
 * whole run and is stopped in finally even if a launch throws. Each pass of the main loop advances
 * the main looper by 100 ms of virtual time and sleeps 20 ms of real time so background threads
 * can progress. It then starts every activity the app asked for since the previous pass. After the
 * virtual time runs out, it walks the last started activity's view tree for visible, non-empty
 * texts.
 */
package com.calrenor.wulin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Starts the replacement servers, then the app the way a phone's launcher does: Robolectric has
 * created the manifest's Application; this starts the launcher intent's activity, runs the main
 * looper through the splash's delays for -Dstart.seconds of virtual time, follows each activity
 * started, and prints the screen reached and its visible texts. Not a test: only -Pstart compiles it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The port comes from -Dstart.port and defaults to 80.
        StubServer server = StubServer.start(Integer.getInteger("start.port", 80));
        try {
            Application app = RuntimeEnvironment.getApplication();
            say("application " + app.getClass().getName() + " (package " + app.getPackageName() + ")");
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity current = launch(app, launch);
            // SystemClock here is Robolectric's virtual clock, which idleFor advances. The loop
            // therefore lasts start.seconds of virtual time, for example about 100 passes for the
            // default 10 seconds.
            long end = SystemClock.uptimeMillis() + Long.getLong("start.seconds", 10) * 1000;
            while (SystemClock.uptimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                Intent next;
                // Drains every pending start in one pass. An intent that resolves to no activity
                // leaves current unchanged.
                while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                    Activity a = launch(app, next);
                    if (a != null) {
                        current = a;
                    }
                }
            }
            say("reached " + current.getClass().getName());
            StringBuilder texts = new StringBuilder();
            collect(current.getWindow().getDecorView(), texts);
            say("texts:" + texts);
        } finally {
            server.stop();
        }
    }

    private static Activity launch(Application app, Intent intent) throws Exception {
        // An explicit component is used as given. An implicit intent is resolved through the
        // package manager.
        String cls = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (cls == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            if (ri == null) {
                say("no activity for " + intent);
                return null;
            }
            cls = ri.activityInfo.name;
        }
        say("started " + cls);
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(Class.forName(cls).asSubclass(Activity.class), intent).setup().get();
    }

    private static void collect(View v, StringBuilder out) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields count too, since they are TextViews. Empty texts are left out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(" [").append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static void say(String s) {
        System.out.println("[start] " + s);
    }
}
