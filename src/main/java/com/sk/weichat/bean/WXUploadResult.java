package com.sk.weichat.bean;

/**
 * Result of a WeChat login handed to LoginActivity.bindThird, which passes it on as JSON; no
 * caller in the app reads its content.
 */
public class WXUploadResult {
}
