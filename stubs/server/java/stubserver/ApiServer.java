// Replacement for the app's API server (stand-in; the real one is outside code): every path in
// config/HttpConfig.java, answered with the app's envelope {status, errorMsg, data, token} where data is
// the JSON text of the bean the app parses. Works on the in-memory Store; the SMS gateway is replaced by
// printing each code ("code for <phone>: 123456") and keeping it for StubServer.lastCode.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {

    /** Parameter names of the endpoints that no first-commit file calls yet: adjust them here. */
    static final class P {
        // /customer/v1/report_customer (and the items of batch_filing_customer's CUSTOMERS list)
        static final String CUST_NAME = "custName", CUST_PHONE = "custPhone", COUNTRY_CODE = "countryCode",
                SEX = "sex", CITY_ID = "cityId", PROJECT_ID = "projectId", AREA_IDS = "areaIds",
                HOUSE_TYPE_IDS = "houseTypeIds", MIN_PRICE = "minPrice", MAX_PRICE = "maxPrice", REMARK = "remark";
        // /customer/v1/batch_filing_customer: PROJECT_ID plus CUSTOMER_IDS ("1,2" or "[1,2]") or CUSTOMERS (JSON list)
        static final String CUSTOMER_IDS = "customerIds", CUSTOMERS = "customers";
        // /customer/v1/already_filing_customer: optional PROJECT_ID, KEYWORD (name or phone), PAGE_NUMBER, PAGE_SIZE
        static final String KEYWORD = "nameOrPhone", PAGE_NUMBER = "pageNumber", PAGE_SIZE = "pageSize";
        // /city/v1/area_list: CITY_ID. /agent/v1/to_invite and /agent/v1/invite: PHONES ("a,b" or JSON list)
        static final String PHONES = "phones";
        static final String[] CUSTOMER_FIELDS = {COUNTRY_CODE, SEX, CITY_ID, AREA_IDS, HOUSE_TYPE_IDS, MIN_PRICE, MAX_PRICE, REMARK};
    }

    interface Handler {
        Object handle(Req r);
    }

    static class Req {
        String host;
        Map<String, String> q = new HashMap<>(), f = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        JSONObject me;
        String token;

        String p(String key) {
            String v = f.get(key);
            return v != null ? v : q.get(key);
        }

        String need(String key) {
            String v = p(key);
            if (v == null || v.trim().isEmpty()) {
                throw fail(this, 400, "缺少参数 " + key, "missing parameter " + key);
            }
            return v.trim();
        }

        long needLong(String key) {
            try {
                return Long.parseLong(need(key));
            } catch (NumberFormatException e) {
                throw fail(this, 400, "参数错误 " + key, "bad parameter " + key);
            }
        }

        boolean zh() {
            String lang = q.get("lang");
            return lang != null && lang.startsWith("zh");
        }

        boolean abroad() {
            return host.contains("abroad");
        }
    }

    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    static Fail fail(Req r, int status, String zh, String en) {
        return new Fail(status, r.zh() ? zh : en);
    }

    private static final Map<String, Handler> OPEN = new HashMap<>(), LOGIN = new HashMap<>();
    private static Store store;

    static synchronized Store store() {
        if (store == null) {
            reset();
        }
        return store;
    }

    static synchronized void reset() {
        try {
            store = new Store(seedFile());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed " + seedFile().getAbsolutePath(), e);
        }
    }

    static File seedFile() {
        return new File(System.getProperty("stubserver.seed", "stubs/server/data/seed.json"));
    }

    static {
        OPEN.put("/login/v1/get_login_captcha", ApiServer::loginCaptcha);
        OPEN.put("/reg/v1/get_reg_captcha_role", ApiServer::regCaptcha);
        OPEN.put("/login/v1/login", ApiServer::loginCode);
        OPEN.put("/login/v1/login_password", ApiServer::loginPassword);
        LOGIN.put("/login/v1/auto_login", r -> loginBean(r, r.me, r.token));
        OPEN.put("/reg/v1/register_role", ApiServer::register);
        OPEN.put("/login/v1/tenant/list", ApiServer::tenantList);
        OPEN.put("/login/v1/config", r -> pick(tenant(r), "agentAppRole", "agentAppPriorityRole"));
        OPEN.put("/reg/v1/wei_xin_invite", r -> {
            JSONObject j = new JSONObject();
            String code = store.invited.get(r.need("tenantCode") + "|" + r.need("phone"));
            j.put("code", code == null ? "" : code);
            return j;
        });
        OPEN.put("/feedback/v1/append", ApiServer::feedback);
        OPEN.put("/city/v1/list", r -> cities());
        OPEN.put("/loginFrontData/v1/city", r -> {
            tenant(r);
            return cities();
        });
        OPEN.put("/city/v1/city_name", ApiServer::cityByName);
        OPEN.put("/loginFrontData/v1/city_name", r -> {
            tenant(r);
            return cityByName(r);
        });
        OPEN.put("/city/v1/area_list", r -> city(r).getJSONArray("areas"));
        OPEN.put("/project/v1/search_project", r -> search(store.seed.getJSONArray("projects"), "cityId",
                city(r).getString("id"), r.p("projectName"), "id", "name", "firstChar", "cityId"));
        OPEN.put("/firm/v1/firm", r -> search(store.seed.getJSONArray("firms"), "cityId",
                city(r).getString("id"), r.p("firmName"), "id", "name", "firstChar", "cityId"));
        OPEN.put("/firm/v1/store", r -> search(firm(r).getJSONArray("stores"), null, null, r.p("shopName"),
                "id", "name", "firstChar"));

        LOGIN.put("/agent/v1/personal_details", r -> userBean(r.me));
        LOGIN.put("/agent/v1/password_reset", ApiServer::passwordReset);
        LOGIN.put("/agent/v1/nick_password", r -> nickPassword(r, false));
        LOGIN.put("/agent/v1/role_nick_password", r -> nickPassword(r, true));
        LOGIN.put("/upload/v1/img", ApiServer::upload);
        LOGIN.put("/agent/v1/sex_change", ApiServer::sexChange);
        LOGIN.put("/agent/v1/nick_name_change", r -> {
            r.me.put("nickName", checkName(r, r.need("nickName")));
            return r.me.getString("nickName");
        });
        LOGIN.put("/agent/v1/change_head_image", r -> {
            r.me.put("headImg", r.need("headImage"));
            return "";
        });
        LOGIN.put("/agent/v1/card_status", r -> r.me.getJSONArray("cards"));
        LOGIN.put("/firm/v1/firm_store_binding", ApiServer::binding);
        LOGIN.put("/firm/v1/cancel_attach", ApiServer::cancelAttach);
        LOGIN.put("/agent/v1/sign_read", r -> sign(r, false));
        LOGIN.put("/agent/v1/sign_write", r -> sign(r, true));
        LOGIN.put("/agent/v1/friends_list", ApiServer::friends);
        LOGIN.put("/agent/v1/invite_register", r -> "/share/invite/" + r.me.getString("tenantCode") + "/"
                + r.me.getString("inviteCode") + ".html");
        LOGIN.put("/agent/v1/to_invite", r -> contactInfo(r, phones(r)));
        LOGIN.put("/agent/v1/invite", ApiServer::invite);
        LOGIN.put("/customer/v1/report_customer", ApiServer::reportCustomer);
        LOGIN.put("/customer/v1/batch_filing_customer", ApiServer::batchFiling);
        LOGIN.put("/customer/v1/already_filing_customer", ApiServer::filedCustomers);
        LOGIN.put("/customer/v1/remind_add", r -> saveRemind(r, null));
        LOGIN.put("/customer/v1/remind_update", r -> saveRemind(r, ownRemind(r)));
        LOGIN.put("/customer/v1/remind_delete", r -> {
            store.reminds.remove(ownRemind(r));
            return "";
        });
        LOGIN.put("/customer/v1/remind_custintent_agent_list", r -> reminds(r, "custAgentId", r.need("custintentAgentId")));
        LOGIN.put("/customer/v1/remind_list", r -> reminds(r, null, r.p("remindTime")));
    }

    static void handle(HttpExchange ex, String host) throws IOException {
        String path = ex.getRequestURI().getPath();
        if ("GET".equals(ex.getRequestMethod())) {
            byte[] img = path.startsWith("/upload/img/") ? store().images.get(path.substring(12)) : null;
            File www = new File(seedFile().getParentFile(), "www"), page = new File(www, path);
            if (img != null) {
                StubServer.send(ex, 200, "image/jpeg", img);
            } else if (page.isFile() && page.getCanonicalPath().startsWith(www.getCanonicalPath() + File.separator)) {
                StubServer.send(ex, 200, path.endsWith(".png") ? "image/png" : "text/html; charset=UTF-8",
                        Files.readAllBytes(page.toPath()));
            } else if (path.matches("/share/invite/\\w+/\\w+\\.html")) {
                String[] part = path.substring(14, path.length() - 5).split("/");
                StubServer.send(ex, 200, "text/html; charset=UTF-8", ("<html><body><h1>Invitation</h1><p>tenant " + part[0]
                        + ", invite code " + part[1] + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                StubServer.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        Req r = new Req();
        r.host = host;
        r.q = StubServer.parseQuery(ex.getRequestURI().getRawQuery());
        byte[] body = StubServer.readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            StubServer.parseMultipart(body, type, r.f, r.files);
        } else {
            r.f = StubServer.parseQuery(new String(body, StandardCharsets.UTF_8));
        }
        JSONObject env = new JSONObject(true);
        Handler h = OPEN.get(path);
        Store s = store();
        synchronized (s) {
            r.token = r.q.get("token");
            r.me = r.token == null ? null : s.tokens.get(r.token);
            try {
                if (h == null && (h = LOGIN.get(path)) != null && r.me == null) {
                    throw fail(r, 401, "登录已失效，请重新登录", "not logged in or login expired");
                }
                if (h == null) {
                    throw new Fail(404, "no such interface " + path);
                }
                Object data = h.handle(r);
                env.put("status", 200);
                env.put("errorMsg", "");
                env.put("data", data instanceof String ? data : JSON.toJSONString(data));
                env.put("token", r.token == null ? "" : r.token);
            } catch (Fail e) {
                env.put("status", e.status);
                env.put("errorMsg", e.getMessage());
                env.put("data", "");
                env.put("token", "");
            }
        }
        StubServer.send(ex, env.getIntValue("status") == 404 ? 404 : 200, "application/json; charset=UTF-8",
                env.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- login, register, codes ----

    private static Object loginCaptcha(Req r) {
        String phone = r.need("phone");
        if (store.account(phone, r.need("tenantCode")) == null) {
            throw fail(r, 400, "手机号未注册", "this phone is not registered");
        }
        store.newCode("login", phone);
        return "";
    }

    private static Object regCaptcha(Req r) {
        String phone = checkPhone(r, r.need("phone"));
        int role = role(r, tenant(r));
        JSONObject a = store.account(phone, r.need("tenantCode"));
        if (a != null && a.getJSONArray("roles").contains(role)) {
            throw fail(r, 400, "该手机号已注册", "this phone is already registered");
        }
        store.newCode("reg", phone);
        return "";
    }

    private static Object loginCode(Req r) {
        String phone = r.need("phone");
        JSONObject a = store.account(phone, r.need("tenantCode"));
        if (a == null) {
            throw fail(r, 400, "手机号未注册", "this phone is not registered");
        }
        if (!store.useCode("login", phone, r.need("msgcode"))) {
            throw fail(r, 400, "验证码错误", "wrong verification code");
        }
        return login(r, a);
    }

    private static Object loginPassword(Req r) {
        JSONObject a = store.account(r.need("phone"), r.need("tenantCode"));
        if (a == null) {
            throw fail(r, 400, "手机号未注册", "this phone is not registered");
        }
        String pwd = a.getString("password");
        if (pwd == null || pwd.isEmpty() || !pwd.equals(r.need("password"))) {
            throw fail(r, 400, "密码错误", "wrong password");
        }
        return login(r, a);
    }

    private static Object register(Req r) {
        String phone = checkPhone(r, r.need("phone"));
        String tenantCode = r.need("tenantCode");
        int role = role(r, tenant(r));
        if (!store.useCode("reg", phone, r.need("msgcode"))) {
            throw fail(r, 400, "验证码错误", "wrong verification code");
        }
        JSONObject a = store.account(phone, tenantCode);
        if (a == null) {
            a = store.newAccount(phone, tenantCode, r.p("countryCode"), role);
        } else if (a.getJSONArray("roles").contains(role)) {
            throw fail(r, 400, "该手机号已注册", "this phone is already registered");
        } else {
            a.getJSONArray("roles").add(role);
        }
        return login(r, a);
    }

    private static Object login(Req r, JSONObject a) {
        r.token = store.newToken(a);
        return loginBean(r, a, r.token);
    }

    private static JSONObject loginBean(Req r, JSONObject a, String token) {
        int agentType = a.getIntValue("agentType");
        JSONArray roles = a.getJSONArray("roles");
        JSONObject b = new JSONObject(true);
        b.put("alias", a.getString("phone") + "_" + a.getString("tenantCode"));
        b.put("tags", a.getString("tenantCode") + ",agent" + agentType);
        b.put("agentTypeFlag", agentType > 0);
        b.put("agentType", agentType);
        b.put("appRole", roles.contains(1) && roles.contains(2) ? 1 : roles.contains(2) ? 2 : roles.contains(1) ? 3 : 0);
        b.put("appPriorityRole", agentType);
        b.put("passwordFlag", !a.getString("password").isEmpty());
        b.put("token", token);
        b.put("isAbroad", r.abroad() ? 1 : 0);
        b.put("countryCode", a.getString("countryCode"));
        b.put("mapType", r.abroad() ? "google" : "baidu");
        b.put("currencyType", r.abroad() ? "MYR" : "CNY");
        b.put("timeZone", r.abroad() ? "Asia/Kuala_Lumpur" : "Asia/Shanghai");
        b.put("versionCopyRight", "Copyright © 2017 " + store.tenant(a.getString("tenantCode")).getString("shortName"));
        b.put("shareHost", r.abroad() ? "http://share.abroad.example/" : "http://share.agent.example/");
        b.put("userTenantCode", a.getString("tenantCode"));
        return b;
    }

    private static Object tenantList(Req r) {
        String phone = r.need("phone");
        JSONArray list = new JSONArray();
        for (JSONObject a : store.accounts) {
            if (a.getString("phone").equals(phone)) {
                list.add(pick(store.tenant(a.getString("tenantCode")), "code", "shortName"));
            }
        }
        return list;
    }

    // ---- profile ----

    static JSONObject userBean(JSONObject a) {
        JSONObject u = pick(a, "phone", "countryCode", "nickName", "name", "headImg", "sex", "status", "authStatus",
                "firmId", "firmName", "storeId", "storeName", "inviteCode", "straw", "grain");
        if (a.getIntValue("agentType") > 0) {
            u.put("agentType", a.getIntValue("agentType"));
        }
        return u;
    }

    private static Object passwordReset(Req r) {
        if (!r.me.getString("phone").equals(r.need("phone"))) {
            throw fail(r, 400, "手机号与登录账号不一致", "the phone is not the logged-in account");
        }
        r.me.put("password", checkPassword(r));
        return "";
    }

    private static Object nickPassword(Req r, boolean withRole) {
        String nick = checkName(r, r.need("nickName"));
        String pwd = checkPassword(r);
        String inviteCode = r.p("inviteCode");
        if (inviteCode != null && !inviteCode.trim().isEmpty()) {
            JSONObject inviter = store.accountByInviteCode(r.me.getString("tenantCode"), inviteCode.trim());
            if (inviter == null || inviter == r.me) {
                throw fail(r, 400, "邀请码无效", "invalid invite code");
            }
            if (r.me.getString("inviter").isEmpty()) {
                r.me.put("inviter", inviter.getString("inviteCode"));
            }
        }
        if (withRole) {
            int role = role(r, store.tenant(r.me.getString("tenantCode")));
            r.me.put("agentType", role);
            if (!r.me.getJSONArray("roles").contains(role)) {
                r.me.getJSONArray("roles").add(role);
            }
        }
        r.me.put("nickName", nick);
        r.me.put("password", pwd);
        return "";
    }

    private static Object sexChange(Req r) {
        String sex = r.need("sex");
        if (!sex.equals("1") && !sex.equals("2")) {
            throw fail(r, 400, "性别错误", "sex must be 1 or 2");
        }
        r.me.put("sex", Integer.parseInt(sex));
        return sex;
    }

    private static Object upload(Req r) {
        byte[] img = r.files.get("img");
        if (img == null || img.length == 0) {
            throw fail(r, 400, "图片不存在", "no image in part img");
        }
        String name = store.nextId() + ".jpg";
        store.images.put(name, img);
        return "http://" + r.host + "/upload/img/" + name;
    }

    private static Object feedback(Req r) {
        JSONObject fb = pick(r.f, "content", "appFlag", "phone", "email", "problemType");
        r.need("content");
        fb.put("account", r.me == null ? "" : r.me.getString("phone"));
        fb.put("time", System.currentTimeMillis());
        store.feedback.add(fb);
        return "";
    }

    // ---- firms and stores ----

    private static Object binding(Req r) {
        JSONObject firm = firm(r);
        JSONObject shop = Store.find(firm.getJSONArray("stores"), "id", r.need("storeId"));
        if (shop == null) {
            throw fail(r, 400, "门店不存在", "no such store in this firm");
        }
        int status = r.me.getIntValue("status");
        if (status == 2 || status == 3) {
            throw fail(r, 400, status == 2 ? "申请审核中" : "已挂靠门店", status == 2 ? "an application is under audit" : "already attached");
        }
        r.me.put("status", 2);
        r.me.put("firmId", firm.getLongValue("id"));
        r.me.put("firmName", firm.getString("name"));
        r.me.put("storeId", shop.getLongValue("id"));
        r.me.put("storeName", shop.getString("name"));
        return "";
    }

    private static Object cancelAttach(Req r) {
        if (r.me.getLongValue("storeId") == 0) {
            throw fail(r, 400, "未挂靠门店", "not attached to a store");
        }
        r.me.put("status", 1);
        r.me.put("firmId", 0);
        r.me.put("firmName", "");
        r.me.put("storeId", 0);
        r.me.put("storeName", "");
        return "";
    }

    // ---- sign-in ----

    private static Object sign(Req r, boolean write) {
        JSONObject a = r.me;
        long today = LocalDate.now().toEpochDay();
        long last = a.getLongValue("signDay");
        int streak = a.getIntValue("signStreak");
        JSONArray rewards = store.seed.getJSONArray("signRewards");
        int days;
        if (write) {
            if (last == today) {
                throw fail(r, 400, "今天已签到", "already signed today");
            }
            streak = last == today - 1 ? streak + 1 : 1;
            a.put("signDay", today);
            a.put("signStreak", streak);
            days = (streak - 1) % 7 + 1;
            a.put("straw", a.getIntValue("straw") + rewards.getIntValue(days - 1));
        } else {
            days = last == today ? (streak - 1) % 7 + 1 : last == today - 1 ? streak % 7 + 1 : 1;
        }
        JSONObject b = new JSONObject(true);
        b.put("days", days);
        for (int i = 1; i <= 7; i++) {
            b.put("day" + i, rewards.getIntValue(i - 1));
        }
        b.put("flag", a.getLongValue("signDay") == today);
        b.put("straw", a.getIntValue("straw"));
        b.put("grain", a.getIntValue("grain"));
        return b;
    }

    // ---- friends and invitations ----

    private static List<JSONObject> invitees(JSONObject a) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject x : store.accounts) {
            if (x.getString("tenantCode").equals(a.getString("tenantCode")) && a.getString("inviteCode").equals(x.getString("inviter"))) {
                list.add(x);
            }
        }
        return list;
    }

    private static Object friends(Req r) {
        List<JSONObject> all = invitees(r.me);
        JSONArray page = new JSONArray();
        for (JSONObject x : page(r, all)) {
            JSONObject fb = pick(x, "headImg", "name", "nickName", "phone");
            int filed = 0;
            for (JSONObject f : store.filings) {
                filed += f.getString("agent").equals(agentKey(x)) ? 1 : 0;
            }
            fb.put("renGouNum", filed);
            fb.put("directProfit", x.getDoubleValue("directProfit"));
            fb.put("totalProfit", x.getDoubleValue("totalProfit"));
            fb.put("friends", invitees(x).size());
            page.add(fb);
        }
        return page;
    }

    private static List<String> phones(Req r) {
        String raw = r.need(P.PHONES);
        List<String> list = new ArrayList<>();
        for (Object o : raw.startsWith("[") ? JSON.parseArray(raw) : Arrays.asList(raw.split("[,;\\s]+"))) {
            String p = String.valueOf(o).replaceAll("[\\s-]", "");
            if (!p.isEmpty()) {
                list.add(p);
            }
        }
        return list;
    }

    private static JSONObject contactInfo(Req r, List<String> phones) {
        String tenantCode = r.me.getString("tenantCode");
        JSONArray registered = new JSONArray();
        for (String p : phones) {
            if (store.account(p, tenantCode) != null) {
                registered.add(p);
            }
        }
        int count = 0;
        for (Map.Entry<String, String> e : store.invited.entrySet()) {
            count += e.getKey().startsWith(tenantCode + "|") && e.getValue().equals(r.me.getString("inviteCode")) ? 1 : 0;
        }
        JSONObject info = new JSONObject(true);
        info.put("invitedCount", count);
        info.put("registerStaff", registered);
        return info;
    }

    private static Object invite(Req r) {
        List<String> phones = phones(r);
        for (String p : phones) {
            if (store.account(p, r.me.getString("tenantCode")) == null) {
                store.invited.put(r.me.getString("tenantCode") + "|" + p, r.me.getString("inviteCode"));
                System.out.println("invitation for " + p + ": " + r.me.getString("inviteCode"));
            }
        }
        return contactInfo(r, phones);
    }

    // ---- customers ----

    private static String agentKey(JSONObject a) {
        return a.getString("phone") + "|" + a.getString("tenantCode");
    }

    private static JSONObject customer(Req r, String id) {
        for (JSONObject c : store.customers) {
            if (c.getString("id").equals(id) && c.getString("agent").equals(agentKey(r.me))) {
                return c;
            }
        }
        return null;
    }

    /** Finds this agent's customer by phone (updating it) or adds one, from the P.* fields of src. */
    private static JSONObject upsertCustomer(Req r, Map<String, ?> src) {
        Object name = src.get(P.CUST_NAME), phone = src.get(P.CUST_PHONE);
        if (name == null || phone == null || name.toString().trim().isEmpty() || !phone.toString().trim().matches("\\+?\\d{5,15}")) {
            throw fail(r, 400, "客户姓名或电话错误", "customer name or phone missing or invalid");
        }
        JSONObject c = null;
        for (JSONObject x : store.customers) {
            if (x.getString("agent").equals(agentKey(r.me)) && x.getString("custPhone").equals(phone.toString().trim())) {
                c = x;
            }
        }
        if (c == null) {
            c = new JSONObject(true);
            c.put("id", store.nextId());
            c.put("agent", agentKey(r.me));
            c.put("custPhone", phone.toString().trim());
            c.put("createTime", System.currentTimeMillis());
            store.customers.add(c);
        }
        c.put("custName", name.toString().trim());
        for (String k : P.CUSTOMER_FIELDS) {
            if (src.get(k) != null) {
                c.put(k, src.get(k).toString());
            }
        }
        return c;
    }

    private static boolean file(JSONObject c, JSONObject project) {
        for (JSONObject f : store.filings) {
            if (f.getLongValue("customerId") == c.getLongValue("id") && f.getString("projectId").equals(project.getString("id"))) {
                return false;
            }
        }
        JSONObject f = new JSONObject(true);
        f.put("customerId", c.getLongValue("id"));
        f.put("projectId", project.getString("id"));
        f.put("agent", c.getString("agent"));
        f.put("time", System.currentTimeMillis());
        store.filings.add(f);
        return true;
    }

    private static JSONObject project(Req r) {
        JSONObject p = store.project(r.need(P.PROJECT_ID));
        if (p == null) {
            throw fail(r, 400, "项目不存在", "no such project");
        }
        return p;
    }

    private static JSONObject customerOut(JSONObject c, String projectId) {
        JSONObject out = new JSONObject(true);
        out.putAll(c);
        out.remove("agent");
        JSONArray names = new JSONArray();
        boolean filed = false;
        for (JSONObject f : store.filings) {
            if (f.getLongValue("customerId") == c.getLongValue("id")) {
                names.add(store.project(f.getString("projectId")).getString("name"));
                filed |= f.getString("projectId").equals(projectId);
            }
        }
        out.put("projectNames", names);
        out.put("filed", filed);
        return out;
    }

    private static Object reportCustomer(Req r) {
        JSONObject project = project(r);
        Map<String, String> src = new HashMap<>(r.q);
        src.putAll(r.f);
        JSONObject c = upsertCustomer(r, src);
        if (!file(c, project)) {
            throw fail(r, 400, "该客户已报备此项目", "this customer is already reported for this project");
        }
        return customerOut(c, project.getString("id"));
    }

    private static Object batchFiling(Req r) {
        JSONObject project = project(r);
        List<JSONObject> list = new ArrayList<>();
        String ids = r.p(P.CUSTOMER_IDS);
        if (ids != null && !ids.trim().isEmpty()) {
            for (String id : ids.replaceAll("[\\[\\]\"\\s]", "").split(",")) {
                JSONObject c = customer(r, id);
                if (c == null) {
                    throw fail(r, 400, "客户不存在 " + id, "no such customer " + id);
                }
                list.add(c);
            }
        } else {
            for (Object o : JSON.parseArray(r.need(P.CUSTOMERS))) {
                list.add(upsertCustomer(r, (JSONObject) o));
            }
        }
        int filed = 0;
        for (JSONObject c : list) {
            filed += file(c, project) ? 1 : 0;
        }
        if (filed == 0) {
            throw fail(r, 400, "客户已报备此项目", "the customers are already reported for this project");
        }
        return String.valueOf(filed);
    }

    private static Object filedCustomers(Req r) {
        String key = r.p(P.KEYWORD);
        List<JSONObject> mine = new ArrayList<>();
        for (int i = store.customers.size() - 1; i >= 0; i--) {
            JSONObject c = store.customers.get(i);
            if (c.getString("agent").equals(agentKey(r.me)) && (key == null || c.getString("custName").contains(key)
                    || c.getString("custPhone").contains(key))) {
                mine.add(customerOut(c, r.p(P.PROJECT_ID)));
            }
        }
        return page(r, mine);
    }

    // ---- reminders ----

    private static JSONObject ownRemind(Req r) {
        String id = r.need("id");
        for (JSONObject x : store.reminds) {
            if (x.getString("id").equals(id) && x.getString("agent").equals(agentKey(r.me))) {
                return x;
            }
        }
        throw fail(r, 400, "提醒不存在", "no such reminder");
    }

    private static Object saveRemind(Req r, JSONObject rem) {
        String content = r.need("content");
        long time = r.needLong("remindTime");
        if (rem == null) {
            rem = new JSONObject(true);
            rem.put("id", store.nextId());
            rem.put("agent", agentKey(r.me));
            rem.put("custAgentId", String.valueOf(r.needLong("custAgentId")));
            JSONObject c = customer(r, rem.getString("custAgentId"));
            rem.put("custName", c == null ? "" : c.getString("custName"));
            store.reminds.add(rem);
        }
        rem.put("content", content.length() > 120 ? content.substring(0, 120) : content);
        rem.put("remindTime", String.valueOf(time));
        rem.put("lastTime", System.currentTimeMillis());
        return remindOut(rem);
    }

    private static JSONObject remindOut(JSONObject rem) {
        JSONObject out = new JSONObject(true);
        out.putAll(rem);
        out.remove("agent");
        return out;
    }

    private static Object reminds(Req r, String key, String value) {
        JSONArray list = new JSONArray();
        for (JSONObject x : store.reminds) {
            if (x.getString("agent").equals(agentKey(r.me)) && (key != null ? x.getString(key).equals(value)
                    : value == null || value.isEmpty() || x.getLongValue("remindTime") >= Long.parseLong(value))) {
                list.add(remindOut(x));
            }
        }
        return list;
    }

    // ---- lookups and helpers ----

    private static JSONObject tenant(Req r) {
        JSONObject t = store.tenant(r.need("tenantCode"));
        if (t == null) {
            throw fail(r, 400, "运营商不存在", "unknown tenant code");
        }
        return t;
    }

    /** roleType 1 (store) or 2 (member), as far as the tenant's agentAppRole (1 both, 2 member, 3 store) allows. */
    private static int role(Req r, JSONObject tenant) {
        String role = r.need("roleType");
        int allowed = tenant.getIntValue("agentAppRole");
        if (!(role.equals("1") && allowed != 2 || role.equals("2") && allowed != 3)) {
            throw fail(r, 400, "不支持该角色注册", "this role cannot register here");
        }
        return Integer.parseInt(role);
    }

    private static JSONObject city(Req r) {
        JSONObject c = store.city(r.need("cityId"));
        if (c == null) {
            throw fail(r, 400, "城市不存在", "no such city");
        }
        return c;
    }

    private static JSONObject firm(Req r) {
        JSONObject f = store.firm(r.need("firmId"));
        if (f == null) {
            throw fail(r, 400, "公司不存在", "no such firm");
        }
        return f;
    }

    private static JSONArray cities() {
        JSONArray list = new JSONArray();
        for (Object o : store.seed.getJSONArray("cities")) {
            list.add(pick((JSONObject) o, "id", "name", "pid", "level"));
        }
        return list;
    }

    private static Object cityByName(Req r) {
        String name = r.need("cityName").replace("市", "");
        for (Object o : store.seed.getJSONArray("cities")) {
            JSONObject c = (JSONObject) o;
            if (name.contains(c.getString("name")) || c.getString("name").contains(name)) {
                return pick(c, "id", "name", "pid", "level");
            }
        }
        throw fail(r, 400, "当前城市未开通", "this city is not served");
    }

    private static JSONArray search(JSONArray list, String key, String value, String name, String... fields) {
        JSONArray out = new JSONArray();
        for (Object o : list) {
            JSONObject j = (JSONObject) o;
            if ((key == null || j.getString(key).equals(value)) && (name == null || j.getString("name").contains(name.trim()))) {
                out.add(pick(j, fields));
            }
        }
        return out;
    }

    private static <T> List<T> page(Req r, List<T> all) {
        String n = r.p(P.PAGE_NUMBER), s = r.p(P.PAGE_SIZE);
        if (n == null || s == null) {
            return all;
        }
        int from = (Integer.parseInt(n) - 1) * Integer.parseInt(s);
        return from >= all.size() || from < 0 ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + Integer.parseInt(s)));
    }

    static JSONObject pick(Map<String, ?> src, String... keys) {
        JSONObject out = new JSONObject(true);
        for (String k : keys) {
            if (src.get(k) != null) {
                out.put(k, src.get(k));
            }
        }
        return out;
    }

    private static String checkPhone(Req r, String phone) {
        if (!phone.matches("\\+?\\d{5,15}")) {
            throw fail(r, 400, "手机号格式错误", "invalid phone number");
        }
        return phone;
    }

    private static String checkName(Req r, String name) {
        if (name.length() > 20) {
            throw fail(r, 400, "昵称过长", "nickname too long");
        }
        return name;
    }

    private static String checkPassword(Req r) {
        String pwd = r.need("password");
        if (pwd.length() < 6 || pwd.length() > 16) {
            throw fail(r, 400, "密码须为6-16位", "the password must have 6 to 16 characters");
        }
        if (!pwd.equals(r.p("confirmPassword"))) {
            throw fail(r, 400, "两次密码不一致", "the passwords differ");
        }
        return pwd;
    }
}
