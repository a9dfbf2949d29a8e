// Stand-in for the ShareUtil library's ShareManager (not served by any registry): keeps the configuration.
package me.shaohui.shareutil;

public class ShareManager {

    private static ShareConfig config;

    public static void init(ShareConfig shareConfig) {
        config = shareConfig;
    }

    public static ShareConfig getConfig() {
        return config;
    }
}
