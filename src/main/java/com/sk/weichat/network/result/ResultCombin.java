/*
 * Pairs two values of independent types in one object, exposed as public mutable fields.
 */
package com.sk.weichat.network.result;

/**
 *  数据合并实体
 */

public class ResultCombin<T, R> {
    public T dataFirst;
    public R dataSecond;
    public ResultCombin(T dataFirst, R dataSecond) {
        this.dataFirst = dataFirst;
        this.dataSecond = dataSecond;
    }
}
