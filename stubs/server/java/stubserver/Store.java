// Replacement for the app's server (stand-in): the API server's in-memory store, seeded from
// stubs/server/data/seed.json (cities with areas, projects, firms with stores, tenants, accounts).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class Store {

    final JSONObject seed;
    final List<JSONObject> accounts = new ArrayList<>();
    final Map<String, JSONObject> tokens = new HashMap<>();
    /** kind + ":" + phone -> code that has not been used yet */
    final Map<String, String> codes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final List<JSONObject> customers = new ArrayList<>();
    final List<JSONObject> filings = new ArrayList<>();
    final List<JSONObject> reminds = new ArrayList<>();
    /** invited phone -> invite code of the agent who invited it */
    final Map<String, String> invited = new HashMap<>();
    final List<JSONObject> feedback = new ArrayList<>();
    final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private long nextId = 100000;
    private final SecureRandom random = new SecureRandom();

    Store(File seedFile) throws IOException {
        seed = JSON.parseObject(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8));
        for (Object o : seed.getJSONArray("accounts")) {
            accounts.add((JSONObject) o);
        }
    }

    synchronized long nextId() {
        return ++nextId;
    }

    String newToken(JSONObject account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        return token;
    }

    String newCode(String kind, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(kind + ":" + phone, code);
        lastCodes.put(phone, code);
        System.out.println("code for " + phone + ": " + code);
        return code;
    }

    /** True once per code: a used code is gone. */
    boolean useCode(String kind, String phone, String code) {
        String want = codes.get(kind + ":" + phone);
        if (want == null || !want.equals(code)) {
            return false;
        }
        codes.remove(kind + ":" + phone);
        return true;
    }

    synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    synchronized List<JSONObject> feedback() {
        return new ArrayList<>(feedback);
    }

    synchronized JSONObject account(String phone, String tenantCode) {
        for (JSONObject a : accounts) {
            if (a.getString("phone").equals(phone) && a.getString("tenantCode").equals(tenantCode)) {
                return a;
            }
        }
        return null;
    }

    JSONObject accountByInviteCode(String tenantCode, String inviteCode) {
        for (JSONObject a : accounts) {
            if (a.getString("tenantCode").equals(tenantCode) && inviteCode.equalsIgnoreCase(a.getString("inviteCode"))) {
                return a;
            }
        }
        return null;
    }

    JSONObject tenant(String code) {
        return find(seed.getJSONArray("tenants"), "code", code);
    }

    JSONObject city(String id) {
        return find(seed.getJSONArray("cities"), "id", id);
    }

    JSONObject firm(String id) {
        return find(seed.getJSONArray("firms"), "id", id);
    }

    JSONObject project(String id) {
        return find(seed.getJSONArray("projects"), "id", id);
    }

    static JSONObject find(JSONArray list, String key, String value) {
        if (value == null) {
            return null;
        }
        for (Object o : list) {
            JSONObject j = (JSONObject) o;
            if (value.equals(j.getString(key))) {
                return j;
            }
        }
        return null;
    }

    /** A new account with the fields personal_details answers. */
    JSONObject newAccount(String phone, String tenantCode, String countryCode, int roleType) {
        JSONObject a = new JSONObject(true);
        a.put("phone", phone);
        a.put("tenantCode", tenantCode);
        a.put("countryCode", countryCode == null || countryCode.isEmpty() ? "86" : countryCode);
        a.put("password", "");
        a.put("agentType", roleType);
        JSONArray roles = new JSONArray();
        roles.add(roleType);
        a.put("roles", roles);
        a.put("nickName", "");
        a.put("name", "");
        a.put("sex", 0);
        a.put("headImg", "");
        a.put("inviteCode", "WL" + nextId());
        a.put("inviter", "");
        a.put("status", 1);
        a.put("authStatus", 0);
        a.put("straw", 0);
        a.put("grain", 0);
        a.put("cards", new JSONArray());
        accounts.add(a);
        return a;
    }
}
