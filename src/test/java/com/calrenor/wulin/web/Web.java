package com.calrenor.wulin.web;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calrenor.wulin.AppRun;
import com.calrenor.wulin.R;
import com.calrenor.wulin.view.BottomNavigateActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import fi.iki.elonen.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** Helpers of the web and H5 tests: a vendor folder a test may change, and GETs on the local H5 server. */
final class Web {
    private Web() {
    }

    /** Starts the servers on a copy of stubs/vendor and returns the copy. */
    static File vendorCopy(TemporaryFolder tmp) throws Exception {
        Path from = Paths.get("stubs/vendor");
        Path to = tmp.newFolder("vendor").toPath();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path q = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(q);
                } else {
                    Files.copy(p, q);
                }
            }
        }
        StubServer.setVendorDir(to.toFile());
        AppRun.server();
        return to.toFile();
    }

    /** Runs the main looper for 1.5 s of real time, so the answers of the local servers have all come. */
    static void settle() {
        long until = System.currentTimeMillis() + 1500;
        AppRun.waitFor("the answers", () -> System.currentTimeMillis() > until);
    }

    /**
     * Logs the seed account of this phone (tenant 10001) in, waits for the H5 module the login screen downloads, and opens the main
     * tabs (created and started) from the intent the app uses; the Home tab is shown.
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

    static void write(File dir, String name, String text) throws Exception {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** The local H5 server's answer to path (without the leading /) as text; its type in type[0] when given. */
    static String get(String path, String... type) {
        return read("http://127.0.0.1:" + HttpServer.PORT + "/" + path, type);
    }

    /** The answer to a GET of url as text (an empty text when it fails); its type in type[0] when given. */
    static String read(String url, String... type) {
        try {
            URLConnection c = new URL(url).openConnection();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                for (int b = in.read(); b >= 0; b = in.read()) {
                    out.write(b);
                }
            }
            if (type.length > 0) {
                type[0] = c.getContentType();
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
