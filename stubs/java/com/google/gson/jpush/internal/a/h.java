// Stand-in for the JPush SDK's bundled Gson tree reader h (not served by any registry): a reader over a
// stack of already-parsed values; o() turns the object entry on top into its value followed by its name.
package com.google.gson.jpush.internal.a;

import com.google.gson.jpush.b.JsonReader;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;

public class h extends JsonReader {

    private final Deque<Object> stack = new ArrayDeque<Object>();

    public h(Object root) {
        stack.push(root);
    }

    public void o() {
        Object top = stack.peek();
        if (!(top instanceof Map.Entry)) {
            throw new IllegalStateException("Expected a name but was " + top);
        }
        Map.Entry<?, ?> entry = (Map.Entry<?, ?>) stack.pop();
        stack.push(entry.getValue());
        stack.push(String.valueOf(entry.getKey()));
    }
}
