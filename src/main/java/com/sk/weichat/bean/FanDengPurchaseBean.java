/*
 * A list of ProductBookBean items with a separate int totalCount.
 */
package com.sk.weichat.bean;

import java.util.List;

public class FanDengPurchaseBean {
    public int totalCount;
    public List<ProductBookBean> list;
}
