/*
 * Keeps a process-wide list of live activities behind a lazily created singleton and can finish
 * every activity of one exact class.
 */
package com.weldevel.mjsq.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录当前存在的页面（BaseActivity 创建时加入、销毁时移除），可按类关闭
 */
public class MyActivityManager {

    private static MyActivityManager instance;
    private final List<Activity> activities = new ArrayList<Activity>();

    /**
     * Synchronized so that two threads cannot each create an instance.
     */
    public static synchronized MyActivityManager getInstance() {
        if (instance == null) {
            instance = new MyActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void killActivity(Class<?> cls) {
        // Iterates over a copy, so removing from the real list inside the loop does not throw
        // ConcurrentModificationException. The class match is exact, so subclasses of cls are not
        // finished.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (activity.getClass().equals(cls)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }
}
