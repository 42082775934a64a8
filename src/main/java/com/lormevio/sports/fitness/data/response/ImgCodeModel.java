/*
 * Only code is writable; id and img stay as loaded, and setCode stores the user's input unchanged.
 */
package com.lormevio.sports.fitness.data.response;

/**
 * 图形验证码：id、Base64图片；code 为用户输入
 */
public class ImgCodeModel {
    private String id;
    private String img;
    private String code;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
