// Stand-in for the JPush SDK's bundled Gson JsonReader (not served by any registry): only the state
// com/google/gson/jpush/b/b.java reads and writes: the peeked token kind and where the reader stands.
package com.google.gson.jpush.b;

public class JsonReader {

    int i;              // kind of the peeked token, 0 while nothing is peeked
    protected int next; // kind the next peek yields
    protected int line = 1;
    protected int column = 1;
    protected String path = "$";

    static int access$3600(JsonReader reader) {
        reader.i = reader.next;
        return reader.i;
    }

    static int access$3700(JsonReader reader) {
        return reader.line;
    }

    public int f() {
        return i != 0 ? i : access$3600(this);
    }

    public int u() {
        return column;
    }

    public String q() {
        return path;
    }
}
