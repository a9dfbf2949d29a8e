/*
 * Registers the logged-in user's alias and tags with the JPush service. The lazily created shared
 * instance runs setJpushAlias, which builds both values from a LoginBean on a new background
 * thread; tagAliasCallback only logs the result code.
 */
package com.calrenor.wulin.util;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.calrenor.wulin.bean.LoginBean;

import java.util.HashSet;
import java.util.Set;

public class JpushUtils {
    static JpushUtils instance;

    private JpushUtils() {
    }

    public static JpushUtils getInstance() {
        if (instance == null) {
            instance = new JpushUtils();
        }
        return instance;
    }

    public void setJpushAlias(final Context context, final LoginBean data) {
        if (context == null) {
            return;
        }
        // The null Context check runs on the caller's thread, while null data is only checked
        // inside the worker, which then ends without calling the service.
        new Thread(new Runnable() {
            public void run() {
                if (data != null) {
                    Set<String> tags = new HashSet<String>();
                    if(data.getTags()!=null){
                        // Tags arrive as one comma-separated string and entries equal to "0" are
                        // dropped, so "vip,0,bj" yields {"vip","bj"}, with duplicates merged by
                        // the set.
                        String[] tag = data.getTags().split(",");
                        for (int i = 0; i < tag.length; i++) {
                            if(!"0".equals(tag[i])){
                                tags.add(tag[i]);
                            }
                        }
                    }
                    final Set<String> newTags = JPushInterface.filterValidTags(tags);
                    String alias = data.getAlias();
                    // A missing alias is sent as an empty string rather than null.
                    if (alias == null) {
                        alias = "";
                    }
                    LogUtil.i(">>>>alias:" + alias);
                    LogUtil.i(">>>>newTags:" + newTags);
                    JPushInterface.setAliasAndTags(context, alias, newTags, tagAliasCallback);
                }
            }
        }).start();
    }

    private TagAliasCallback tagAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            LogUtil.i(">>>>jpush code ->" + code);
            // Code 0 is success and 6002 a timeout; every other code is logged generically, and
            // nothing is retried.
            switch (code) {
                case 0:
                    LogUtil.i(">>>>Set tag and alias success");
                    break;

                case 6002:
                    LogUtil.i(">>>>Failed to set alias and tags due to timeout. Try again after 60s.");
                    break;

                default:
                    LogUtil.i(">>>>Failed with errorCode = " + code);
            }
        }
    };
}
