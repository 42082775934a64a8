package com.fentaren.common.entity;

import java.io.Serializable;

/**
 * 数字彩资讯
 */
public class DigitalNews implements Serializable {

    private String title;
    private String content;
    private String time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
