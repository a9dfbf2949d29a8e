// Stand-in for the ShareUtil library's ShareListener (not served by any registry): how a share ended.
package me.shaohui.shareutil.share;

public interface ShareListener {

    void shareSuccess();

    void shareFailure(Exception e);

    void shareCancel();
}
