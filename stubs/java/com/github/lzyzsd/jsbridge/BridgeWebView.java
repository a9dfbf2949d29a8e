// Stand-in for the JsBridge library's BridgeWebView (not served by any registry): a WebView that keeps
// native handlers by name. A page calls one through the injected WebViewJavascriptBridge.callHandler(name,
// data, callback); handle(name, data, callback) does the same from Java (tests hand it JSON). tel: and sms:
// links go to the WebMakeCall, page load events to the OnPageLoadListener.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Unlike the library, which carries page messages through special URLs and a bundled script file,
 * this stub adds its own short bridge script after each page finishes loading and takes calls
 * through a JavaScript interface; it has no way for Java to call handlers on the page.
 */
public class BridgeWebView extends WebView {

    public interface WebMakeCall {

        void onMakeCallListener(String phone);

        void onSendMessageListener(String phone);
    }

    // Gives pages callHandler; answers come back through _answer(id, data).
    private static final String BRIDGE_JS = "javascript:(function(){if(window.WebViewJavascriptBridge)return;"
            + "var n=0,cbs={};window.WebViewJavascriptBridge={callHandler:function(name,data,cb){var id='cb'+(n++);"
            + "cbs[id]=cb;AndroidBridge.handle(name,typeof data==='string'?data:JSON.stringify(data),id);},"
            + "_answer:function(id,data){var cb=cbs[id];delete cbs[id];if(cb)cb(data);}};})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<String, BridgeHandler>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebMakeCall webMakeCall;
    private OnPageLoadListener pageLoadListener;

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setWebMakeCall(WebMakeCall webMakeCall) {
        this.webMakeCall = webMakeCall;
    }

    public void setPageLoadListener(OnPageLoadListener pageLoadListener) {
        this.pageLoadListener = pageLoadListener;
    }

    /**
     * Unlike the library, whose constructors set the bridge up themselves, nothing here is wired
     * until init is called.
     */
    public void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageBridge(), "AndroidBridge");
        setWebViewClient(new BridgeClient());
    }

    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    public Set<String> getHandlerNames() {
        return handlers.keySet();
    }

    // Calls the handler registered under name as a page would; false when there is none.
    public boolean handle(String name, String data, CallBackFunction callback) {
        BridgeHandler handler = handlers.get(name);
        if (handler == null) {
            return false;
        }
        handler.handler(data, callback);
        return true;
    }

    private class PageBridge {

        @JavascriptInterface
        public void handle(final String name, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BridgeWebView.this.handle(name, data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String answer) {
                            loadUrl("javascript:WebViewJavascriptBridge._answer('" + callbackId + "',"
                                    + JSONObject.quote(answer) + ");");
                        }
                    });
                }
            });
        }
    }

    private class BridgeClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (webMakeCall != null && url.startsWith("tel:")) {
                webMakeCall.onMakeCallListener(url);
                return true;
            }
            if (webMakeCall != null && url.startsWith("sms:")) {
                webMakeCall.onSendMessageListener(url);
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (pageLoadListener != null) {
                pageLoadListener.onPageStarted();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.loadUrl(BRIDGE_JS);
            if (pageLoadListener != null) {
                pageLoadListener.onPageFinished();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (pageLoadListener != null) {
                pageLoadListener.onError();
            }
        }
    }
}
