package com.calrenor.wulin.view.activity;

import android.app.Activity;

import com.calrenor.wulin.view.BottomNavigateActivity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The stack of open activities: BaseActivity adds each one on create and removes it on destroy.
 */
public class ActivityManager {

    private static ActivityManager instance;

    private Stack<Activity> activityStack = new Stack<Activity>();

    private ActivityManager() {
    }

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * The activity on top of the stack, or null when none is open.
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every open main (tab) page.
     */
    public void finishBottomActivity() {
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (activity instanceof BottomNavigateActivity) {
                finishActivity(activity);
            }
        }
    }

    public void finishAllActivity() {
        while (!activityStack.isEmpty()) {
            finishActivity(activityStack.lastElement());
        }
    }

    /**
     * Leaves the app: every open activity is finished.
     */
    public void AppExit() {
        finishAllActivity();
    }
}
