/*
 * Schedules the app to lock itself after screen and app events by posting delayed handler
 * messages. Nothing is scheduled while the gesture option is off or the application is already
 * locked. Screen-off, system-dialog-close and ACTION_LOCK_TIME broadcasts schedule a lock after
 * the configured number of minutes. Screen-on cancels a pending lock, and APP_START schedules one
 * after one second. When the message fires, the handler sets the gesture flag and marks the
 * application locked.
 */
package com.calrenor.wulin.gesture;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.calrenor.wulin.WulinApplication;
import com.calrenor.wulin.util.SharedPreferenceUtil;

public class LockScreenReceiver extends BroadcastReceiver {

    private Context mContext;

    SharedPreferenceUtil spUtil;
    public static final int MSG_AFTER_FIVE_MINUTE = 5;
    public static final int MSG_FOR_LOCK_TIME = 65537;

    public static final String ACTION_LOCK_TIME = "com.calrenor.wulin.ACTION_LOCK_TIME";

    /**
     * isLocked casts the stored context to WulinApplication, so the context passed here must be
     * that application instance or the cast throws.
     */
    public LockScreenReceiver(Context context) {
        mContext = context;
        spUtil = SharedPreferenceUtil.getInstance(context);
    }

    public static final String APP_START = "com.calrenor.wulin.free.start";
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isGestureOpen = spUtil.isGestureOpen();
        if (!isGestureOpen || isLocked() ) {
            return;
        }
        // Minutes, defaulting to 5; for example 5 * 60 * 1000 gives 300000 ms.
        int min = spUtil.getInt(SharedPreferenceUtil.GESTRUE_AGE_KEY, 5);
        int wait_time = min * 60 * 1000;
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            // Each screen-off queues another message, so several may be pending at once.
            handler.sendEmptyMessageDelayed(MSG_FOR_LOCK_TIME, wait_time);
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            if (handler.hasMessages(MSG_FOR_LOCK_TIME)) {
                // removeMessages drops every pending lock message with this id, so turning the
                // screen back on before the delay ends cancels the lock.
                handler.removeMessages(MSG_FOR_LOCK_TIME);
            }
        } else if (APP_START.equals(action)) {
            // App start ignores the configured minutes and locks after a fixed one second.
            handler.sendEmptyMessageDelayed(MSG_FOR_LOCK_TIME, 1 * 1000);
        } else if(Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)){
            handler.sendEmptyMessageDelayed(MSG_FOR_LOCK_TIME, wait_time);
        } else if (action.equals(ACTION_LOCK_TIME)) {
            handler.sendEmptyMessageDelayed(MSG_FOR_LOCK_TIME, wait_time);
        }
    }

    // Locks the app once the delayed lock message fires
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what ==  MSG_FOR_LOCK_TIME) {
                spUtil.setBoolean(SharedPreferenceUtil.GESTURE_KEY,true);
                ((WulinApplication) mContext.getApplicationContext()).setLocked(true);
                // Removing the remaining queued lock messages stops duplicates from earlier
                // screen-off events firing again.
                removeMessages(MSG_FOR_LOCK_TIME);
            }
        }
    };

    private boolean isLocked() {
        // With no context the app is treated as unlocked, so scheduling proceeds.
        if (mContext == null) {
            return false;
        }
        return ((WulinApplication) mContext).isLocked();
    }
}
