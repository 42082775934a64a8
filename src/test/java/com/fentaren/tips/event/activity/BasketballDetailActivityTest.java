package com.fentaren.tips.event.activity;

import static com.fentaren.tips.event.EventTesting.find;
import static com.fentaren.tips.event.EventTesting.startNext;
import static com.fentaren.tips.event.EventTesting.waitFor;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.tips.event.EventTesting;
import com.fentaren.tips.event.R;
import com.fentaren.tips.event.fragment.BasketballAnalyseFragment;
import com.fentaren.tips.event.fragment.PbpBBCountFragment;
import com.fentaren.tips.event.fragment.PbpBBOddsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A live basketball match's detail from its route: header, live (quarters, players) and analysis (standings) tabs. */
@RunWith(RobolectricTestRunner.class)
public class BasketballDetailActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = EventTesting.startServer();
        UrlConfig.getInstance().setReviewState(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheMatchAndEachTab() {
        ARouter.getInstance().build("/event/detail/basketball").withString("item_id", "4001").withString("game_gid", "71")
                .navigation(RuntimeEnvironment.getApplication());
        BasketballDetailActivity activity = startNext(BasketballDetailActivity.class);
        View root = activity.getWindow().getDecorView();
        waitFor("the header", () -> find(root, "雷霆鲨") != null && find(root, "火焰牛") != null);

        View live = open(activity, PbpBBCountFragment.class);
        waitFor("the quarter scores and players", () -> find(live, "陈晨") != null && find(live, "张伟") != null);

        View odds = open(activity, PbpBBOddsFragment.class);
        waitFor("the handicap odds", () -> find(odds, "甲博") != null && find(odds, "-6.5") != null);
        find(odds, "大小分").performClick();
        waitFor("the total-points odds", () -> find(odds, "212.5") != null);

        View analysis = open(activity, BasketballAnalyseFragment.class);
        waitFor("the standings", () -> find(analysis, "3连胜") != null && find(analysis, "1连败") != null);
    }

    /** Selects the tab holding a fragment of the type, as a tap on its title does; its view. */
    private static View open(BasketballDetailActivity activity, Class<? extends Fragment> type) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (type.isInstance(adapter.getItem(i))) {
                pager.setCurrentItem(i);
                EventTesting.idle();
                return adapter.getItem(i).getView();
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }
}
