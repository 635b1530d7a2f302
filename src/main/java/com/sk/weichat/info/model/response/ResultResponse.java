package com.sk.weichat.info.model.response;

/**
 * Reply of ApiService.getVideoData carrying a T; no caller reads its content.
 */
public class ResultResponse<T> {
}
