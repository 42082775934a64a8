/*
 * Test stand-in for Umeng's PushAgent alias calls under Robolectric: keeps the aliases the app
 * sets, by alias type, instead of sending them to Umeng.
 */
package com.fentaren.tips.push;

import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.HashMap;
import java.util.Map;

@Implements(PushAgent.class)
public class ShadowPushAgent {

    /** Alias type to the alias now set. */
    public static final Map<String, String> ALIASES = new HashMap<>();

    @Implementation
    protected void addAlias(String alias, String type, UTrack.ICallBack callback) {
        ALIASES.put(type, alias);
    }

    @Implementation
    protected void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
        ALIASES.remove(type, alias);
    }

    @Resetter
    public static void reset() {
        ALIASES.clear();
    }
}
