/*
 * Defines order status codes and maps each one to its Chinese display label.
 */
package com.sk.weichat.me;

public class Constant {
    public static final int ORDERUNPAID=0;//待支付
    public static final int ORDERPAY=1;//已支付
    public static final int ORDERCLOSE=-1;//关闭

    /**
     * Unknown codes fall through the switch, so the method returns an empty string.
     */
    public static String orderStr(int type){
        String orderStr="";
        switch (type){
            case ORDERCLOSE:
                orderStr="已关闭";
                break;
            case ORDERPAY:
                orderStr="已支付";
                break;
            case ORDERUNPAID:
                orderStr="待支付";
                break;
         }
        return orderStr;
    }
}
