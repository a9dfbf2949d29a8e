// Stand-in for the ShareUtil library's ShareUtil (not served by any registry): WeChat and the other share
// targets are outside apps, reported as not installed; the system share (platform 0) hands the text and
// link to Android's ACTION_SEND chooser.
package me.shaohui.shareutil;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import me.shaohui.shareutil.share.ShareListener;

public class ShareUtil {

    // The platform numbers the app passes.
    public static final int SYSTEM = 0;
    public static final int WX = 3;
    public static final int WX_TIMELINE = 4;

    public static void shareMedia(Context context, int platform, String title, String summary, String targetUrl,
            String thumbUrlOrPath, ShareListener listener) {
        if (platform != SYSTEM) {
            listener.shareFailure(new Exception("share platform " + platform + " is not installed"));
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, summary + " " + targetUrl);
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
            listener.shareSuccess();
        } catch (ActivityNotFoundException e) {
            listener.shareFailure(e);
        }
    }
}
