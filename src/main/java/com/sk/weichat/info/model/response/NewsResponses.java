package com.sk.weichat.info.model.response;

/**
 * Reply of an ApiService call; no caller reads its content.
 */
public class NewsResponses {
}
