/*
 * Empty marker type; an instance carries nothing but its class.
 */
package com.sk.weichat.live.event;

public class RefreshLiveRoom {
}
