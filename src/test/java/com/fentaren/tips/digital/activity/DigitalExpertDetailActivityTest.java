package com.fentaren.tips.digital.activity;

import static com.fentaren.tips.event.EventTesting.shows;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.CommonTesting;
import com.fentaren.tips.digital.R;
import com.fentaren.tips.event.EventTesting;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stubserver.Accounts;
import stubserver.Json;
import stubserver.StubServer;

/**
 * The expert page (/digital/expert/detail): the expert's undrawn plans and following. The screen is
 * not laid out: its draw-state row sets a text colour the code leaves blank (Color.parseColor("")
 * throws), so the rows are bound one by one.
 */
@RunWith(RobolectricTestRunner.class)
public class DigitalExpertDetailActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = EventTesting.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheExpertsUndrawnPlansAndFollows() {
        Accounts.Account account = EventTesting.signIn(server);
        ARouter.getInstance().build("/digital/expert/detail").withString("expertId", "3001").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DigitalExpertDetailActivity activity = Robolectric.buildActivity(DigitalExpertDetailActivity.class, intent).create().start().resume().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // the expert, the draw-state row, three undrawn plans (on sale, free, sale stopped), the footer
        waitFor("the expert and plans", () -> list.getAdapter().getItemCount() == 6);

        View top = bind(list, 0);
        assertTrue(shows(top, "双色球达人") && shows(top, "80"));
        assertTrue(shows(bind(list, 2), "双色球达人的方案300101"));
        assertTrue(shows(bind(list, 4), "双色球达人的方案300104"));

        top.findViewById(R.id.btn_digital_follow).performClick();
        waitFor("the follow", () -> server.userPart().follows(account, true).contains("3001"));
        assertEquals(81, server.userPart().expert("3001").followers);
    }

    /** An expert the server refuses (both requests answer with code 1) shows the error layout. */
    @Test
    public void aRefusedExpertShowsTheErrorLayout() {
        ARouter.getInstance().build("/digital/expert/detail").withString("expertId", "9999").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DigitalExpertDetailActivity activity = Robolectric.buildActivity(DigitalExpertDetailActivity.class, intent).create().start().resume().get();
        waitFor("the error layout", () -> shows(activity.getWindow().getDecorView(), "加载失败，点击重试"));
    }

    /** A refused next page of plans keeps the plans shown, and loading more again asks for that page. */
    @Test
    public void aRefusedNextPageOfPlansIsAskedForAgain() {
        List<Integer> pages = CommonTesting.refuseTheFirstSecondPage(server, "/digital/digitalExpertProj.do", i -> Json.obj("projid", "p" + i));
        ARouter.getInstance().build("/digital/expert/detail").withString("expertId", "3001").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DigitalExpertDetailActivity activity = Robolectric.buildActivity(DigitalExpertDetailActivity.class, intent).create().start().resume().get();
        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // the expert, the draw-state row and 20 plans
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 22);

        // not laid out, so the pull's load-more is called as the refresh layout would
        activity.onLoadMore(refresh);
        waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        activity.onLoadMore(refresh);
        waitFor("the second page again", () -> pages.size() == 3);
        assertEquals(Arrays.asList(1, 2, 2), pages);
    }

    @SuppressWarnings("unchecked")
    private static View bind(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
