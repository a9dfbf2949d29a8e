// Stand-in for the ShareUtil library's ShareConfig (not served by any registry): the share app ids.
package me.shaohui.shareutil;

public class ShareConfig {

    private String wxId;

    public static ShareConfig instance() {
        return new ShareConfig();
    }

    public ShareConfig wxId(String wxId) {
        this.wxId = wxId;
        return this;
    }

    public String getWxId() {
        return wxId;
    }
}
