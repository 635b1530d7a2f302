package com.sk.weichat.train.bean;

/**
 * Reply data of NetService.getLiveDetail; no caller reads its content.
 */
public class LiveDetailBean {
}
