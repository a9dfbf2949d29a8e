// Replacement for the vendor's config server (stand-in; the real one is outside code): remote switches,
// the native update answer and the H5 module list, each encrypted the way util/WulingManager decrypts it
// (AES with the first 16 hex digits of MD5(app secret) as key, then Base64), plus the module zips, made on
// the fly from the placeholder pages in <dir>/modules/<name>/. Every file is read again on each request.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class VendorServer {

    private static volatile File dir;

    static File dir() {
        return dir != null ? dir : new File(System.getProperty("stubserver.vendor", "stubs/vendor"));
    }

    static void setDir(File d) {
        dir = d;
    }

    static void handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/test/")) {
            path = path.substring(5);
        }
        Map<String, String> q = StubServer.parseQuery(ex.getRequestURI().getRawQuery());
        JSONObject apps = read("apps.json");
        String appKey = q.get("appkey");
        JSONObject answer = null;
        if (path.equals("/api/v1/config.shtml")) {
            JSONObject data = new JSONObject(true);
            for (Map.Entry<String, Object> e : read("config.json").entrySet()) {
                data.put(e.getKey(), e.getValue() == null ? "" : e.getValue().toString());
            }
            answer = envelope(data);
        } else if (path.equals("/api/v1/upgrade/check.shtml")) {
            answer = read("upgrade.json");
        } else if (path.startsWith("/api/v1/file/") && path.endsWith(".shtml")) {
            appKey = path.substring(13, path.lastIndexOf('/'));
            JSONArray list = new JSONArray();
            int n = 0;
            for (Object o : JSON.parseArray(text("modules.json").isEmpty() ? "[]" : text("modules.json"))) {
                JSONObject m = (JSONObject) o;
                JSONObject e = new JSONObject(true);
                e.put("idAppFileManager", ++n);
                e.put("idAppVersion", 1);
                e.put("versionCode", m.getIntValue("versionCode"));
                e.put("fileName", m.getString("fileName"));
                e.put("fileURL", "http://" + StubServer.VENDOR_HOST + "/modules/" + m.getString("fileName") + "/"
                        + m.getIntValue("versionCode") + ".zip");
                e.put("md5", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(zip(m.getString("fileName"))))));
                e.put("isDel", 0);
                list.add(e);
            }
            answer = envelope(list);
        } else if (path.startsWith("/modules/") && path.endsWith(".zip")) {
            String name = path.substring(9, path.lastIndexOf('/'));
            File folder = new File(dir(), "modules/" + name);
            if (name.contains("/") || name.contains("..") || !folder.isDirectory()) {
                StubServer.send(ex, 404, "text/plain", new byte[0]);
            } else {
                StubServer.send(ex, 200, "application/zip", zip(name));
            }
            return;
        }
        String secret = appKey == null ? null : apps.getString(appKey);
        if (answer == null || secret == null) {
            StubServer.send(ex, 404, "text/plain", ("unknown " + (answer == null ? "path" : "appkey " + appKey)).getBytes(StandardCharsets.UTF_8));
            return;
        }
        StubServer.send(ex, 200, "text/plain; charset=UTF-8", encrypt(answer.toJSONString(), secret).getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject envelope(Object data) {
        JSONObject j = new JSONObject(true);
        j.put("state", true);
        j.put("message", "");
        j.put("timestamp", String.valueOf(System.currentTimeMillis()));
        j.put("data", data);
        return j;
    }

    /** The inverse of WulingManager.aesDecode: the key is the first 16 characters of MD5(secret) in hex (32 digits, leading zeros kept). */
    static String encrypt(String json, String secret) throws Exception {
        String hex = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(secret.getBytes(StandardCharsets.UTF_8))));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(hex.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
    }

    /** Zips modules/<name>/ with fixed entry times, so the same pages give the same bytes (and MD5). */
    private static byte[] zip(String name) throws IOException {
        File root = new File(dir(), "modules/" + name);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            add(zip, root, "");
        }
        return out.toByteArray();
    }

    private static void add(ZipOutputStream zip, File folder, String prefix) throws IOException {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                add(zip, f, prefix + f.getName() + "/");
            } else {
                ZipEntry e = new ZipEntry(prefix + f.getName());
                e.setTime(946684800000L);
                zip.putNextEntry(e);
                zip.write(Files.readAllBytes(f.toPath()));
                zip.closeEntry();
            }
        }
    }

    private static String text(String name) throws IOException {
        File f = new File(dir(), name);
        return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
    }

    private static JSONObject read(String name) throws IOException {
        JSONObject j = JSON.parseObject(text(name));
        return j == null ? new JSONObject() : j;
    }
}
