package com.sk.weichat.live.bean;

/**
 * A product shown in a live room (getProduct). forLiveRoom marks the one being explained;
 * sequenceNumber is its number in the product list.
 */
public class ProductBean {

    public Data data;
    public boolean forLiveRoom;
    public int sequenceNumber;

    public static class Data {
        public String productId;
        public String title;
        public String minPrice;
        public String coverAddr;
    }
}
