/*
 * Turns raw HTTP responses into a RequestResultBean and hands it to a RequestListener.
 * parseResponse runs first: a null or non-object body becomes status 500 with a server-error
 * message, and otherwise the JSON is parsed with fastjson. onSuccess then unescapes HTML entities
 * in the data field, while onFailure picks an error message by exception type. Both end by calling
 * the listener once.
 */
package com.calrenor.wulin.http;

import com.alibaba.fastjson.JSON;
import com.calrenor.wulin.R;
import com.calrenor.wulin.WulinApplication;
import com.calrenor.wulin.http.bean.RequestResultBean;
import com.calrenor.wulin.util.AndroidUtils;
import com.calrenor.wulin.util.LogUtil;
import com.calrenor.wulin.util.StringUtils;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseJson extends BaseJsonHttpResponseHandler<RequestResultBean> {

    /**
     * Receives the final bean; the no-argument constructor leaves it null, and both callbacks call
     * it without a check.
     */
    private RequestListener requestListener;
    /**
     * Source of the localized error messages, filled only by the one-argument constructor.
     */
    WulinApplication context;
    JsonHttpResponseHandler jsonResponseHandler;
    public ResponseJson(){
    }
    public ResponseJson(RequestListener requestListener){
        this.requestListener=requestListener;
        if(context==null)
            context=WulinApplication.getGolbalContext();
    }


    @Override
    protected RequestResultBean parseResponse(String responseData, boolean b) throws Throwable {
        RequestResultBean resultInfo = new RequestResultBean();

        if(null == responseData){
            resultInfo.setStatus(500);
            resultInfo.setErrorMsg(context.getString(R.string.network_server_error));
            LogUtil.i("@@@@response  parseResponse  null == jsonString  status=500  ");
        }else{
            String jsonstring = responseData.trim();
            if(jsonstring.startsWith("{"))
                resultInfo = JSON.parseObject(jsonstring, RequestResultBean.class);
            else {
                resultInfo.setStatus(500);
                resultInfo.setErrorMsg(context.getString(R.string.network_server_error));
                LogUtil.i("@@@@response  parseResponse  jsonString not startsWith '{'  status=500   json:::"+jsonstring);
            }
        }
        return  resultInfo;
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s, RequestResultBean responseJson){
        String result=responseJson.getData();
        try {
            if(StringUtils.isBlank(result))
                return;
            result=HtmlUtils.fromHtml(result);
            if(result.startsWith("[")){
                new JSONArray(result);
            }else if(result.startsWith("{")){
                new JSONObject(result);
            }
            responseJson.setData(result);
        } catch (Exception e) {
            LogUtil.i(">>responseJson转义字符处理失败"+e.getMessage());
        }finally {
            LogUtil.i(">>>>http请求结果："+responseJson.toString());
            requestListener.requestCallback(responseJson);
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, Throwable throwable, String s, RequestResultBean responseJson){
        if(responseJson == null){
            responseJson = new RequestResultBean();
        }
        if(throwable != null){
            if(throwable instanceof SocketTimeoutException || throwable instanceof ConnectTimeoutException){
                responseJson.setErrorMsg(context.getString(R.string.network_request_timeout));
                LogUtil.i("@@@@response  onFailure \u7f51\u7edc\u8fde\u63a5\u8d85\u65f6 : " + throwable.getMessage());
            }else if(throwable instanceof ConnectException){
                responseJson.setErrorMsg(context.getString(R.string.network_request_timeout));
                LogUtil.i("@@@@response onFailure Connection refused"+ throwable.getMessage());
            }else if(throwable instanceof UnknownHostException){
                responseJson.setErrorMsg(context.getString(R.string.network_request_error));
                LogUtil.i("@@@@response  onFailure  服务器无法识别 :" + throwable.getMessage());
            }else if(!AndroidUtils.isNetworkValid(null)){
                responseJson.setErrorMsg(context.getString(R.string.network_connect_error));
                LogUtil.i("@@@@response  onFailure   网络不通 ： " + throwable.getMessage());
            }
        }else {
            responseJson.setErrorMsg(context.getString(R.string.network_request_error));
            LogUtil.i("@@@@response  onFailure  throwable is null ");
        }

        requestListener.requestCallback(responseJson);
    }

}
