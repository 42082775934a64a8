/*
 * Stores string fields for two sides labelled A and B: paired player fields and a name for each
 * side, plus the strings rid, sid, expect and sort. @Keep stops code shrinking from removing the
 * class. Nothing is computed; each accessor reads or writes one field.
 */
package com.fentaren.tips.event.entity;

import android.support.annotation.Keep;

@Keep
public class FootballZrData {

    private String rid;
    private String sid;
    private String expect;
    private String sort;

    /**
     * Fields come in A and B pairs, and nothing links a pair, so setting one side leaves its twin
     * unchanged.
     */
    private String ZxPlayerA;
    private String ZxPlayerB;
    private String weakPlayerA;
    private String weakPlayerB;
    /**
     * allPlayerB is declared before allPlayerA, the reverse of the other pairs; the order has no
     * effect.
     */
    private String allPlayerB;
    private String allPlayerA;

    private String playAname;
    private String playBname;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getExpect() {
        return expect;
    }

    public void setExpect(String expect) {
        this.expect = expect;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getZxPlayerA() {
        return ZxPlayerA;
    }

    /**
     * The field starts with a capital letter, so the assignment needs no this. prefix: the
     * parameter zxPlayerA differs from it in case.
     */
    public void setZxPlayerA(String zxPlayerA) {
        ZxPlayerA = zxPlayerA;
    }

    public String getZxPlayerB() {
        return ZxPlayerB;
    }

    public void setZxPlayerB(String zxPlayerB) {
        ZxPlayerB = zxPlayerB;
    }

    public String getWeakPlayerA() {
        return weakPlayerA;
    }

    public void setWeakPlayerA(String weakPlayerA) {
        this.weakPlayerA = weakPlayerA;
    }

    public String getWeakPlayerB() {
        return weakPlayerB;
    }

    public void setWeakPlayerB(String weakPlayerB) {
        this.weakPlayerB = weakPlayerB;
    }

    public String getAllPlayerB() {
        return allPlayerB;
    }

    public void setAllPlayerB(String allPlayerB) {
        this.allPlayerB = allPlayerB;
    }

    public String getAllPlayerA() {
        return allPlayerA;
    }

    public void setAllPlayerA(String allPlayerA) {
        this.allPlayerA = allPlayerA;
    }

    public String getPlayAname() {
        return playAname;
    }

    public void setPlayAname(String playAname) {
        this.playAname = playAname;
    }

    public String getPlayBname() {
        return playBname;
    }

    public void setPlayBname(String playBname) {
        this.playBname = playBname;
    }

}
