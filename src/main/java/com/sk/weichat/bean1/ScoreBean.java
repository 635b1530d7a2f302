/*
 * Mutable holder of two string values with getter and setter pairs; nothing is parsed or
 * validated, so any string, including null, passes through unchanged.
 */
package com.sk.weichat.bean1;

public class ScoreBean {
    private String myScore;
    private String myYearProceeds;

    public String getMyYearProceeds() {
        return myYearProceeds;
    }

    public void setMyYearProceeds(String myYearProceeds) {
        this.myYearProceeds = myYearProceeds;
    }

    public String getMyScore() {
        return myScore;
    }

    public void setMyScore(String myScore) {
        this.myScore = myScore;
    }
}
