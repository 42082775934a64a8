/*
 * Mutable name and url pair with plain getters and setters; neither field is checked, so both may
 * be null.
 */
package com.fentaren.tips.event.entity;

/**
 * 直播源：名称与地址。
 */
public class LiveData {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
