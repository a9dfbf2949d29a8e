/*
 * Rewrites a JsonReader's pending peek code to a different code, and builds the string table used
 * in its error message. For the h reader type the work is handed to its o method. Otherwise the
 * reader's i field is read, computed through access$3600 when it is 0, and rewritten by a fixed
 * mapping. The static block fills z once at class load, and the method reads z only when it
 * throws.
 */
package com.google.gson.jpush.b;

import com.google.gson.jpush.internal.a.h;
import com.google.gson.jpush.internal.u;

final class b extends u {
    @Override
    public final void a(JsonReader jsonReader) {
        if (jsonReader instanceof h) {
            ((h) jsonReader).o();
            return;
        }
        // A value of 0 in i means no peek result is held yet, so one is computed first; the field
        // itself is written only by the branches below.
        int i = jsonReader.i;
        if (i == 0) {
            i = JsonReader.access$3600(jsonReader);
        }
        // Only three codes are accepted, and each is replaced by another: 13 becomes 9, 12 becomes
        // 8 and 14 becomes 10.
        if (i == 13) {
            jsonReader.i = 9;
        } else if (i == 12) {
            jsonReader.i = 8;
        } else if (i == 14) {
            jsonReader.i = 10;
        } else {
            // Any other code is rejected, with a message that interleaves the four z entries with
            // f(), access$3700, u() and q() of the reader.
            throw new IllegalStateException(new StringBuilder(z[2]).append(jsonReader.f()).append(z[0]).append(JsonReader.access$3700(jsonReader)).append(z[1]).append(jsonReader.u()).append(z[3]).append(jsonReader.q()).toString());
        }
    }


    private static final String[] z;

    // Decodes the XOR-encoded string table at class load.
    static {
        String[] table = new String[4];
        String encoded = "";
        int stage = -1;
        String[] result = table;
        int slot = 0;
        outer: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos;
            int decoded;
            // For a non-empty string, the decoded flag only decides whether the bounds check or
            // the first XOR runs first; either way each character is transformed exactly once
            // before pos reaches length.
            if (length <= 1) {
                pos = 0;
                decoded = 0;
            } else {
                pos = 0;
                decoded = 1;
            }
            while (true) {
                if (decoded == 0) {
                    int keyIndex = pos;
                    char[] buffer = chars;
                    while (true) {
                        char ch = buffer[pos];
                        int key;
                        // The key repeats every five characters by index, so index 7 gives 7 % 5 =
                        // 2 and that character is XORed with 76.
                        switch (keyIndex % 5) {
                            case 0:
                                key = 27;
                                break;
                            case 1:
                                key = 32;
                                break;
                            case 2:
                                key = 76;
                                break;
                            case 3:
                                key = 35;
                                break;
                            default:
                                key = 44;
                                break;
                        }
                        buffer[pos] = (char) (key ^ ch);
                        pos = keyIndex + 1;
                        if (length != 0) {
                            break;
                        }
                        buffer = chars;
                        keyIndex = pos;
                        pos = length;
                    }
                    decoded = 1;
                    continue;
                }
                if (length <= pos) {
                    String value = new String(chars).intern();
                    // stage starts at -1, so the default case stores slot 0, then cases 0, 1 and 2
                    // store slots 1, 2 and 3 in turn, and z is published after the last.
                    switch (stage) {
                        case 0:
                            table[slot] = value;
                            encoded = "";
                            slot = 2;
                            table = result;
                            stage = 1;
                            continue outer;
                        case 1:
                            table[slot] = value;
                            slot = 3;
                            table = result;
                            encoded = "";
                            stage = 2;
                            continue outer;
                        case 2:
                            table[slot] = value;
                            z = result;
                            break outer;
                        default:
                            table[slot] = value;
                            encoded = "";
                            slot = 1;
                            table = result;
                            stage = 0;
                            continue outer;
                    }
                }
                decoded = 0;
            }
        }
    }
}
