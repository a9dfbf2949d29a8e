// Stand-in for the JsBridge fork's OnPageLoadListener (not served by any registry): page load events of a
// BridgeWebView.
package com.github.lzyzsd.jsbridge;

public interface OnPageLoadListener {

    void onPageStarted();

    void onPageFinished();

    void onError();
}
