// Stand-in for the JPush SDK's JPushInterface (not served by any registry): there is no push server, so
// the alias and tags the app registers are kept in static state (see getAlias/getTags) and the callback
// is answered with success (code 0) at once.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class JPushInterface {

    // Letters, digits, CJK characters and the few symbols a push tag may hold.
    private static final Pattern VALID_TAG = Pattern.compile("[0-9A-Za-z_\\u4e00-\\u9fa5@!#$&*+=.|]+");

    private static boolean debugMode;
    private static boolean inited;
    private static boolean resumed;
    private static String alias;
    private static Set<String> tags = Collections.emptySet();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        inited = true;
    }

    public static void onResume(Context context) {
        resumed = true;
    }

    public static void onPause(Context context) {
        resumed = false;
    }

    public static Set<String> filterValidTags(Set<String> tagSet) {
        Set<String> valid = new LinkedHashSet<String>();
        if (tagSet != null) {
            for (String tag : tagSet) {
                if (tag != null && VALID_TAG.matcher(tag).matches()) {
                    valid.add(tag);
                }
            }
        }
        return valid;
    }

    public static synchronized void setAliasAndTags(Context context, String newAlias, Set<String> newTags,
            TagAliasCallback callback) {
        alias = newAlias;
        tags = newTags == null ? Collections.<String>emptySet()
                : Collections.unmodifiableSet(new LinkedHashSet<String>(newTags));
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }

    public static synchronized String getAlias() {
        return alias;
    }

    public static synchronized Set<String> getTags() {
        return tags;
    }

    public static boolean isInited() {
        return inited;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static boolean isResumed() {
        return resumed;
    }
}
