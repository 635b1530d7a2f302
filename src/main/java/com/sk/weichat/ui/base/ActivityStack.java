/*
 * Keeps one process-wide list of activities in the order they were pushed, with the newest last.
 * Activities push and pop themselves. The finish methods loop over a copy, so removals made while
 * finishing cannot break the loop.
 */
package com.sk.weichat.ui.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 存活 Activity 的栈：StackActivity 在 onCreate 压入、onDestroy 移除
 */
public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();
    private final List<Activity> stack = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    public void push(Activity activity) {
        stack.add(activity);
    }

    public void pop(Activity activity) {
        // Removes the first matching entry; an activity that is not in the list is ignored.
        stack.remove(activity);
    }

    /**
     * 栈里是否还有 Activity
     */
    public boolean has() {
        return !stack.isEmpty();
    }

    /**
     * 最后创建、仍存活的 Activity；栈为空时返回 null
     */
    public Activity getTopActivity() {
        // The last element is the most recently pushed activity that has not been popped yet.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /**
     * 结束某个类的所有 Activity
     */
    public void finishActivity(Class<? extends Activity> clazz) {
        for (Activity activity : new ArrayList<>(stack)) {
            // Compares exact classes, so subclasses of clazz are not finished.
            if (activity.getClass() == clazz) {
                activity.finish();
            }
        }
    }

    /**
     * 结束所有 Activity
     */
    public void exit() {
        for (Activity activity : new ArrayList<>(stack)) {
            activity.finish();
        }
    }
}
