/*
 * Keeps a lazily created singleton holding the app start status and the system language at
 * creation, plus a shared stack of open activities. Activities are pushed with addActivity and
 * removed through finishActivity or finishAllActivity. The stack is static, so release resets the
 * status and the language but leaves the stack untouched.
 */
package com.zaldefen.ulifeplus.utils;

import android.app.Activity;

import java.util.Locale;
import java.util.Stack;

/**
 * 打开着的界面栈与应用状态。appStatus 为 -1 表示应用不是从启动页正常进来的（例如进程被回收后重建），
 * 启动页置为 1。
 */
public class AppManager {

    public static Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    /** 创建时的系统语言 */
    public String language = Locale.getDefault().getLanguage();
    /**
     * Every new instance starts at -1, including the one created after release.
     */
    private int appStatus = -1;

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /** 丢掉当前实例，下次 getAppManager 重新开始（状态回到 -1） */
    public static synchronized void release() {
        instance = null;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public Activity currentActivity() {
        // Returns the most recently added activity, or null when the stack is empty.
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

    public void finishActivity(Class<?> cls) {
        // Iterates over a copy, because finishActivity removes from activityStack and would break
        // an iteration over the stack itself.
        for (Activity activity : new Stack<Activity>() {{ addAll(activityStack); }}) {
            // The class must match exactly, so subclasses of cls are left open.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public boolean containActivityCls(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // The stack is cleared once after the loop rather than entry by entry, so the iteration is
        // not disturbed.
        activityStack.clear();
    }
}
