/*
 * Builds signed request URLs and parameter maps, and sends them through one AsyncHttpClient that
 * is configured once when the class loads. exec and exec_h5 take base parameters from
 * getURLParameter. They sign those merged with the caller's parameters via getSign, put the sign
 * into the URL query and post the caller's parameters as form fields. Each response is wrapped in
 * a ResponseJson, which reports to a RequestListener. The static token, location and version
 * fields are read on each of these requests, and the dis_hot_start and isReturn flags together can
 * block exec calls. uploadFile signs with getHttpPerParasMap and sends everything as multipart,
 * while downloadFile and inputstreamtofile are blocking file helpers that do not use the shared
 * client.
 */
package com.calrenor.wulin.http;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calrenor.wulin.WulinApplication;
import com.calrenor.wulin.config.HttpConfig;
import com.calrenor.wulin.util.AndroidUtils;
import com.calrenor.wulin.util.BuildUtils;
import com.calrenor.wulin.util.LogUtil;
import com.calrenor.wulin.util.ObjectUtil;
import com.calrenor.wulin.util.Sha1Util;
import com.calrenor.wulin.util.StringUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.client.CookieStore;

import io.bugtags.agent.instrumentation.HttpInstrumentation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class HttpUtils {
    /**
     * Timeout in milliseconds (10 s), used by the shared client and by downloadFile; READ_TIME_OUT
     * is read only by downloadFile.
     */
    public static final int CONNECTION_TIME_OUT = 10*1000;
    public static final int READ_TIME_OUT = 10*1000;

    /**
     * When true, exec and exec_h5 drop requests while isReturn is also true; when false, isReturn
     * has no effect.
     */
    private static boolean dis_hot_start = false;
    private static boolean isReturn = false;
    /**
     * Session token sent as the token parameter. getURLParameter always includes it, even when
     * empty, while the getHttpPerParas variants leave it out when empty.
     */
    private static String token = "";
    /**
     * latitude and lontitude are sent only when not blank.
     */
    private static String latitude = "";
    private static String lontitude = "";
    /**
     * App version sent as the version parameter by getURLParameter, even when empty.
     */
    private static String version_name = "";
    /**
     * Filled lazily from WulinApplication in getURLParameter when still null; it is only used
     * there, for BuildUtils.isAbroad.
     */
    public static Application context;

    /**
     * One client for every request in this class, so its headers, cookie store and limits apply to
     * all calls.
     */
    private final static AsyncHttpClient client = new AsyncHttpClient();

    static {
        // Runs once at class load, before any method can reach the client.
        HttpClientConfig.initConfig(client);
    }

    private HttpUtils() {}

    /**
     * Allows at most 5 concurrent connections, a 10 s timeout, and up to 5 retries spaced 1.5 s
     * apart.
     */
    public static class HttpClientConfig{
        private static final int DEFAULT_MAX_CONNECTIONS = 5;
        private static final int DEFAULT_MAX_RETRIES = 5;
        private static final int DEFAULT_RETRY_SLEEP_TIME_MILLIS = 1500;

        public static void initConfig(AsyncHttpClient client){
            client.setMaxConnections(DEFAULT_MAX_CONNECTIONS);
            client.setTimeout(CONNECTION_TIME_OUT);
            client.setMaxRetriesAndTimeout(DEFAULT_MAX_RETRIES, DEFAULT_RETRY_SLEEP_TIME_MILLIS);
        }
    }

    /**
     * Signs the timestamp, app key and app token after sorting them as strings. The token is
     * appended after signing, so the signature does not cover it. The result looks like
     * "?app_key=K&timestamp=T&sign=S", plus "&token=..." when a token is set.
     */
    public static String getHttpPerParas(){
        String re = "";
        long time = System.currentTimeMillis();
        List<String> s = new ArrayList<String>();
        s.add(time + "");
        s.add(HttpConfig.APPKey);
        s.add(HttpConfig.APPTOKEN);

        Collections.sort(s);

        StringBuilder builder = new StringBuilder();
        for (String item : s){
            builder.append(item);
        }
        String signature = Sha1Util.SHA1(builder.toString());
        re = "?app_key=" + HttpConfig.APPKey + "&timestamp=" + time + "&sign=" + signature;
        if(!TextUtils.isEmpty(getToken())){
            // Only the token is percent-encoded; the app key and the timestamp are inserted as
            // they are.
            re = re + "&token=" + Uri.encode(getToken());
        }
        return re;
    }

    /**
     * Copies getURLParameter into a TreeMap, so the pairs are signed in key order. Caller entries
     * replace base entries that use the same key.
     */
    public static TreeMap<String,String> getHttpPerParasMap(Map<String,String> pavamValues){
        TreeMap<String,String> re = new TreeMap<String,String>(getURLParameter());
        if(pavamValues != null) {
            re.putAll(pavamValues);
        }
        StringBuilder builder = new StringBuilder();
        Set<Map.Entry<String, String>> paramSet = re.entrySet();
        for (Map.Entry<String, String> param : paramSet) {
            // Blank values, such as an empty token from getURLParameter, stay in the map but are
            // skipped in the signature, and the app token is appended last before SHA-1.
            if (param.getValue() != null && !"".equals(param.getValue().trim())) {
                builder.append(param.getKey()).append(param.getValue());
            }
        }
        builder.append(HttpConfig.APPTOKEN);
        String signature = Sha1Util.SHA1(builder.toString());
        // sign is added after hashing, so it is not part of its own input, and the returned map is
        // what uploadFile posts.
        re.put("sign",signature);
        return re;
    }


    /**
     * Builds a signed query string. timestamp, app_key and token are put after the caller's map,
     * so they override caller keys with those names. Blank values still appear in the query but
     * are left out of the signature. Example: {b:"2", a:""} gives
     * "?a=&app_key=K&b=2&timestamp=T&sign=..." signed over "app_keyK" + "b2" + "timestampT" + app
     * token.
     */
    public static String getHttpPerParas(Map<String,String> pavamValues){
        String re = "";
        TreeMap<String, String> re_map = new TreeMap<String, String>();
        long time = System.currentTimeMillis();
        if(pavamValues != null) {
            re_map.putAll(pavamValues);
        }
        re_map.put("timestamp",time + "");
        re_map.put("app_key",HttpConfig.APPKey);
        if(!TextUtils.isEmpty(getToken())){
            re_map.put("token",getToken());
        }

        // timestamp and app_key are always in the map, so the loop adds at least two pairs and
        // only the first pair goes without a leading '&'.
        re = "?";
        StringBuilder builder = new StringBuilder();
        Set<Map.Entry<String, String>> paramSet = re_map.entrySet();
        boolean firstFlag = true;
        for (Map.Entry<String, String> param : paramSet) {
            if (param.getValue() != null && !"".equals(param.getValue().trim())) {
                builder.append(param.getKey()).append(param.getValue());
            }

            if(firstFlag){
                firstFlag = false;
                // The query carries percent-encoded values, while the signature is built from the
                // raw values.
                re = re + param.getKey() + "=" + Uri.encode(param.getValue());
            }
            else {
                re = re + "&" + param.getKey() + "=" + Uri.encode(param.getValue());
            }
        }
        builder.append(HttpConfig.APPTOKEN);
        String signature = Sha1Util.SHA1(builder.toString());
        re += "&sign=" + signature;
        return re;
    }

    /**
     * Signs the union of baseParameter and param with getSign, then writes sign and test=1 into
     * baseParameter itself, so the caller's map is changed. Only baseParameter goes into the
     * query, in that map's iteration order, and param is left for the request body. Example: base
     * {a:"1"} and param {b:"2"} sign "a1b2" plus the secret and give server_url + apiname +
     * "?a=1&sign=...&test=1", with the pairs in map order.
     */
    public static String getHttpPerParas(String server_url,String apiname,Map baseParameter,Map param){
        Map<String,String> allparam = new HashMap<String, String>();
        allparam.putAll(baseParameter);
        if(param != null && param.size() > 0){
            allparam.putAll(param);
        }
        // A param entry replaces a base entry with the same key in the signed set, while the URL
        // still shows the base value.
        String sign = getSign(allparam,"YOUR_API_SECRET");
        baseParameter.put("sign",sign);
        baseParameter.put("test","1");
        String requesturl = server_url + apiname + "?";
        Set set = baseParameter.keySet();
        Iterator it = set.iterator();
        while (it.hasNext()){
            String key = (String)it.next();
            requesturl += key + "=" + Uri.encode((String)baseParameter.get(key)) +"&";
        }
        // Cuts the trailing '&'; sign and test are always present here, so only that separator is
        // removed.
        return requesturl.substring(0,requesturl.length()-1);
    }

    /**
     * Builds a fresh map for each call, which exec then modifies. timestamp is milliseconds since
     * the epoch, and token and version are put even when empty.
     */
    public static Map<String,String> getURLParameter(){
        Map<String,String> treeMap = ObjectUtil.newHashMap();
        treeMap.put("timestamp",String.valueOf(new Date().getTime()));
        treeMap.put("app_key", HttpConfig.APPKey);
        treeMap.put("token",getToken());
        if(!StringUtils.isBlank(lontitude))
            treeMap.put("longitude",lontitude);
        if(!StringUtils.isBlank(latitude))
            treeMap.put("latitude",latitude);
        treeMap.put("version",version_name);
        treeMap.put("system", AndroidUtils.getVersionRelease());

        treeMap.put("platform","Android");
        // Falls back to the application context when no caller has set the context field.
        if(context==null)
            context=WulinApplication.getGolbalContext();
        // Apps judged to be abroad always send "en"; the others send the device language, for
        // example "zh" on a Chinese-locale device.
        if (BuildUtils.isAbroad(context)) {
            treeMap.put("lang",Locale.US.getLanguage());
        } else {
            treeMap.put("lang",Locale.getDefault().getLanguage());
        }

        return treeMap;
    }

    /**
     * Sends interfaceName with no caller parameters.
     */
    public static void exec(String url, RequestListener httpHandler) {
        exec(url, null, httpHandler);
    }
    /**
     * Posts to HttpConfig.SERVER_URL + interfaceName, with the signed base parameters in the query
     * and the caller's parameters as form fields. With no caller parameters the post carries no
     * body parameters, and the response reaches the listener through ResponseJson.
     */
    public static void exec(String interfaceName, Map<String,String> paramMap, RequestListener requestListener){
        // The condition comes down to !(dis_hot_start && isReturn): the request is dropped,
        // without calling the listener, only when both flags are true.
        if((dis_hot_start && !isReturn) || !dis_hot_start){
            if(paramMap == null)
                paramMap = ObjectUtil.newHashMap();
            Map<String,String> baseParameter = getURLParameter();
            String realurl = null;
            try {
                realurl = HttpUtils.getHttpPerParas(HttpConfig.SERVER_URL, interfaceName, baseParameter, paramMap);
                LogUtil.i("####最终的url:" + realurl);
                LogUtil.i("####参数为:" + JSON.toJSON(paramMap));
                if(paramMap == null || paramMap.isEmpty()) {
                    client.post(realurl, new ResponseJson(requestListener));
                }else {
                    RequestParams params = new RequestParams(paramMap);
                    client.post(realurl, params, new ResponseJson(requestListener));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Same flow as exec, but with an empty server URL, so interfaceName must be a complete URL, and
     * an exception while building or posting reaches the listener as a failure.
     */
    public static void exec_h5(String interfaceName, Map<String,String> paramMap, RequestListener requestListener){
        if((dis_hot_start && !isReturn) || !dis_hot_start){
            if(paramMap == null)
                paramMap = ObjectUtil.newHashMap();
            Map<String,String> baseParameter = getURLParameter();
            String realurl = null;
            try {
                realurl = HttpUtils.getHttpPerParas("", interfaceName, baseParameter, paramMap);
                LogUtil.i("####h5请求的最终的url:" + realurl);
                LogUtil.i("####h5请求的参数为:" + JSON.toJSON(paramMap));
                if(paramMap == null || paramMap.isEmpty()) {
                    client.post(realurl, new ResponseJson(requestListener));
                }else {
                    RequestParams params = new RequestParams(paramMap);
                    client.post(realurl, params, new ResponseJson(requestListener));
                }
            } catch (Exception e) {
                e.printStackTrace();
                new ResponseJson(requestListener).onFailure(0, null, e, null, null);
            }
        }
    }

    /**
     * Merges the base parameters with paramMap, signs them with getHttpPerParasMap and posts them
     * with the sign in a multipart body to SERVER_URL + interfaceName, with no query string. It is
     * not gated by dis_hot_start, and uploadMap maps form field names to file paths.
     */
    public static void uploadFile(String interfaceName, Map<String,String> paramMap, Map<String,String> uploadMap, RequestListener requestListener){
        Map<String, String> param = getHttpPerParasMap(paramMap);
        String fullUrl = HttpConfig.SERVER_URL + interfaceName;
        RequestParams pm = new RequestParams(param);

        if(uploadMap != null && uploadMap.size() > 0){
            Set<Map.Entry<String, String>> set = uploadMap.entrySet();
            for (Iterator<Map.Entry<String, String>> it = set.iterator(); it.hasNext();) {
                Map.Entry<String, String> entry = it.next();
                // Entries with a blank field name are skipped. A missing file raises
                // FileNotFoundException, which is printed, and the upload goes ahead without that
                // file.
                if( !StringUtils.isBlank(entry.getKey())) {
                    File file = new File(entry.getValue());
                    LogUtil.i("file>>>>>>>>>>>>>>>>"+file);
                    try {
                        pm.put(entry.getKey(), file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Multipart for this request alone, with the boundary in its content type; a header on the
        // shared client would stay on later requests as well.
        pm.setForceMultipartEntityContentType(true);
        client.post(fullUrl, pm, new ResponseJson(requestListener));
        LogUtil.i("uploadFile fullUrl:" + fullUrl + ", param : " + pm.toString());
    }

    /**
     * Copies in 8 KB chunks and closes both streams, also when the copy fails. Errors are only
     * printed.
     */
    public static void inputstreamtofile(InputStream ins,File file) {
        try (InputStream in = ins; OutputStream os = new FileOutputStream(file)) {
            int bytesRead =0;
            byte[] buffer = new byte[8192];
            while ((bytesRead = in.read(buffer, 0, 8192)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 给请求添加Header
     */
    public static void addHeader(String name, String value){
        // The header is added to the shared client, so it goes out on every later request made
        // through this class, not only the next one.
        client.addHeader(name,value);
    }

    /**
     * Blocking download that must not run on the main thread. It returns true once the whole body
     * is written to targetPath, replacing any existing file. Any IOException, including the one
     * getInputStream throws for an HTTP error status, is logged and gives false.
     */
    public static boolean downloadFile(String urlStr,String targetPath){
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection)HttpInstrumentation.openConnection(new URL(urlStr).openConnection());
            connection.setReadTimeout(READ_TIME_OUT);
            connection.setConnectTimeout(CONNECTION_TIME_OUT);
            InputStream is = connection.getInputStream();
            File file = new File(targetPath);
            byte buffer[] = new byte[1024];
            OutputStream output = new FileOutputStream(file);
            try {
                int read;
                while ((read = is.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
                output.flush();
            } catch (Throwable throwable) {
                if (output != null) {
                    output.close();
                }
                throw throwable;
            }
            if (output != null) {
                output.close();
            }
            return true;
        }catch (IOException e){
            LogUtil.e("HttpUtils","downloadFile: \n" + e + "\n" + urlStr);
            return false;
        }finally {
            // Runs on both success and failure, so the connection is released either way.
            if (connection!=null){
                connection.disconnect();
            }
        }
    }

    /**
     * Cookies go into a PersistentCookieStore built on this context, so they outlast the process,
     * and every later request of the shared client sends them.
     */
    public static void setCookieStore(Context context){
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        setCookieStore(myCookieStore);
    }
    public static void setCookieStore(CookieStore cookieStore){
        client.setCookieStore(cookieStore);
    }


    /**
     * Sorts the keys, skips "sign", and hashes key+value for each non-blank key and value,
     * followed by the secret, with SHA-1. Example: {b:"2", a:"1", c:"", sign:"x"} hashes "a1b2" +
     * secret.
     */
    public static String getSign(Map<String,String> parameter,String secret){
        Set set = parameter.keySet();
        Iterator it = set.iterator();
        List<String> keylist = new ArrayList<String>();
        while (it.hasNext()){
            String key = (String)it.next();
            if(key.equals("sign"))
                continue;
            keylist.add(key);
        }
        Collections.sort(keylist);
        StringBuilder query = new StringBuilder();
        for(String key : keylist){
            String value = parameter.get(key);
            if(StringUtils.isNotBlank(key)&&StringUtils.isNotBlank(value)){
                query.append(key).append(value) ;
            }
        }
        query.append(secret);
        String digest = Sha1Util.SHA1(query.toString());
        return digest;
    }

    public static boolean isDis_hot_start() {
        return dis_hot_start;
    }

    public static boolean isReturn() {
        return isReturn;
    }

    /**
     * Setting this true while dis_hot_start is true stops exec and exec_h5 from sending anything.
     */
    public static void setIsReturn(boolean isReturn) {
        HttpUtils.isReturn = isReturn;
    }

    public static void setDis_hot_start(boolean dis_hot_start) {
        HttpUtils.dis_hot_start = dis_hot_start;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        HttpUtils.token = token;
    }

    public static String getLatitude() {
        return latitude;
    }

    public static void setLatitude(String latitude) {
        HttpUtils.latitude = latitude;
    }

    public static String getLontitude() {
        return lontitude;
    }

    public static void setLontitude(String lontitude) {
        HttpUtils.lontitude = lontitude;
    }

    public static String getVersion_name() {
        return version_name;
    }

    public static void setVersion_name(String version_name) {
        HttpUtils.version_name = version_name;
    }
}
