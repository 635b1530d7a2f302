/*
 * Registration on the default bus is guarded with isRegistered, because registering the same
 * subscriber twice makes the library throw.
 */
package com.sk.weichat.util;

import de.greenrobot.event.EventBus;

/**
 * 旧包名 EventBus（de.greenrobot.event，订阅方法用 de.greenrobot.event.Subscribe）的注册。
 */
public class EventBusHelper {

    /**
     * 注册到默认 EventBus；已注册过的对象不再重复注册。
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }
}
