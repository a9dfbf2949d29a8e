// Stand-in for the GrowingIO SDK's GrowingIO entry point (not served by any registry): start and the
// custom dimensions the app sets; nothing is sent anywhere.
package com.growingio.android.sdk.collection;

import android.content.Context;

public class GrowingIO {

    private static final GrowingIO INSTANCE = new GrowingIO();

    public static GrowingIO startWithConfiguration(Context context, Configuration configuration) {
        return INSTANCE;
    }

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public GrowingIO setCS1(String key, String value) {
        return this;
    }

    public GrowingIO setCS2(String key, String value) {
        return this;
    }
}
