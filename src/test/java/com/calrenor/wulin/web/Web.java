package com.calrenor.wulin.web;

import com.calrenor.wulin.AppRun;

import fi.iki.elonen.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.junit.rules.TemporaryFolder;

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

    static void write(File dir, String name, String text) throws Exception {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** The local H5 server's answer to path (without the leading /) as text; its type in type[0] when given. */
    static String get(String path, String... type) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + HttpServer.PORT + "/" + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            if (type.length > 0) {
                type[0] = c.getContentType();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b = in.read(); b >= 0; b = in.read()) {
                out.write(b);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
