// Replacement for the app's servers (stand-in, no registry serves them): one listener that hands
// requests for app.vendor.example to the vendor's config server (VendorServer) and every other
// host (api.domestic.example, api.abroad.example, api.debug.example) to the app's API server (ApiServer).
package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    public static final String VENDOR_HOST = "app.vendor.example";

    private final HttpServer server;
    private final ExecutorService executor;

    private StubServer(int port) throws IOException {
        // binds where the hosts file sends the app's server names (127.0.0.1 in stubs/hosts)
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("api.domestic.example"), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", StubServer::dispatch);
        server.start();
    }

    /** Starts the listener on the hosts file's address of the app's servers, at port (0 = any free port). */
    public static StubServer start(int port) throws IOException {
        ApiServer.store();
        return new StubServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---- for tests ----

    /** The last login or register code sent to this phone, or null. */
    public static String lastCode(String phone) {
        return ApiServer.store().lastCode(phone);
    }

    /** Every feedback/v1/append kept so far (content, appFlag, phone, email, problemType, account). */
    public static List<JSONObject> feedback() {
        return ApiServer.store().feedback();
    }

    /** Drops accounts, tokens, codes, customers, uploads and feedback and reloads the seed. */
    public static void reset() {
        ApiServer.reset();
    }

    /** The folder with apps.json, config.json, upgrade.json, modules.json and modules/ (default stubs/vendor). */
    public static void setVendorDir(File dir) {
        VendorServer.setDir(dir);
    }

    public static File vendorDir() {
        return VendorServer.dir();
    }

    /** The account record (a live object: tests may change fields such as status), or null. */
    public static JSONObject account(String phone, String tenantCode) {
        return ApiServer.store().account(phone, tenantCode);
    }

    // ---- HTTP plumbing ----

    private static void dispatch(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host;
            String name = host.contains(":") ? host.substring(0, host.indexOf(':')) : host;
            if (VENDOR_HOST.equalsIgnoreCase(name)) {
                VendorServer.handle(ex);
            } else {
                ApiServer.handle(ex, host);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", ("server error: " + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Parses a query or urlencoded form. */
    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            if (!k.isEmpty()) {
                map.put(decode(k), decode(v));
            }
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Splits a multipart body: text parts go to fields, parts with a filename to files. */
    static void parseMultipart(byte[] body, String contentType, Map<String, String> fields, Map<String, byte[]> files) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> marks = new ArrayList<>();
        for (int i = indexOf(body, delim, 0); i >= 0; i = indexOf(body, delim, i + delim.length)) {
            marks.add(i);
        }
        for (int m = 0; m + 1 < marks.size(); m++) {
            int start = marks.get(m) + delim.length;
            int end = marks.get(m + 1);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > end) {
                continue;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = end;
            if (dataEnd - 2 >= dataStart && body[dataEnd - 2] == '\r' && body[dataEnd - 1] == '\n') {
                dataEnd -= 2;
            }
            String name = headerValue(head, "name");
            if (name == null) {
                continue;
            }
            byte[] data = Arrays.copyOfRange(body, dataStart, dataEnd);
            if (headerValue(head, "filename") != null) {
                files.put(name, data);
            } else {
                fields.put(name, new String(data, StandardCharsets.UTF_8));
            }
        }
    }

    private static String headerValue(String head, String key) {
        Matcher m = Pattern
                .compile("[;\\s]" + key + "=(\"([^\"]*)\"|([^;\\r\\n]*))").matcher(head);
        return m.find() ? (m.group(2) != null ? m.group(2) : m.group(3).trim()) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Starts the servers: args[0] = port (default 80). Data folders: -Dstubserver.seed, -Dstubserver.vendor. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        StubServer s = start(port);
        System.out.println("stub server listening on http://127.0.0.1:" + s.port()
                + " (Host api.domestic.example, api.abroad.example, api.debug.example -> API server; "
                + VENDOR_HOST + " -> vendor server)");
        System.out.println("seed: " + ApiServer.seedFile().getAbsolutePath() + ", vendor files: "
                + VendorServer.dir().getAbsolutePath());
    }
}
