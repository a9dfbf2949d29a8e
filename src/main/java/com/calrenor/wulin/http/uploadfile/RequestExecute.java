/*
 * Builds signed requests to HttpConfig.SERVER_URL plus a method name and turns the server's JSON
 * reply into a RequestResultInfo whose code is 0 on success and -1 on failure. getHttpPerParas
 * gives the signed pairs as a query string and getHttpPerParasMap gives them as a map. Both sort
 * keys, add timestamp and app_key, and SHA1-hash the joined non-blank key/value pairs followed by
 * HttpConfig.APPTOKEN. The postRequest and postMultiRequest methods open an HttpURLConnection,
 * write a hand-built multipart/form-data body ended by one closing boundary, then read the reply.
 * getJsonDataByPost sends the signed map as a multipart entity through an HttpClient made for that
 * call.
 */
package com.calrenor.wulin.http.uploadfile;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;

import com.calrenor.wulin.config.HttpConfig;
import com.calrenor.wulin.http.HttpUtils;
import com.calrenor.wulin.util.ImageUtils;
import com.calrenor.wulin.util.LogUtil;
import com.calrenor.wulin.util.Sha1Util;
import com.calrenor.wulin.util.StringUtils;

import io.bugtags.agent.instrumentation.HttpInstrumentation;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestExecute {
    private static final String TAG = "uploadFile";
    /**
     * 120 seconds (10 * 1000 * 12 ms), used as both the connect and the read timeout of the
     * HttpURLConnection uploads.
     */
    private static final int TIME_OUT = 10 * 1000*12;
    private static final String CHARSET = "UTF-8";
    public static final String SUCCESS = "1";
    public static final String FAILURE = "0";
    /**
     * Read only by shutdownHttp. getJsonDataByPost declares a local client with the same name, so
     * shutdownHttp never reaches the clients made there.
     */
    private static HttpClient httpClient;
    /**
     * Signs by sorting three strings (timestamp, app key, APPTOKEN), joining them and taking the
     * SHA1. The token goes into the hash only; the query carries appkey, timestamp, signature, and
     * session when HttpUtils.getToken() is non-empty.
     */
    private static String getInitHttp() {
        long time = System.currentTimeMillis();
        List<String> data=new ArrayList<>();
        data.add("" + time);
        data.add(HttpConfig.APPKey);
        data.add(HttpConfig.APPTOKEN);
        // A lexicographic sort fixes the join order whatever the values are, so the same three
        // inputs always give the same signature.
        Collections.sort(data);
        StringBuilder builder=new StringBuilder();
        for(String str:data)
        {
            builder.append(str);
        }
        String str = builder.toString();
        String signature = Sha1Util.SHA1(str);
        String http = "?appkey=" + HttpConfig.APPKey + "&timestamp="
                + time + "&signature=" + signature;

        if (!StringUtils.IsNullOrEmptyString(HttpUtils.getToken())) {
            http += "&session=" + HttpUtils.getToken();
        }
        return http;
    }
    /**
     * TreeMap keeps keys in natural String order, so the query string and the signature input
     * share one order. For {b=2, a=1} the result is "?a=1&app_key=K&b=2&timestamp=T&sign=S", where
     * S is the SHA1 of "a1app_keyKb2timestampT" + APPTOKEN.
     */
    public static String getHttpPerParas(Map<String,String> pavamValues)
    {
        TreeMap<String,String> values=new TreeMap<>();
        long time = System.currentTimeMillis();

        // A null map is accepted and yields only the keys added below.
        if(pavamValues!=null) values.putAll(pavamValues);

        // These are put after putAll, so caller entries named timestamp or app_key are replaced.
        values.put("timestamp", "" + time);
        values.put("app_key", HttpConfig.APPKey);

        // The token is added only when non-empty, so a call without a token neither signs nor
        // sends a token key, unlike getHttpPerParasMap.
        if(HttpUtils.getToken()!=null && !"".equals(HttpUtils.getToken())) values.put("token", HttpUtils.getToken());

        String reTUrl="?";
        StringBuilder paramsData=new StringBuilder();
        Set<Map.Entry<String,String>> entries=values.entrySet();
        boolean isAdd=true;
        for (Map.Entry<String, String> enty:entries ) {

            // Null or blank values are left out of the signature input but are still written into
            // the URL. The signature covers the values as given; the URL carries them encoded.
            if(!(enty.getValue()==null || "".equals(enty.getValue().trim())))
            {
                paramsData.append(enty.getKey()).append(enty.getValue());
            }
            if(isAdd)
            {
                isAdd=false;
                reTUrl+=enty.getKey()+"="+Uri.encode(enty.getValue());
            }
            else
            {
                reTUrl+="&"+enty.getKey()+"="+Uri.encode(enty.getValue());
            }

        }
        // APPTOKEN is the last piece of the hash input and is never written into the URL.
        paramsData.append(HttpConfig.APPTOKEN);
        String str = paramsData.toString();
        String signature = Sha1Util.SHA1(str);

        // sign is added after the loop, so it is outside the signed pairs and is always the last
        // query parameter.
        reTUrl+="&sign="+signature;
        return reTUrl;

    }

    /**
     * Map form of getHttpPerParas, for callers that send the pairs as form fields. token is always
     * put, even when null or empty; in that case the blank check keeps it out of the hash. sign
     * becomes a map entry that the TreeMap sorts among the others. Example: {b=2} becomes
     * {app_key=K, b=2, sign=S, timestamp=T, token=X}.
     */
    public static TreeMap<String,String>  getHttpPerParasMap(Map<String,String> pavamValues)
    {
        TreeMap<String,String> values=new TreeMap<>();
        long time = System.currentTimeMillis();

        if(pavamValues!=null) values.putAll(pavamValues);

        values.put("timestamp", String.valueOf(time));
        values.put("app_key", HttpConfig.APPKey);
        values.put("token", HttpUtils.getToken());
        StringBuilder paramsData=new StringBuilder();
        Set<Map.Entry<String,String>> entries=values.entrySet();
        for (Map.Entry<String, String> enty:entries ) {

            if(!(enty.getValue()==null || "".equals(enty.getValue().trim())))
            {
                paramsData.append(enty.getKey()).append(enty.getValue());
            }

        }
        paramsData.append(HttpConfig.APPTOKEN);
        String str = paramsData.toString();
        String signature = Sha1Util.SHA1(str);
        // sign is computed before it is put, so it never covers itself.
        values.put("sign",signature);

        return values;

    }

    /**
     * Plain form-field call with no images; it passes files as null.
     */
    public static RequestResultInfo getJsonDataByPost(String method, HashMap<String, String> paras) {
        return getJsonDataByPost(method, paras, null);
    }

    /**
     * Sends the signed parameters as a multipart body rather than in the URL. Each bitmap goes as
     * a Base64 text part under its map key, not as a file part. A new client is created on every
     * call and shut down at its end.
     */
    public static RequestResultInfo getJsonDataByPost(String method, Map<String, String> paras, Map<String, Bitmap> files) {
        RequestResultInfo result = new RequestResultInfo();

        // Local client, created and shut down inside this call, so concurrent calls share no
        // client.
        HttpClient httpClient = new DefaultHttpClient();
        // Sets HTTP/1.1 on this client through the string parameter key.
        httpClient.getParams().setParameter("http.protocol.version", HttpVersion.HTTP_1_1);
        // The signed pairs go into the body, not the URL. A null paras gives only the added keys.
        Map<String, String> paramMap = getHttpPerParasMap(paras);

        String http = HttpConfig.SERVER_URL + method;
        HttpPost httpPost = new HttpPost(http);
        LogUtil.i("paras:" + paras + ", url : " + http);

        MultipartEntity multipartEntity = new MultipartEntity();
        try {
            for (Map.Entry<String, String> temp : paramMap.entrySet()) {
                // Skips null values, such as the null token that getHttpPerParasMap may put.
                if (temp.getValue() != null) {
                    multipartEntity.addPart(temp.getKey(), new StringBody(temp.getValue(), Charset.forName("UTF-8")));
                }
            }

            if (files != null) {
                for(Map.Entry<String,Bitmap> temp : files.entrySet()){
                    if(temp.getValue()!=null){
                        // The bitmap bytes come from ImageUtils.bitmapToBytes and are sent as
                        // Base64 text with DEFAULT flags, which insert line breaks into the text.
                        byte[] bpBytes = ImageUtils.bitmapToBytes(temp.getValue());
                        String data = Base64.encodeToString(bpBytes, Base64.DEFAULT);
                        // Image fields are outside the signature, because paramMap was signed
                        // before they were added.
                        multipartEntity.addPart(temp.getKey(), new StringBody(data, Charset.forName("UTF-8")));
                    }
                }
            }
            httpPost.setEntity(multipartEntity);


            HttpResponse httpResponse = null;
            // httpClient is a non-null HttpClient, so this test is always false and the request
            // always goes through HttpInstrumentation.execute.
            if (!(httpClient instanceof HttpClient)) {
                httpResponse = httpClient.execute(httpPost);
            } else {
                httpResponse = HttpInstrumentation.execute(httpClient, httpPost);
            }


            // Success needs both HTTP 200 and a JSON status of 200. Any other JSON status gives -1
            // with the reply's errorMsg; any other HTTP status gives -1 with the generic message.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                HttpEntity entity = httpResponse.getEntity();
                String resultStr = EntityUtils.toString(entity);
                LogUtil.d("result:" + resultStr);
                JSONObject jsonObj = new JSONObject(resultStr);
                if (jsonObj.getInt("status") == 200) {
                    result.setCode(0);
                    result.setJsonObj(jsonObj);
                } else {
                    result.setCode(-1);
                    result.setMessage(jsonObj.getString("errorMsg"));
                }
            } else {
                result.setCode(-1);
                result.setMessage("请求出现问题");
            }
        } catch (Exception ex) {
            // Catches every exception, including malformed JSON or a missing status or errorMsg
            // key, so the cleanup below always runs.
            ex.printStackTrace();
            result.setCode(-1);
            result.setMessage("请求出现问题");
        }
        // Runs on both the success and the failure path, releasing this call's request and
        // connections.
        httpPost.abort();
        httpClient.getConnectionManager().shutdown();
        return result;
    }

    /**
     * 上传文件
     *
     * @param method
     *            访问方法
     * @param paras
     *            参数
     * @param imgPara
     *            图片对应在服务器获取的参数名称
     * @param bm
     *            图片
     */
    public static RequestResultInfo postRequest(String method,
                                                Map<String, String> paras, String imgPara, Bitmap bm) {
        RequestResultInfo result = new RequestResultInfo();
        // Starts as a failure, so a JSONException, which is caught below without setting a code,
        // leaves -1 and no message.
        result.setCode(-1);
        String result_String = "";
        String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
        String PREFIX = "--";
        String LINE_END = "\r\n";
        String CONTENT_TYPE = "multipart/form-data"; // 内容类型
        // The signed pairs go into the query string, and the same raw pairs are also written as
        // body fields below.
        String url_per = getHttpPerParas(paras);

        String path = HttpConfig.SERVER_URL + method+ url_per;
        LogUtil.i("####upload url : " + HttpConfig.SERVER_URL + method);
        LogUtil.i("####upload img:  " + bm);
        try {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection)HttpInstrumentation.openConnection(url.openConnection());
            conn.setReadTimeout(TIME_OUT);
            conn.setConnectTimeout(TIME_OUT);
            conn.setDoInput(true); // 允许输入流
            conn.setDoOutput(true); // 允许输出流
            conn.setUseCaches(false); // 不允许使用缓存
            conn.setRequestMethod("POST"); // 请求方式
            conn.setRequestProperty("Charset", CHARSET); // 设置编码
            conn.setRequestProperty("connection", "keep-alive");
            // One random UUID boundary separates every part and forms the closing line, so it must
            // not occur in any value or image bytes.
            conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";"
                    + "boundary=" + BOUNDARY);

            // Asking for the output stream starts the request, so every request header has to be
            // set before this point.
            OutputStream outputSteam = conn.getOutputStream();

            // Each field part is a boundary line, its header line, a blank line, then the value.
            // For {a=1} the body so far is "--B\r\n Content-Disposition: form-data;
            // name=a\r\n\r\n1\r\n" with no space after the first CRLF. The field name is
            // not quoted.
            if (paras != null && paras.size() > 0) {
                StringBuffer formData = new StringBuffer();
                for (Map.Entry<String, String> temp : paras.entrySet()) {
                    if (temp.getValue() != null) {
                        formData.append(PREFIX).append(BOUNDARY).append(LINE_END).
                                append("Content-Disposition: form-data; name=").append(temp.getKey()).
                                append(LINE_END).append(LINE_END).
                                append(temp.getValue()).append(LINE_END);
                    }
                }
                LogUtil.d("data:" + formData.toString());
                outputSteam.write(formData.toString()
                        .getBytes("utf-8"));
            }

            // 发送图片
            DataOutputStream dos = new DataOutputStream(outputSteam);
            // The image part gets a quoted name from imgPara and a filename of the current time in
            // milliseconds plus ".png". Its bytes are the bitmap compressed as JPEG at quality
            // 100, copied in 1024-byte chunks.
            if (bm != null) {
                StringBuffer sb = new StringBuffer();
                sb.append(PREFIX);
                sb.append(BOUNDARY);
                sb.append(LINE_END);

                /**
                 * 这里重点注意： name里面的值为服务器端需要key 只有这个key
                 * 才是服务器端真正用来接收对象的filename是文件的名字，包含后缀名的 比如:abc.png
                 */
                String fileName = new Date().getTime() + ".png";
                sb.append("Content-Disposition: form-data; name=\"" + imgPara
                        + "\"; filename=\"" + fileName + "\"" + LINE_END);
                sb.append("Content-Type: application/octet-stream; charset="
                        + CHARSET + LINE_END);
                sb.append(LINE_END);
                dos.write(sb.toString().getBytes());
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                InputStream is = new ByteArrayInputStream(baos.toByteArray());
                byte[] bytes = new byte[1024];
                int len = 0;
                while ((len = is.read(bytes)) != -1) {
                    dos.write(bytes, 0, len);
                }
                is.close();
            } else {
                // With no bitmap only connect is called; the body still gets the CRLF and the
                // closing boundary below.
                conn.connect();
            }

            // Ends the last part's data, then writes the closing line "--B--\r\n". With no params
            // and no bitmap the whole body is "\r\n--B--\r\n".
            dos.write(LINE_END.getBytes());
            byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END)
                    .getBytes();
            dos.write(end_data);
            // Flushes the body before the response is read.
            dos.flush();

            /**
             * 获取响应码 200=成功 当响应成功，获取响应的流
             */
                int res = conn.getResponseCode();
                // The body is read right after the response code, whatever that code is.
                InputStream in = conn.getInputStream();
                BufferedReader br =  new BufferedReader(new InputStreamReader(in));
                String line = "";
                String temp = "";
                // Lines are joined without separators, so the reply's newlines are dropped; JSON
                // still parses, because newlines are only whitespace there.
                while((line=br.readLine())!=null){
                    temp += line;
                }
                br.close();
                conn.disconnect();
                result_String = temp;
            LogUtil.i("####upload result:  " + result_String);
            // Same two-level test as getJsonDataByPost: HTTP 200, then JSON status 200; otherwise
            // -1 with errorMsg or the generic message.
            if (res == 200) {
                JSONObject jsonObj = new JSONObject(result_String);
                if(jsonObj!=null){
                    if (jsonObj.getInt("status") == 200) {
                        result.setCode(0);
                        result.setJsonObj(jsonObj);
                    } else {
                        result.setCode(-1);
                        result.setMessage(jsonObj.getString("errorMsg"));
                    }
                }
            }else{
                result.setCode(-1);
                result.setMessage("请求出现问题");
            }
        } catch (JSONException e) {
            // Only printed, so the result keeps the -1 set at the start and no message.
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            result.setCode(-1);
            result.setMessage("请求出现问题");
        } catch (IOException e) {
            e.printStackTrace();
            result.setCode(-1);
            result.setMessage("请求出现问题");
        }


        return result;
    }

    /**
     * Uploads one file as the part named headImg, with the params only in the URL and no form
     * fields in the body. paras must be non-null, because the loop below reads it without a check.
     */
    public static RequestResultInfo postRequest(String method, HashMap<String, String> paras, File file) {
        RequestResultInfo result = new RequestResultInfo();
        result.setCode(-1);
        String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
        String PREFIX = "--";
        String LINE_END = "\r\n";
        String CONTENT_TYPE = "multipart/form-data"; // 内容类型
        String url_per = getHttpPerParas(paras);
        String path = HttpConfig.SERVER_URL + method+ url_per;

        //url处，拼接参数
        for (Map.Entry<String, String> temp : paras.entrySet()) {
            // Appends each non-null pair again after sign, URLEncoder-encoded, so {a=1} gives
            // "?a=1&app_key=K&timestamp=T&sign=S&a=1". These copies are outside the signature.
            if (temp.getValue() != null) {
                try {
                    path = path + "&" + URLEncoder.encode(temp.getKey(), "UTF-8") + "=" + URLEncoder.encode(temp.getValue(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // Java always supports UTF-8, so this branch is not reached in practice.
                    e.printStackTrace();
                }
            }
        }

        LogUtil.d("request path:" + HttpConfig.SERVER_URL + method);

        try {

            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection)HttpInstrumentation.openConnection(url.openConnection());

            conn.setReadTimeout(TIME_OUT);
            conn.setConnectTimeout(TIME_OUT);
            conn.setDoInput(true); // 允许输入流
            conn.setDoOutput(true); // 允许输出流
            conn.setUseCaches(false); // 不允许使用缓存
            conn.setRequestMethod("POST"); // 请求方式
            conn.setRequestProperty("Charset", CHARSET); // 设置编码
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);

            //头像上传代码
            OutputStream outputSteam = conn.getOutputStream();

            //发送图片
            DataOutputStream dos = new DataOutputStream(outputSteam);
            StringBuffer sb = new StringBuffer();
            sb.append(PREFIX);
            sb.append(BOUNDARY);
            sb.append(LINE_END);

        /**
         * 这里重点注意： name里面的值为服务器端需要key 只有这个key
         * 才是服务器端真正用来接收对象的filename是文件的名字，包含后缀名的 比如:abc.png
         */
            String fileName = "";
            // Without a file the part is still written, with an empty filename and no data.
            if(file!=null){
                // URL-encodes the name, so "my pic.png" becomes "my+pic.png".
                fileName = URLEncoder.encode(file.getName(), CHARSET);
            }
            sb.append("Content-Disposition: form-data; name=\"headImg\"; filename=\"" + fileName + "\"" + LINE_END);
            sb.append("Content-Type: application/octet-stream; charset="+CHARSET + LINE_END);
            sb.append(LINE_END);
            dos.write(sb.toString().getBytes());
            if(file!=null){
                // finally closes the file stream even if a write fails; the IOException still
                // reaches the catch below.
                InputStream is = new FileInputStream(file);
                try {
                    byte[] bytes = new byte[1024];
                    int len = 0;
                    while ((len = is.read(bytes)) != -1) {
                        dos.write(bytes, 0, len);
                    }
                } finally {
                    is.close();
                }
            }

            dos.write(LINE_END.getBytes());
            byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
            dos.write(end_data);
            dos.flush();

            int code = conn.getResponseCode();
            // Content-Encoding names a compression, not a charset: when there is one the body is
            // decoded as UTF-8, else with the platform default.
            String encoding = conn.getContentEncoding();//返回字符集
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int read = 0;
            // Reads one byte per call into a buffer, then decodes all the bytes at once, so
            // multibyte characters are never split.
            while ((read = is.read()) != -1) {
                baos.write(read);
            }
            byte[] data = baos.toByteArray();
            baos.close();
            is.close();
            conn.disconnect();
            String content = null;
            if(encoding!=null) {
                content = new String(data, CHARSET);
            }
            else
            {
                content = new String(data);
            }
            LogUtil.d("result:"+content);
            // Success here depends only on HTTP 200. The JSON "status" field is not checked. If
            // parsing fails, the result is a failure.
            if(code == 200){
                result.setCode(0);
                try {
                    result.setJsonObj(new JSONObject(content));
                } catch (JSONException e) {
                    e.printStackTrace();
                    result.setCode(-1);
                    result.setMessage("请求出现问题");
                }
            }else{
                result.setCode(-1);
                result.setMessage("请求出现问题");
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            result.setCode(-1);
            result.setMessage("请求出现问题");
        } catch (IOException e) {
            e.printStackTrace();
            result.setCode(-1);
            result.setMessage("请求出现问题");
        }

        return result;
    }

    /**
     * Closes the static client's connections only when that client has been set.
     */
    public static void shutdownHttp() {
        if (httpClient != null) {
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Works like the single-bitmap postRequest, but each non-null bitmap in bmList becomes a file
     * part named by the string at the same index in imgList. The params appear three times: signed
     * in the query, again unsigned after it, and as body fields.
     */
    public static RequestResultInfo postMultiRequest(String method,
                                                     Map<String, String> paras, List<String> imgList, List<Bitmap> bmList) {
        RequestResultInfo result = new RequestResultInfo();
        result.setCode(-1);
        String result_String = "";
        String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
        String PREFIX = "--";
        String LINE_END = "\r\n";
        String CONTENT_TYPE = "multipart/form-data"; // 内容类型
        String url_per = getHttpPerParas(paras);
        String path = HttpConfig.SERVER_URL + method+ url_per;
        // Builds "&a=1&b=2" from {a=1, b=2} to append after the signed query. Values are
        // URL-encoded.
        StringBuffer params = new StringBuffer();
        // Starts with "&" so the pairs can be joined straight onto the signed query.
        params.append("&");

        if (paras != null && paras.size() > 0) {
            for (Map.Entry<String, String> temp : paras.entrySet()) {
                if (temp.getValue() != null) {
                    params.append(temp.getKey());
                    params.append("=");
                    params.append(Uri.encode(temp.getValue()));
                    params.append("&");
                }
            }
        }
        // params always starts with "&", so this test always passes. It drops the trailing "&"
        // ("&a=1&b=2&" becomes "&a=1&b=2") or, with no pairs, the lone "&", leaving "".
        if (params.length() > 0) {
            params.deleteCharAt(params.length() - 1);
        }

        path = path + params;

        LogUtil.d("request path:" + HttpConfig.SERVER_URL + method);
        try {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection)HttpInstrumentation.openConnection(url.openConnection());
            conn.setReadTimeout(TIME_OUT);
            conn.setConnectTimeout(TIME_OUT);
            conn.setDoInput(true); // 允许输入流
            conn.setDoOutput(true); // 允许输出流
            conn.setUseCaches(false); // 不允许使用缓存
            conn.setRequestMethod("POST"); // 请求方式
            conn.setRequestProperty("Charset", CHARSET); // 设置编码
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";"
                    + "boundary=" + BOUNDARY);

            OutputStream outputSteam = conn.getOutputStream();

            if (paras != null && paras.size() > 0) {
                StringBuffer formData = new StringBuffer();
                for (Map.Entry<String, String> temp : paras.entrySet()) {
                    if (temp.getValue() != null) {
                        formData.append(PREFIX).append(BOUNDARY).append(LINE_END).
                                append("Content-Disposition: form-data; name=").append(temp.getKey()).
                                append(LINE_END).append(LINE_END).
                                append(temp.getValue()).append(LINE_END);
                    }
                }
                LogUtil.d("data:" + formData.toString());
                outputSteam.write(formData.toString()
                        .getBytes("utf-8"));
            }

            // 发送图片
            DataOutputStream dos = new DataOutputStream(outputSteam);
            // Loops over imgList, so imgList must be non-null and bmList must have at least as
            // many entries. A null bitmap only triggers connect and an empty CRLF.
            for(int j = 0;j<imgList.size();j++){
                Bitmap bm = bmList.get(j);
                if (bm != null) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(PREFIX);
                    sb.append(BOUNDARY);
                    sb.append(LINE_END);
                    /**
                     * 这里重点注意： name里面的值为服务器端需要key 只有这个key
                     * 才是服务器端真正用来接收对象的filename是文件的名字，包含后缀名的 比如:abc.png
                     */
                    String fileName = new Date().getTime() + ".png";
                    // Parts written in the same millisecond get the same filename; the field name
                    // from imgList is what tells them apart.
                    sb.append("Content-Disposition: form-data; name=\"" + imgList.get(j)
                            + "\"; filename=\"" + fileName + "\"" + LINE_END);
                    sb.append("Content-Type: application/octet-stream; charset="
                            + CHARSET + LINE_END);
                    sb.append(LINE_END);
                    dos.write(sb.toString().getBytes());
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                    InputStream is = new ByteArrayInputStream(baos.toByteArray());
                    byte[] bytes = new byte[1024];
                    int len = 0;
                    while ((len = is.read(bytes)) != -1) {
                        dos.write(bytes, 0, len);
                    }
                    is.close();
                } else {
                    conn.connect();
                }

                // Writes a CRLF after every part, including null ones, before the next boundary.
                dos.write(LINE_END.getBytes());
            }

            // 所有图片写完后再写结束边界
            byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END)
                    .getBytes();
            dos.write(end_data);
            dos.flush();

            int res = conn.getResponseCode();
            InputStream in = conn.getInputStream();
            BufferedReader br =  new BufferedReader(new InputStreamReader(in));
            String line = "";
            String temp = "";
            while((line=br.readLine())!=null){
                temp += line;
            }
            br.close();
            conn.disconnect();
            result_String = temp;

            LogUtil.d("result:" + result_String);
            if (res == 200) {
                JSONObject jsonObj = new JSONObject(result_String);
                if(jsonObj!=null){
                    if (jsonObj.getInt("status") == 200) {
                        result.setCode(0);
                        result.setJsonObj(jsonObj);
                    } else {
                        result.setCode(-1);
                        // The error text comes from the reply's data field, not from errorMsg as
                        // in the other methods.
                        result.setMessage(jsonObj.getString("data"));
                    }
                }
            }else{
                result.setCode(-1);
                result.setMessage("请求出现问题");
            }
        } catch (JSONException e) {
            // Only printed; the code stays -1 with no message.
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            result.setCode(-1);
            result.setMessage("请求出现问题");
        } catch (IOException e) {
            e.printStackTrace();
            result.setCode(-1);
            result.setMessage("请求出现问题");
        }

        return result;
    }

}
