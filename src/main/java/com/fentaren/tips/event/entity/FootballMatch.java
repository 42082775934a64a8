/*
 * Holds a league type id and the home and away logo addresses in public fields, which the
 * constructor fills.
 */
package com.fentaren.tips.event.entity;

import android.support.annotation.Keep;

@Keep
public class FootballMatch {

    /**
     * Only type has a getter and setter; the two logo fields are read directly.
     */
    public String type;//类型  联赛ID
    public String hnLogourl;//主队球队图片
    public String gnLogourl;//客队球队图片

    public FootballMatch(String type, String hn_logourl, String gn_logourl, boolean isSelect) {
        this.type = type;
        this.hnLogourl = hn_logourl;
        this.gnLogourl = gn_logourl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
