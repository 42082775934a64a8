package com.fentaren.tips.tools.activity;

import static com.fentaren.tips.event.EventTesting.find;
import static com.fentaren.tips.event.EventTesting.shows;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ExpandableListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.CommonTesting;
import com.fentaren.common.activity.DiscoverActivity;
import com.fentaren.common.activity.WebActivity;
import com.fentaren.tips.android.activity.SchemeFilterActivity;
import com.fentaren.tips.event.EventTesting;
import com.fentaren.tips.tools.entity.AwardResult;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/**
 * The draw results (/tools/award): the lottery tab and the sports tab of sports_results2.json; a row opens its detail.
 * 更多服务's 开奖公告 opens its page, whose link leads on to them.
 */
@RunWith(RobolectricTestRunner.class)
public class AwardResultActivityTest {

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
    public void theTabsShowTheLatestDrawsAndARowOpensItsDetail() throws Exception {
        ARouter.getInstance().build("/tools/award").navigation();
        AwardResultActivity activity = EventTesting.startNext(AwardResultActivity.class);
        View screen = activity.getWindow().getDecorView();

        waitFor("the lottery draws", () -> shows(screen, "2026143期"));
        assertTrue(shows(screen, "双色球") && shows(screen, "排列三") && shows(screen, "试机号"));
        // Draw times are read in GMT+8 whatever the machine's time zone, so the comparison with
        // the current time gives the same answer anywhere.
        SimpleDateFormat drawTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        drawTime.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        int drawn = 0;   // each draw shown took place before now
        for (String text : EventTesting.texts(screen)) {
            // Only texts shaped exactly like yyyy-MM-dd HH:mm:ss count as draw times, and all
            // other labels are skipped.
            if (!text.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")) continue;
            assertTrue(text, drawTime.parse(text).getTime() < System.currentTimeMillis());
            drawn++;
        }
        assertTrue(drawn >= 4);
        // This name must not appear on the lottery tab.
        assertFalse(shows(screen, "胜负彩"));

        find(screen, "体育").performClick();
        waitFor("the sports draws", () -> shows(screen, "任选九"));
        // The sports tab shows the match count and the home-team tallies taken from
        // sports_results2.json.
        assertTrue(shows(screen, "已开奖14场") && shows(screen, "主队8胜3平3负") && shows(screen, "主队7胜5负"));

        find(screen, "选号").performClick();
        CommonTesting.tapRow(screen, "大乐透");
        AwardResultDetailActivity detail = CommonTesting.opened(AwardResultDetailActivity.class);
        // The detail screen receives the chosen draw as a Parcelable extra, and gid 50 with issue
        // 2026143 are the tapped row's.
        AwardResult shown = detail.getIntent().getParcelableExtra("award_result");
        assertEquals("50", shown.getGid());
        assertEquals("2026143", shown.getPid());
    }

    @Test
    public void theServicesNoticeOpensItsPageWhoseLinkOpensTheDraws() throws Exception {
        DiscoverActivity.startActivity(RuntimeEnvironment.getApplication(), "更多服务");
        View services = CommonTesting.opened(DiscoverActivity.class).getWindow().getDecorView();
        waitFor("the services", () -> find(services, "开奖公告") != null);
        View row = find(services, "开奖公告");
        while (!(row.getParent() instanceof ExpandableListView)) row = (View) row.getParent();
        ExpandableListView list = (ExpandableListView) row.getParent();
        // The listener receives the row's flat position, with 0 as the id.
        list.performItemClick(row, list.getPositionForView(row), 0);

        WebView web = CommonTesting.opened(WebActivity.class).findViewById(com.fentaren.common.R.id.webpage_webview);
        android.webkit.WebView page = (android.webkit.WebView) web.getView();
        // the page's link, followed as a tap on it in the page
        String html;
        // The test fetches the page itself from the URL the web view holds, because the shadowed
        // WebView does not load or run the page.
        try (InputStream in = new URL(web.getUrl()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher link = Pattern.compile("href=\"(tips://[^\"]+)\"").matcher(html);
        assertTrue(link.find());
        // The client decides how to handle the link, and it must start an activity for it rather
        // than load it.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1));
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Resolving through the package manager checks that the manifest's intent filters send
        // this link to the scheme filter activity.
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(SchemeFilterActivity.class.getName(), handler.activityInfo.name);
        // Robolectric does not launch started intents by itself, so the filter activity is built
        // with the intent, and it must go on to start the results screen.
        Robolectric.buildActivity(SchemeFilterActivity.class, view).setup();

        View screen = CommonTesting.opened(AwardResultActivity.class).getWindow().getDecorView();
        waitFor("the lottery draws", () -> shows(screen, "2026143期"));
    }
}
