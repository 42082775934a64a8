/*
 * Names string codes and groups them into fixed lists so callers can test membership, with
 * contains and String.equals matching whole strings. The lists are filled by double-brace
 * initializers when the class loads, and several groups copy others with addAll. A group must
 * therefore be declared below every group it copies, because static fields initialize top to
 * bottom and an earlier reference would read null. Getters return the live, mutable lists, so a
 * change made through one is seen by later checks on that list, while composed groups keep the
 * copies made at load time.
 */
package com.fentaren.common.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务代码工具类
 */

public final class TypeCodes {

    /**
     * Throwing here blocks creation even by reflection, leaving only static members to use.
     */
    private TypeCodes() {
        throw new UnsupportedOperationException("Instantiation operation is not supported.");
    }

    /**
     * Each code is a compile-time constant, so, unlike the lists below, its position in the file
     * never matters.
     */
    public static final String CODE_01 = "01";
    public static final String CODE_50 = "50";


    public static final String CODE_03 = "03";
    public static final String CODE_53 = "53";

    public static final String CODE_04 = "04";
    public static final String CODE_05 = "05";
    public static final String CODE_06 = "06";
    public static final String CODE_07 = "07";
    public static final String CODE_08 = "08";
    public static final String CODE_09 = "09";
    public static final String CODE_10 = "10";
    public static final String CODE_20 = "20";
    public static final String CODE_51 = "51";
    public static final String CODE_52 = "52";
    public static final String CODE_54 = "54";
    public static final String CODE_55 = "55";
    public static final String CODE_56 = "56";
    public static final String CODE_57 = "57";
    public static final String CODE_58 = "58";
    public static final String CODE_59 = "59";
    public static final String CODE_70 = "70";
    public static final String CODE_72 = "72";
    public static final String CODE_80 = "80";
    public static final String CODE_81 = "81";
    public static final String CODE_82 = "82";
    public static final String CODE_83 = "83";
    public static final String CODE_84 = "84";
    public static final String CODE_85 = "85";
    public static final String CODE_88 = "88";
    public static final String CODE_89 = "89";
    public static final String CODE_90 = "90";
    public static final String CODE_91 = "91";
    public static final String CODE_92 = "92";
    public static final String CODE_93 = "93";
    public static final String CODE_94 = "94";
    public static final String CODE_95 = "95";
    public static final String CODE_96 = "96";


    public static final String CODE_71 = "71";
    public static final String CODE_97 = "97";

    public static final String CODE_73 = "73";
    public static final String CODE_74 = "74";
    public static final String CODE_98 = "98";
    public static final String CODE_99 = "99";
    /**
     * Matching uses whole strings, so "980" and "98" never match each other.
     */
    public static final String CODE_980 = "980";

    public static final String CODE_850 = "850";
    public static final String CODE_900 = "900";
    public static final String CODE_940 = "940";

    /**
     * These three codes, "-1" and the 850, 900 and 940 codes belong to no group, so every
     * membership method here returns false for them.
     */
    public static final String CODE_10000 = "10000";
    public static final String CODE_10001 = "10001";
    public static final String CODE_10002 = "10002";

    public static final String CODE_MINUS_1 = "-1";

    public static final String CODE_86 = "86";
    public static final String CODE_87 = "87";

    /**
     * Seven codes. Insertion order matters only to getGroup_01_07 callers, since contains ignores
     * order.
     */
    private static final List<String> GROUP_01_07 = new ArrayList<String>() {
        {
            add(CODE_01);
            add(CODE_50);
            add(CODE_03);
            add(CODE_53);
            add(CODE_52);
            add(CODE_51);
            add(CODE_07);
        }
    };
    private static final List<String> GROUP_05_10 = new ArrayList<String>() {
        {
            add(CODE_05);
            add(CODE_06);
            add(CODE_08);
            add(CODE_09);
            add(CODE_10);
        }
    };

    private static final List<String> GROUP_54_59 = new ArrayList<String>() {
        {
            add(CODE_54);
            add(CODE_55);
            add(CODE_56);
            add(CODE_57);
            add(CODE_59);
        }
    };

    private static final List<String> GROUP_04_20 = new ArrayList<String>() {
        {
            add(CODE_04);
            add(CODE_20);
        }
    };

    /**
     * Thirteen codes: 58 followed by copies of GROUP_05_10, GROUP_54_59 and GROUP_04_20, which is
     * why those three are declared above it.
     */
    private static final List<String> GROUP_58_ALL = new ArrayList<String>() {
        {
            add(CODE_58);
            addAll(GROUP_05_10);
            addAll(GROUP_54_59);
            addAll(GROUP_04_20);
        }
    };

    /**
     * Twenty codes, since GROUP_01_07 and GROUP_58_ALL share no codes.
     */
    private static final List<String> GROUP_01_58_ALL = new ArrayList<String>() {
        {
            addAll(GROUP_01_07);
            addAll(GROUP_58_ALL);
        }
    };

    /**
     * Sixteen codes, the same as GROUP_01_58_ALL minus 51, 52, 07 and 58. It has no getter and is
     * read only by isInGroup_ALT_50.
     */
    private static final List<String> GROUP_ALT_50 = new ArrayList<String>() {
        {
            addAll(GROUP_54_59);
            add(CODE_50);
            addAll(GROUP_05_10);
            addAll(GROUP_04_20);
            add(CODE_01);
            add(CODE_03);
            add(CODE_53);
        }
    };

    /**
     * Six codes: the five in GROUP_54_59 plus 07, reachable only through isInGroup_07_ADDED.
     */
    private static final List<String> GROUP_07_ADDED = new ArrayList<String>() {
        {
            addAll(GROUP_54_59);
            add(CODE_07);
        }
    };

    /**
     * Six codes: 51, 52, 03 and 53 plus the GROUP_04_20 pair, reachable only through
     * isInGroup_51_53.
     */
    private static final List<String> GROUP_51_53 = new ArrayList<String>() {
        {
            add(CODE_51);
            add(CODE_52);
            add(CODE_03);
            add(CODE_53);
            addAll(GROUP_04_20);
        }
    };

    private static final List<String> GROUP_84_89 = new ArrayList<String>() {
        {
            add(CODE_84);
            add(CODE_85);
            add(CODE_86);
            add(CODE_87);
            add(CODE_88);
            add(CODE_89);
        }
    };

    private static final List<String> GROUP_70_93 = new ArrayList<String>() {
        {
            add(CODE_70);
            add(CODE_72);
            add(CODE_90);
            add(CODE_91);
            add(CODE_92);
            add(CODE_93);
        }
    };

    private static final List<String> GROUP_71_97 = new ArrayList<String>() {
        {
            add(CODE_71);
            add(CODE_94);
            add(CODE_95);
            add(CODE_96);
            add(CODE_97);
        }
    };

    private static final List<String> GROUP_73_74 = new ArrayList<String>() {
        {
            add(CODE_73);
            add(CODE_74);
        }
    };

    private static final List<String> GROUP_80_83 = new ArrayList<String>() {
        {
            add(CODE_80);
            add(CODE_81);
            add(CODE_82);
            add(CODE_83);
        }
    };

    private static final List<String> GROUP_98_980 = new ArrayList<String>() {
        {
            add(CODE_98);
            add(CODE_99);
            add(CODE_980);
        }
    };

    /**
     * Twenty-six codes from the six groups 84_89 through 98_980. It holds none of the codes in
     * GROUP_01_58_ALL, so isInGroup_ALL("01") is false.
     */
    private static final List<String> GROUP_ALL = new ArrayList<String>() {
        {
            addAll(GROUP_84_89);
            addAll(GROUP_70_93);
            addAll(GROUP_71_97);
            addAll(GROUP_73_74);
            addAll(GROUP_80_83);
            addAll(GROUP_98_980);
        }
    };

    public static List<String> getGroup_01_07() {
        return GROUP_01_07;
    }

    public static List<String> getGroup_05_10() {
        return GROUP_05_10;
    }

    public static List<String> getGroup_54_59() {
        return GROUP_54_59;
    }

    public static List<String> getGroup_04_20() {
        return GROUP_04_20;
    }

    /**
     * Ordered 58, 05, 06, 08, 09, 10, 54, 55, 56, 57, 59, 04, 20, following the addAll order
     * above.
     */
    public static List<String> getGroup_58_ALL() {
        return GROUP_58_ALL;
    }

    public static List<String> getGroup_01_58_ALL() {
        return GROUP_01_58_ALL;
    }

    public static List<String> getGroup_84_89() {
        return GROUP_84_89;
    }

    public static List<String> getGroup_70_93() {
        return GROUP_70_93;
    }

    public static List<String> getGroup_71_97() {
        return GROUP_71_97;
    }

    public static List<String> getGroup_73_74() {
        return GROUP_73_74;
    }

    public static List<String> getGroup_80_83() {
        return GROUP_80_83;
    }

    public static List<String> getGroup_98_980() {
        return GROUP_98_980;
    }

    public static List<String> getGroup_ALL() {
        return GROUP_ALL;
    }

    /**
     * A null code gives false, since none of the lists holds a null element.
     */
    public static boolean isInGroup_01_07(String code) {
        return GROUP_01_07.contains(code);
    }

    public static boolean isInGroup_05_10(String code) {
        return GROUP_05_10.contains(code);
    }

    public static boolean isInGroup_54_59(String code) {
        return GROUP_54_59.contains(code);
    }

    /**
     * GROUP_04_20 is also copied into GROUP_58_ALL, GROUP_01_58_ALL, GROUP_ALT_50 and GROUP_51_53,
     * so a true result here means true for those four checks too.
     */
    public static boolean isInGroup_04_20(String code) {
        return GROUP_04_20.contains(code);
    }

    /**
     * Matches 58 or any member of the three copied groups, as they stood at class load.
     */
    public static boolean isInGroup_58_ALL(String code) {
        return GROUP_58_ALL.contains(code);
    }

    public static boolean isInGroup_01_58_ALL(String code) {
        return GROUP_01_58_ALL.contains(code);
    }

    public static boolean isInGroup_51_53(String code) {
        return GROUP_51_53.contains(code);
    }

    public static boolean isInGroup_07_ADDED(String code) {
        return GROUP_07_ADDED.contains(code);
    }

    public static boolean isInGroup_84_89(String code) {
        return GROUP_84_89.contains(code);
    }

    public static boolean isInGroup_70_93(String code) {
        return GROUP_70_93.contains(code);
    }

    public static boolean isInGroup_71_97(String code) {
        return GROUP_71_97.contains(code);
    }

    public static boolean isInGroup_73_74(String code) {
        return GROUP_73_74.contains(code);
    }

    public static boolean isInGroup_80_83(String code) {
        return GROUP_80_83.contains(code);
    }

    public static boolean isInGroup_98_980(String code) {
        return GROUP_98_980.contains(code);
    }

    public static boolean isInGroup_ALL(String code) {
        return GROUP_ALL.contains(code);
    }

    /**
     * 51, 52, 07 and 58 give false here but true in isInGroup_01_58_ALL.
     */
    public static boolean isInGroup_ALT_50(String code) {
        return GROUP_ALT_50.contains(code);
    }

    /**
     * Written as a chain of equals calls on the constants, so a null code gives false. The six
     * codes span two groups: 01, 50, 51 and 07 come from GROUP_01_07, and 80 and 81 come from
     * GROUP_80_83.
     */
    public static boolean isInSpecialCodes(String code) {
        return CODE_01.equals(code)
                || CODE_50.equals(code)
                || CODE_51.equals(code)
                || CODE_81.equals(code)
                || CODE_07.equals(code)
                || CODE_80.equals(code)

                ;
    }

    /**
     * Checks the same six codes GROUP_70_93 holds, but from fixed constants, so its result stays
     * the same even if that list is changed through getGroup_70_93.
     */
    public static boolean isInStatusCodes(String code) {
        return CODE_70.equals(code)
                || CODE_72.equals(code)
                || CODE_90.equals(code)
                || CODE_91.equals(code)
                || CODE_92.equals(code)
                || CODE_93.equals(code)
                ;
    }
}
