/*
 * Adds release start and end times, a resource URL and an icon URL to UpdateBean's fields.
 */
package com.sk.weichat.bean;

public class VersionBean extends UpdateBean {
    /**
     * These boxed Long times can be null, unlike UpdateBean's long notice times, so unboxing an
     * unset value throws a NullPointerException.
     */
    private Long startTime; //新版本发布时间
    private Long endTime;   //新版本结束时间
    private String resourceUrl;
    private String iconUrl;

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
