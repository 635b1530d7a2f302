/*
 * Holds the market channel value in one lazily created shared instance; callers set it, and the
 * request interceptor reads it when adding common parameters.
 */
package com.sk.weichat.network;

public class HttpConfig {
    private HttpConfig() {

    }

    /**
     * Loaded on the first getInstacne call, so the instance is created only then; marketCategory
     * stays null until set.
     */
    private static class HttpHolder {
        private static HttpConfig INSTANCE = new HttpConfig();
    }

    public static HttpConfig getInstacne() {
        return HttpHolder.INSTANCE;
    }

    private String marketCategory;//渠道号

    public void setMarketCategory(String marketCategory) {
        this.marketCategory = marketCategory;
    }

    public String getMarketCategory() {
        return marketCategory;
    }
}
