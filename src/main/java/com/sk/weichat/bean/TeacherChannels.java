package com.sk.weichat.bean;

/**
 * A teacher tab; name is its title.
 */
public class TeacherChannels {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
