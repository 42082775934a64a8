/*
 * Holds one row of odds data as ten raw strings with plain getters and setters, and does no
 * validation or conversion. There are three o-prefixed values, three n-prefixed values and two
 * time strings. Empty values, as in the sample above, are stored and returned unchanged.
 */
package com.fentaren.tips.event.entity;

import android.support.annotation.Keep;

@Keep
public class PbpBBOddsData {
    /**
     * pid : 6
     * pname : 必发
     * o3 :
     * o1 :
     * o0 :
     * n3 :
     * n1 :
     * n0 :
     * ntime :
     * alltime :
     */

    String pid;
    /**
     * Like every field here it is package-private, so classes in the same package can read or
     * write it directly without going through the accessors.
     */
    String pName;
    String o3;
    String o1;
    String o0;
    String n3;
    String n1;
    String n0;
    String ntime;
    String alltime;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getpName() {
        return pName;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    public String getO3() {
        return o3;
    }

    public void setO3(String o3) {
        this.o3 = o3;
    }

    public String getO1() {
        return o1;
    }

    public void setO1(String o1) {
        this.o1 = o1;
    }

    public String getO0() {
        return o0;
    }

    public void setO0(String o0) {
        this.o0 = o0;
    }

    public String getN3() {
        return n3;
    }

    public void setN3(String n3) {
        this.n3 = n3;
    }

    public String getN1() {
        return n1;
    }

    public void setN1(String n1) {
        this.n1 = n1;
    }

    public String getN0() {
        return n0;
    }

    public void setN0(String n0) {
        this.n0 = n0;
    }

    public String getNtime() {
        return ntime;
    }

    public void setNtime(String ntime) {
        this.ntime = ntime;
    }

    public String getAlltime() {
        return alltime;
    }

    public void setAlltime(String alltime) {
        this.alltime = alltime;
    }
}
