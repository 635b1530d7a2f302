/*
 * Empty class with no fields; an instance carries no data beyond its type.
 */
package com.sk.weichat.bean;

public class RefreshEvent {
}
