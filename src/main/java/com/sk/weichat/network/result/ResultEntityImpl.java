/*
 * Base result fields plus a data payload whose type is chosen by the caller.
 */
package com.sk.weichat.network.result;

public class ResultEntityImpl<T> extends ResultEntity {
    public T data;
}
