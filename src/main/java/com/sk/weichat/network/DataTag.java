/*
 * Holds shared codes: twenty-three int constants numbered 1 to 23 with no gaps or repeats, and
 * five String constants. Two of the Strings are the digits 1 and 2, and three start with path_.
 */
package com.sk.weichat.network;

public class DataTag {


    /**
     * Values are consecutive, so a new int code should take 24 to avoid a collision.
     */
    public static final int PRODUCT_VIEW_OPEN=1;
    public static final int SKU_SELECT=2;
    public static final int CALL_CUSTOMER_SERVICE=3;
    public static final int CLICK_SHARE=4;
    public static final int PRODUCT_VIEW_LEAVE=5;
    public static final int TOPIC_OPEN=6;
    public static final int TOPIC_LEAVE=7;
    public static final int MAIN_PAGE_OPEN=8;
    public static final int MAIN_PAGE_LEAVE=9;
    public static final int ENTER_FROM_NEW_PRODUCT=10;
    public static final int ENTER_FROM_HOT_PRODUCT=11;
    public static final int VIEW_BIG_IMAGE=12;
    public static final int BUY_PRODUCT=13;
    public static final int ADD_CART_BIG_IMAGE=14;
    public static final int ADD_CART_DETAIL_PAGE=15;

    /**
     * The blank line does not restart numbering; 16 to 23 continue the same value space.
     */
    public static final int SHOW_AD=16;
    public static final int JUMP_AD=17;
    public static final int FAVOUR_BUY=18;
    public static final int PRODUCT_WISH=19;
    public static final int DETAIL_WISH=20;
    public static final int LIST_WISH=21;
    public static final int COLLECTION_WISH=22;
    public static final int CART_WISH=23;
    /**
     * These Strings form a separate set, so COME_LIST, the text "1", never equals the int
     * PRODUCT_VIEW_OPEN in a typed comparison.
     */
    public static final String ADD_CLOTEH_CART_BIG="path_l";
    public static final String ADD_CLOTHE_CART_DETAIL="path_d";
    public static final String ADD_CLOTHE_CART_WISH="path_w";
    public static final String COME_LIST="1";
    public static final String COME_DETAIL="2";
}
