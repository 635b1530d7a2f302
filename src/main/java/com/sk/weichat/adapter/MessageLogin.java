package com.sk.weichat.adapter;

/**
 * EventBus event posted after a login; the splash and login screens finish on it.
 */
public class MessageLogin {
}
