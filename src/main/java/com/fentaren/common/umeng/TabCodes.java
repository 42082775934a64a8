/*
 * Maps the Chinese display names of the app's tabs to short two-letter codes, which are exposed
 * both as constants and through codeOf.
 */
package com.fentaren.common.umeng;

import java.util.HashMap;

public class TabCodes {
    public static final String TAB_HOME="sy";
    public static final String TAB_LOTTERY="kj";
    public static final String TAB_MATCH="ss";
    public static final String TAB_ANALYSIS="jd";
    public static final String TAB_NEWS="zx";
    public static final String TAB_EXPERT="zj";
    public static final String TAB_DISCOVER="fx";
    public static final String TAB_COMMUNITY="sq";
    public static final String TAB_DATA="sj";
    public static final String TAB_MINE="wd";
    /**
     * Filled once by an anonymous subclass's instance initializer when the class loads, and only
     * read afterwards.
     */
    private static final HashMap<String,String> TAB_CODE_BY_NAME=new HashMap<String, String>(){
        {
            put("首页",TAB_HOME);
            put("开奖",TAB_LOTTERY);
            put("赛事",TAB_MATCH);
            put("解读",TAB_ANALYSIS);
            put("资讯",TAB_NEWS);
            put("专家",TAB_EXPERT);
            put("发现",TAB_DISCOVER);
            put("社区",TAB_COMMUNITY);
            put("数据",TAB_DATA);
            put("我的",TAB_MINE);
        }
    };
    /**
     * Looks up by exact display name; any name outside the ten keys, including null, gives null
     * rather than a default code.
     */
    public static String codeOf(String name){

        return TAB_CODE_BY_NAME.get(name);
    }
}
