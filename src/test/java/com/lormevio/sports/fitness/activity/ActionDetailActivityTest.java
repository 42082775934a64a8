package com.lormevio.sports.fitness.activity;

import static com.fentaren.tips.event.EventTesting.find;
import static com.fentaren.tips.event.EventTesting.shows;
import static com.fentaren.tips.event.EventTesting.startNext;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static com.lormevio.sports.fitness.CommunityTesting.A;
import static com.lormevio.sports.fitness.CommunityTesting.B;
import static com.lormevio.sports.fitness.CommunityTesting.choose;
import static com.lormevio.sports.fitness.CommunityTesting.confirm;
import static com.lormevio.sports.fitness.CommunityTesting.open;
import static com.lormevio.sports.fitness.CommunityTesting.signIn;
import static com.lormevio.sports.fitness.CommunityTesting.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.lormevio.sports.fitness.CommunityTesting;
import com.tryfits.fitness.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import stubserver.CommunityDetails;
import stubserver.StubServer;

/** The training moment's page, opened by its link: comments, replies, likes, reports, delete, team invite, its picture. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class ActionDetailActivityTest {

    private StubServer server;
    /**
     * The server's record of m1, read after each page action to see what reached the server.
     */
    private CommunityDetails.Moment m1;

    @Before
    public void start() throws Exception {
        server = CommunityTesting.start();
        m1 = server.communityDetails().moment("m1");
    }

    @After
    public void stop() {
        server.stop();
    }

    private ActionDetailActivity openM1() {
        ActionDetailActivity detail = open(ActionDetailActivity.class, "tryld://moment?id=m1");
        // Waits for both the moment text and a comment row, so the comment list has loaded before
        // any row is tapped.
        waitFor("the moment", () -> shows(root(detail), "今天完成了胸肌训练") && shows(root(detail), "第22条评论"));
        return detail;
    }

    @Test
    public void commentReplyAndLikeReachTheServer() {
        signIn(server, B);
        ActionDetailActivity detail = openM1();
        send(detail, "加油");
        waitFor("the comment", () -> shows(root(detail), "加油"));
        // A new comment is stored at index 0 of m1's comments.
        assertEquals("加油", m1.comments.get(0).content);

        // Tapping an existing comment's row opens a sheet. Choosing the comment option there makes
        // the next send a reply to that comment.
        tap(row(find(root(detail), "第22条评论")));
        choose("评论");
        send(detail, "同感");
        waitFor("the reply", () -> shows(root(detail), "跑步达人: 第22条评论"));
        // The reply becomes the newest comment and points at c22.
        assertEquals("c22", m1.comments.get(0).reply.id);

        RecyclerView list = detail.findViewById(R.id.mRecyclerView);
        tap(list.getChildAt(0).findViewById(R.id.likeImageView));
        waitFor("the like", () -> shows(root(detail), "1 人点赞"));
        // Likes are stored by user id.
        assertTrue(m1.likes.contains(server.community().userByPhone(B).id));
    }

    @Test
    public void othersReportAndTheAuthorDeletes() {
        signIn(server, B);
        ActionDetailActivity detail = openM1();
        tap(detail.findViewById(R.id.moreImageView));
        choose("举报");
        choose("垃圾广告");
        waitFor("the report", () -> !m1.reports.isEmpty());
        // The stored report is B's id followed by "##1".
        assertEquals(server.community().userByPhone(B).id + "##1", m1.reports.get(0));

        // A is m1's author, so signing in as A makes the same sheet offer delete.
        signIn(server, A);
        ActionDetailActivity own = openM1();
        tap(own.findViewById(R.id.moreImageView));
        choose("删除");
        confirm("确定");
        waitFor("the delete", () -> own.isFinishing());
        assertTrue(m1.deleted);
        // The finishing page's result intent carries RESULT_TAG_DELETED under RESULT_TAG_KEY.
        assertEquals(ActionDetailActivity.RESULT_TAG_DELETED,
                shadowOf(own).getResultIntent().getIntExtra(ActionDetailActivity.RESULT_TAG_KEY, 0));
    }

    @Test
    public void backFromAMomentThatFailedToLoadGivesTheListNoCounts() {
        signIn(server, B);
        // Marking m1 deleted on the server makes the load fail with the deleted message.
        m1.deleted = true;
        ActionDetailActivity detail = open(ActionDetailActivity.class, "tryld://moment?id=m1");
        waitFor("the error", () -> shows(root(detail), "该内容已被删除"));
        // Back is sent as a down and up key pair. The result must stay RESULT_CANCELED, with no
        // counts passed back.
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(detail).getResultCode());
    }

    @Test
    public void teamMomentInvitesAndPictureOpensTheViewer() {
        signIn(server, A);
        ActionDetailActivity team = open(ActionDetailActivity.class, "tryld://moment?id=m6");
        // m6's page has the team button. Its tap is checked only by the class of the next started
        // activity.
        waitFor("the team moment", () -> find(root(team), "一起组队") != null);
        tap(find(root(team), "一起组队"));
        assertEquals(ApplyForTeamActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        ActionDetailActivity detail = openM1();
        // On m1, the picture opens ImageActivity, which finishes when its image is tapped.
        tap(detail.findViewById(R.id.momentImageView));
        ImageActivity viewer = startNext(ImageActivity.class);
        tap(viewer.findViewById(R.id.touchImageView));
        assertTrue(viewer.isFinishing());
    }

    private static View root(ActionDetailActivity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Types and sends at once (the page clears a draft when the keyboard is gone). */
    private static void send(ActionDetailActivity detail, String text) {
        ((EditText) detail.findViewById(R.id.commentEdit)).setText(text);
        tap(detail.findViewById(R.id.sendTv));
    }

    /** The list row holding the view. */
    static View row(View view) {
        // Climbs parents until reaching a direct child of a RecyclerView. The view must lie inside
        // one, or the climb leaves the view tree and throws.
        View v = view;
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }
}
