/*
 * Holds three public string fields for a token, with no behaviour.
 */
package com.sk.weichat.bean.account;

public class CasTicketBean {
    public String tokenType;
    public String token;
    public String expires;
}
