// Stand-in for the JPush SDK's bundled Gson internal u (not served by any registry): the hook
// com/google/gson/jpush/b/b.java implements, turning a just-read object name into a value.
package com.google.gson.jpush.internal;

import com.google.gson.jpush.b.JsonReader;

public abstract class u {

    public abstract void a(JsonReader reader);
}
