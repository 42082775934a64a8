/*
 * Maps lottery game names and ranking-board titles to fixed event code strings through two static
 * lookup tables. codeForGameName looks a name up directly, while codeForBoard joins its two
 * arguments with "$" and looks up the joined key. Both return null when no entry matches.
 */
package com.fentaren.tips.digital.utils;

import java.util.HashMap;

public class DigitalEventIdMapper {

    public static final String CODE_SZCJDXQ = "szcjdxq";
    public static final String CODE_SZCJDXQZF = "szcjdxqzf";
    public static final String CODE_SZCJDQRZF = "szcjdqrzf";
    public static final String CODE_SZCZJXQ = "szczjxq";
    public static final String CODE_SZCZJGZ = "szczjgz";
    public static final String CODE_ZJXHSSQ = "zjxhssq"; // 双色球
    public static final String CODE_ZJXHDLT = "zjxhdlt"; // 大乐透
    // 号码排行
    public static final String CODE_ZJXHSSQSH = "zjxhssqsh"; // 双色球杀号排行榜
    public static final String CODE_ZJXHSSQDM = "zjxhssqdm"; // 双色球定码明灯榜
    public static final String CODE_ZJXHDLTSH = "zjxhdltsh"; // 大乐透杀号排行榜
    public static final String CODE_ZJXHDLTDM = "zjxhdltdm"; // 大乐透定码明灯榜

    private static final HashMap<String,String> GAME_NAME_CODES = new HashMap<String,String>(){
        {
            put("双色球",CODE_ZJXHSSQ);
            put("大乐透",CODE_ZJXHDLT);
        }
    };

    private static final HashMap<String,String> BOARD_CODES = new HashMap<String,String>(){
        {
            // Board keys start with "01" or "50", not a game name, so codeForBoard only finds an
            // entry when its first argument is one of those codes. For example, codeForBoard("50",
            // "定码明灯榜") builds "50$定码明灯榜" and returns CODE_ZJXHDLTDM.
            put("01$杀号排行榜",CODE_ZJXHSSQSH);
            put("01$定码明灯榜",CODE_ZJXHSSQDM);
            put("50$杀号排行榜",CODE_ZJXHDLTSH);
            put("50$定码明灯榜",CODE_ZJXHDLTDM);
        }
    };

    public static String codeForGameName(String gameName){
        return GAME_NAME_CODES.get(gameName);
    }

    public static String codeForBoard(String gameName, String board){
        return BOARD_CODES.get(gameName+"$"+board);
    }

}
