package com.lormevio.sports.fitness.activity;

import static com.fentaren.tips.event.EventTesting.shows;
import static com.fentaren.tips.event.EventTesting.startNext;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static com.lormevio.sports.fitness.CommunityTesting.B;
import static com.lormevio.sports.fitness.CommunityTesting.bar;
import static com.lormevio.sports.fitness.CommunityTesting.open;
import static com.lormevio.sports.fitness.CommunityTesting.signIn;
import static com.lormevio.sports.fitness.CommunityTesting.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.lormevio.sports.fitness.CommunityTesting;
import com.lormevio.sports.fitness.utils.JsBridgeHelper;
import com.tryfits.fitness.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

import stubserver.StubServer;

/** The repost, run record and answer pages opened by their links, and the module's web page with its bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class MomentPagesTest {

    /**
     * A new server per test, stopped in stop.
     */
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = CommunityTesting.start();
        signIn(server, B);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void repostCardOpensTheArticle() {
        // The activity is built from the link string that carries the moment id.
        ActionShareTryDetailActivity repost = open(ActionShareTryDetailActivity.class, "tryld://repostMoment?id=m3");
        View root = repost.getWindow().getDecorView();
        // The repost shows its own text together with the reposted article's author line.
        waitFor("the repost", () -> shows(root, "推荐大家看看") && shows(root, "by 健身小白"));
        tap(repost.findViewById(R.id.repostView));
        // startNext starts the activity that the tap asked for, so the article page can be
        // checked.
        ArticleDetailActivity article = startNext(ArticleDetailActivity.class);
        waitFor("the article", () -> shows(article.getWindow().getDecorView(), "全部评论 >"));
    }

    @Test
    public void runRecordOpensItsPageWithTheModuleToken() throws Exception {
        RunDetailActivity run = open(RunDetailActivity.class, "tryld://runMoment?id=m4");
        View root = run.getWindow().getDecorView();
        waitFor("the run record", () -> shows(root, "户外跑步 5.20公里"));
        // Tapping the record group starts the activity of its link.
        tap(run.findViewById(R.id.runRecordGroupView));
        // try://link?url=... is rewritten once to the module's tryld:// link of its web page
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tryld://link?url=" + server.host() + "/files/community/run4.html", next.getDataString());

        // auth=true is appended to the link, and the checks below expect the page URL to load with
        // a webToken cookie set for it.
        WebActivity web = open(WebActivity.class, next.getDataString() + "&auth=true");
        WebView page = web.findViewById(R.id.mWebView);
        waitFor("the page", () -> (server.host() + "/files/community/run4.html").equals(shadowOf(page).getLastLoadedUrl()));
        assertTrue(CookieManager.getInstance().getCookie(server.host() + "/files/community/run4.html").contains("webToken="));
        // A direct request confirms the server serves the file the page loaded.
        assertEquals(200, ((HttpURLConnection) new URL(server.host() + "/files/community/run4.html").openConnection()).getResponseCode());

        // the page's links go through the bridge
        ((JsBridgeHelper.JsInterface) shadowOf(page).getJavascriptInterface("tryfitsApp")).clickTryfits(0, "try://moment?id=m1");
        assertEquals("tryld://moment?id=m1", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void answerIsLiked() {
        AnswerDetailActivity answer = open(AnswerDetailActivity.class, "tryld://answer?id=m5");
        waitFor("the answer", () -> shows(answer.getWindow().getDecorView(), "跑步前需要热身吗？"));
        // bar finds the like group in the answer page's bar.
        tap(bar(answer, R.id.likeViewGroup));
        // B is looked up by phone, and the like must appear under that user's id in m5's likes.
        waitFor("the like", () -> server.communityDetails().moment("m5").likes.contains(server.community().userByPhone(B).id));
    }
}
