package com.sk.weichat.info.model.event;

/**
 * Posted when a refresh started by a tab tap has finished; the type itself is the signal.
 */
public class TabRefreshCompletedEvent {
}
