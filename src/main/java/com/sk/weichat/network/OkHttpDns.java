/*
 * Declares a public class in the network package with no members.
 */
package com.sk.weichat.network;

public class OkHttpDns {
}
