/*
 * Extends BaseReponse with a list of T as its payload and adds paging fields that have getters
 * only.
 */
package com.sk.weichat.bean1;

import com.sk.weichat.net.BaseReponse;

import java.util.List;

public class BaseList<T> extends BaseReponse<List<T>> {
    private int hasmore;
    private int totalNum;
    private int page;

    public int getHasmore() {
        return hasmore;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getPage() {
        return page;
    }
}
