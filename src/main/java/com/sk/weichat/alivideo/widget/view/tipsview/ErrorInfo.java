/*
 * Enumerates connection and server error states, with Normal meaning none.
 */
package com.sk.weichat.alivideo.widget.view.tipsview;

public enum  ErrorInfo {
    Normal,
    UnConnectInternet,
    ServerResponseError,
    ServerRequestError
}
