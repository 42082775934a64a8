/*
 * One row of a trend chart, with every column kept as a string. A row is either a period row or a
 * statistics row, told apart by type. Every field has a plain getter and setter with no parsing or
 * checks, so the code that reads it decides which columns matter for each play and row kind.
 */
package com.fentaren.tips.tools.entity;

/**
 * 走势图一行:期次行(type row)或统计行(dis 出现次数, avg 平均遗漏, mmv 最大遗漏, mlv 最大连出)
 */
public class TrendData {

    /**
     * type is compared as a string, for example with equals, since no enum or constant is defined
     * for it.
     */
    private String type;
    private String pid;
    private String red;
    private String blue;
    private String balls;
    private String oes;
    private String bss;
    private String playType;
    private String mulPos;
    private String one;
    private String two;
    private String three;
    private String codes;
    private String sum;
    private String space;
    private String num;
    private String times;
    private String form;

    /**
     * May be null when the field was never set, so compare with the constant first, as in
     * "dis".equals(getType()).
     */
    public String getType() {
        return type;
    }

    /**
     * Stores the value as given; nothing checks it against the known row kinds.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getRed() {
        return red;
    }

    public void setRed(String red) {
        this.red = red;
    }

    public String getBlue() {
        return blue;
    }

    public void setBlue(String blue) {
        this.blue = blue;
    }

    public String getBalls() {
        return balls;
    }

    /**
     * Columns stay strings even when they hold counts, so sorting or summing needs parsing.
     */
    public void setBalls(String balls) {
        this.balls = balls;
    }

    public String getOes() {
        return oes;
    }

    public void setOes(String oes) {
        this.oes = oes;
    }

    public String getBss() {
        return bss;
    }

    public void setBss(String bss) {
        this.bss = bss;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public String getMulPos() {
        return mulPos;
    }

    public void setMulPos(String mulPos) {
        this.mulPos = mulPos;
    }

    public String getOne() {
        return one;
    }

    public void setOne(String one) {
        this.one = one;
    }

    public String getTwo() {
        return two;
    }

    public void setTwo(String two) {
        this.two = two;
    }

    public String getThree() {
        return three;
    }

    public void setThree(String three) {
        this.three = three;
    }

    public String getCodes() {
        return codes;
    }

    public void setCodes(String codes) {
        this.codes = codes;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getSpace() {
        return space;
    }

    public void setSpace(String space) {
        this.space = space;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }
}
