package com.fentaren.tips.android.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fentaren.common.config.MultiVersion;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.utils.ChannelHelper;
import com.fentaren.tips.app.tips.fragment.MainDataFragment;
import com.fentaren.tips.app.tips.fragment.MainHomeFragment;
import com.fentaren.tips.user.fragment.MainExpertFragment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tab set by version and channel: this build is tips (its build config) on the main-site channel 1. */
@RunWith(RobolectricTestRunner.class)
public class TabManagerTest {

    @Test
    public void tipsOnTheMainSiteGetsTheDataTabInEitherReviewState() {
        for (boolean reviewPassed : new boolean[]{false, true}) {
            UrlConfig.getInstance().setReviewState(reviewPassed);
            assertEquals(MultiVersion.tips, MultiVersion.getMultiVersion());
            TabManager tabs = TabManager.create(RuntimeEnvironment.getApplication());
            assertEquals(Arrays.asList("首页", "赛事", "专家", "数据", "我的"), tabs.getTabTitles());
            assertTrue(tabs.getTabFragments().get(0) instanceof MainHomeFragment);
            assertTrue(tabs.getTabFragments().get(2) instanceof MainExpertFragment);
            assertTrue(tabs.getTabFragments().get(3) instanceof MainDataFragment);
        }
        // The channel id 1 is the main site (官网包), not a digital channel, which would get the award tab.
        assertEquals("1", ChannelHelper.getChannelName());
        assertTrue(ChannelHelper.isMainSiteOrVendorChannel());
        assertFalse(ChannelHelper.isDigitalChannel());
    }
}
