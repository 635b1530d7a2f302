/*
 * Plain data holder for one award list entry. It keeps the avater, name, speech and amount as
 * strings with getters and setters. The amount stays text, and nothing here parses it as a number.
 */
package com.sk.weichat.bean;

/**
 * One person in the monthly award list (xuan reply of getAllAwardList).
 */
public class AwardInfo {
    private String avater;
    private String name;
    private String speech;
    private String amount;

    public String getAvater() {
        return avater;
    }

    public void setAvater(String avater) {
        this.avater = avater;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpeech() {
        return speech;
    }

    public void setSpeech(String speech) {
        this.speech = speech;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
