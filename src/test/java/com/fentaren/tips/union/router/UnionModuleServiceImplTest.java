/*
 * Gets the ad module service from ARouter and a plain Activity from Robolectric, then checks that
 * every splash, banner and feed call still ends, even though no ad is ever loaded. configure
 * builds a UnionConfig from JSON that maps each placement to a union id and lists the unions with
 * their slot ids. clear removes the config after each test, so none is left on the service for
 * later tests.
 */
package com.fentaren.tips.union.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.entity.UnionConfig;
import com.fentaren.common.router.UnionModuleService;
import com.fentaren.common.utils.JsonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The ad module: GDT ("1") and Pangle ("2") never fill, so every caller goes on without an ad. */
@RunWith(RobolectricTestRunner.class)
public class UnionModuleServiceImplTest {

    private final UnionModuleService service = ARouter.getInstance().navigation(UnionModuleService.class);
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @After
    public void clear() {
        service.setUnionConfig(null);
    }

    /**
     * Splash uses the given id; discover and freeRegion point at union 1, freePlan and news at
     * union 2; union 9 has only a splash slot.
     */
    private void configure(String splashUnion) {
        service.setUnionConfig(JsonUtils.fromJson("{splash:'" + splashUnion + "',discover:'1',freePlan:'2',news:'2',freeRegion:'1',unions:["
                + "{id:'1',appId:'a1',splashId:'s1',discoverId:'d1',freeRegionId:'r1'},"
                + "{id:'2',appId:'a2',freePlanId:'p2',newsId:'n2'},{id:'9',appId:'a9',splashId:'s9'}]}", UnionConfig.class));
    }

    /**
     * The one-element array lets the lambda set a flag, and idling runs posted main-thread work
     * before the flag is read.
     */
    private boolean splashGoesOn() {
        boolean[] done = {false};
        service.showSplash(activity, new FrameLayout(activity), () -> done[0] = true);
        shadowOf(Looper.getMainLooper()).idle();
        return done[0];
    }

    @Test
    public void noUnionFillsSoSplashBannerAndFeedGoOnWithoutAds() {
        configure("1");
        // Union 1 has slot ids for splash, discover and freeRegion, so all three report enabled.
        assertTrue(service.isSplashEnabled() && service.isDiscoverEnabled() && service.isFreeRegionEnabled());
        assertTrue(splashGoesOn());

        FrameLayout discover = new FrameLayout(activity);
        FrameLayout freePlan = new FrameLayout(activity);
        // The "2" banner goes into the discover container and the "5" banner into the freePlan
        // one.
        service.showBanner(activity, "2", discover);
        service.showBanner(activity, "5", freePlan);
        List<Object> feeds = new ArrayList<>();
        service.loadFeed(activity, "4", feeds::add);
        service.loadFeed(activity, "3", feeds::add);
        shadowOf(Looper.getMainLooper()).idle();
        // Afterwards the discover container holds one child and the freePlan container none.
        assertEquals(0, freePlan.getChildCount());
        assertEquals(1, discover.getChildCount());
        // Each loadFeed call answers exactly once, and with null.
        assertEquals(2, feeds.size());
        assertEquals(null, feeds.get(0));
        assertEquals(null, feeds.get(1));
    }

    @Test
    public void theSplashGoesOnWithAnUnknownUnionOrNoConfig() {
        // Union 9 is listed, but the splash must still go on.
        configure("9");
        assertTrue(splashGoesOn());
        // With no config at all, the splash must go on as well.
        service.setUnionConfig(null);
        assertTrue(splashGoesOn());
    }
}
