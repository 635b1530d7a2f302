/*
 * Data holder for one study task of the year. month is an int, and the start and end times are
 * kept as text with no parsing here. process is a double fraction, so 0.35 stands for 35 percent.
 */
package com.sk.weichat.bean;

/**
 * A study task of the year: its course name, month, period and progress (0..1).
 */
public class MyCourse {
    private String id;
    private String name;
    private int month;
    private String startTime;
    private String endTime;
    /**
     * Nothing in this class limits the value to 0..1. setProcess stores any double it is given.
     */
    private double process;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public double getProcess() {
        return process;
    }

    public void setProcess(double process) {
        this.process = process;
    }
}
