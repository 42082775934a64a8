package com.fentaren.tips.app.sports.fragment;

import static com.fentaren.tips.event.EventTesting.find;
import static com.fentaren.tips.event.EventTesting.shows;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fentaren.tips.android.router.BuildConfigServiceImpl;
import com.fentaren.tips.app.sports.R;
import com.fentaren.tips.event.EventTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubserver.StubServer;

/** The sports 我的 tab, its review not passed (the only way the sports tab set shows). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainMineFragmentTest.SportsBuild.class)
public class MainMineFragmentTest {

    /** The build config of the sports version (this build's is tips). */
    @Implements(BuildConfigServiceImpl.class)
    public static class SportsBuild {
        @Implementation
        public String getProjectName() {
            return "sports";
        }
    }

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = EventTesting.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The user grid's six items take two rows of the 4-column grid, the second under the first. */
    @Test
    public void userGridLaysOutItsSecondRow() {
        View root = EventTesting.host(MainMineFragment.newInstance()).getWindow().getDecorView();
        waitFor("the user grid", () -> shows(root, "收米币"));
        View first = find(root, "收米币");
        View second = find(root, "敬请期待");
        assertNotNull("the second row's 敬请期待", second);
        int[] a = new int[2], b = new int[2];
        first.getLocationOnScreen(a);
        second.getLocationOnScreen(b);
        assertTrue(second.getHeight() > 0);
        assertTrue("second row below the first", b[1] >= a[1] + first.getHeight());
    }

    /** With review not passed no services load: no service block and no 更多 over an empty grid. */
    @Test
    public void noServiceBlockWhileReviewNotPassed() {
        View root = EventTesting.host(MainMineFragment.newInstance()).getWindow().getDecorView();
        waitFor("the mine list", () -> shows(root, "帮助中心"));
        assertEquals(View.GONE, root.findViewById(R.id.mine_service_container).getVisibility());
        assertFalse(shows(root, "更多"));
    }
}
