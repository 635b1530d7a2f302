package com.sk.weichat.bean.info;

/**
 * A news tab; name is its title.
 */
public class InfoChannels {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
