package com.calrenor.wulin.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calrenor.wulin.AppRun;
import com.calrenor.wulin.R;
import com.calrenor.wulin.view.BottomNavigateActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import fi.iki.elonen.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** Helpers of the web tests: a vendor folder a test may change, GETs, the main tabs and bridge calls. */
final class Web {
    private Web() {
    }

    /** Starts the servers on a copy of stubs/vendor and returns the copy. */
    static File vendorCopy(TemporaryFolder tmp) throws IOException {
        File to = tmp.newFolder("vendor");
        copy(new File("stubs/vendor"), to);
        StubServer.setVendorDir(to);
        AppRun.server();
        return to;
    }

    private static void copy(File from, File to) throws IOException {
        for (File f : from.listFiles()) {
            File t = new File(to, f.getName());
            if (f.isDirectory() && t.mkdir()) {
                copy(f, t);
            } else if (f.isFile()) {
                Files.copy(f.toPath(), t.toPath());
            }
        }
    }

    static void write(File dir, String name, String text) throws IOException {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** The local H5 server's answer to path (no leading /); its type in type[0] when given. */
    static String get(String path, String... type) {
        return read("http://127.0.0.1:" + HttpServer.PORT + "/" + path, type);
    }

    /** The answer to a GET of url as text ("" when it fails); its type in type[0] when given. */
    static String read(String url, String... type) {
        try {
            URLConnection c = new URL(url).openConnection();
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                if (type.length > 0) {
                    type[0] = c.getContentType();
                }
                return s.useDelimiter("\\A").hasNext() ? s.next() : "";
            }
        } catch (IOException e) {
            return "";
        }
    }

    /** Runs the main looper for 1.5 s of real time, so the local servers' answers have all come. */
    static void settle() {
        long until = System.currentTimeMillis() + 1500;
        AppRun.waitFor("the answers", () -> System.currentTimeMillis() > until);
    }

    /**
     * Logs the seed account of this phone (tenant 10001) in, waits for the H5 module the login screen
     * downloads, and opens the main tabs (created and started) from the app's intent; Home is shown.
     */
    static ActivityController<BottomNavigateActivity> tabs(String phone) {
        AppRun.login(phone, "abc123");
        AppRun.waitFor("the H5 module", () -> !get("").isEmpty());
        settle();
        drain();
        Intent main = new Intent(RuntimeEnvironment.getApplication(), BottomNavigateActivity.class).putExtra("defaultTab", 0);
        return Robolectric.buildActivity(BottomNavigateActivity.class, main).create().start();
    }

    /** Forgets the activities started so far. */
    static void drain() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
    }

    /** The intent of the next screen the app opens, checked to be this screen. */
    static Intent opens(Class<?> screen) {
        Intent open = AppRun.nextIntent();
        assertEquals(screen.getName(), open.getComponent().getClassName());
        return open;
    }

    static BridgeWebView web(Activity screen) {
        return (BridgeWebView) screen.findViewById(R.id.bridgewebView);
    }

    /** Calls a bridge handler as a page does; the answer comes in [0]. */
    static String[] send(BridgeWebView web, String handler, String json) {
        String[] answer = new String[1];
        assertTrue(handler, web.handle(handler, json, a -> answer[0] = a));
        return answer;
    }

    /** Calls a bridge handler and waits for its answer. */
    static String call(BridgeWebView web, String handler, String json) {
        String[] answer = send(web, handler, json);
        AppRun.waitFor(handler + "'s answer", () -> answer[0] != null);
        return answer[0];
    }
}
