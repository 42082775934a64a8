/*
 * Holds a configuration of five strings and a list of UnionInfo items, each field bound to a JSON
 * key through Gson's @SerializedName. Each of the five strings has a matching Id field in
 * UnionInfo, such as splash with splashId, so the two classes are read together. Members are plain
 * get and set pairs with no checks.
 */
package com.fentaren.common.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UnionConfig {

    @SerializedName("splash")
    private String splash;

    @SerializedName("discover")
    private String discover;

    @SerializedName("freePlan")
    private String freePlan;

    @SerializedName("news")
    private String news;

    @SerializedName("freeRegion")
    private String freeRegion;

    /**
     * Null until set; toString then prints unions=null.
     */
    @SerializedName("unions")
    private List<UnionInfo> unions;

    public String getSplash() {
        return splash;
    }

    public void setSplash(String splash) {
        this.splash = splash;
    }

    public String getDiscover() {
        return discover;
    }

    public void setDiscover(String discover) {
        this.discover = discover;
    }

    public String getFreePlan() {
        return freePlan;
    }

    public void setFreePlan(String freePlan) {
        this.freePlan = freePlan;
    }

    public String getNews() {
        return news;
    }

    public void setNews(String news) {
        this.news = news;
    }

    public String getFreeRegion() {
        return freeRegion;
    }

    public void setFreeRegion(String freeRegion) {
        this.freeRegion = freeRegion;
    }

    public List<UnionInfo> getUnions() {
        return unions;
    }

    public void setUnions(List<UnionInfo> unions) {
        this.unions = unions;
    }

    /**
     * Strings are printed inside single quotes, so a null shows as 'null'. For the usual List
     * types, the unions part prints each element through UnionInfo.toString.
     */
    @Override
    public String toString() {
        return "UnionConfig{" +
                "splash='" + splash + '\'' +
                ", discover='" + discover + '\'' +
                ", freePlan='" + freePlan + '\'' +
                ", news='" + news + '\'' +
                ", freeRegion='" + freeRegion + '\'' +
                ", unions=" + unions +
                '}';
    }
}
