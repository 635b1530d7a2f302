/*
 * Eagerly created singleton with a private constructor, reachable only through getInstance,
 * holding no state.
 */
package com.sk.weichat.live.activity;

public class LivePlayCoreHandler {
    private static LivePlayCoreHandler dwLiveCoreHandler = new LivePlayCoreHandler();

    public static LivePlayCoreHandler getInstance() {
        return dwLiveCoreHandler;
    }

    private LivePlayCoreHandler() {
    }

}
