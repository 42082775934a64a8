/*
 * Reads a follow relationship stored as FollowType bit flags and picks the follow button label
 * from it; null always counts as no relationship.
 */
package com.lormevio.sports.fitness.utils;

import com.lormevio.sports.fitness.data.enums.FollowType;

public class FollowUtils {
    /**
     * Friend is checked first, so a value with the friend bits set reads as mutual follow whatever
     * the follow bit is. Null gives the plain follow label.
     */
    public static String getFollowText(Integer type) {
        String text = "";
        if (isFriend(type)) {
            text = "互相关注";
        } else if (!isFollowed(type)) {
            text = "关注";
        } else {
            text = "已关注";
        }
        return text;
    }

    public static boolean isFollowed(Integer followType) {
        if (followType == null) {
            return false;
        }
        // Every bit of the follow value must be set, not just one of them.
        return (followType & FollowType.follow.getValue()) == FollowType.follow.getValue();
    }

    public static boolean isFriend(Integer followType) {
        return followType != null && (followType & FollowType.friend.getValue()) == FollowType.friend.getValue();
    }

    /**
     * Unlike the others, this compares the whole value, so any extra bit makes it false.
     */
    public static boolean isClean(Integer followType) {
        return followType != null && followType == FollowType.clean.getValue();
    }

    public static boolean isFan(Integer followType) {
        return followType != null && (followType & FollowType.fan.getValue()) == FollowType.fan.getValue();
    }
}
