/*
 * Starts the main screen with the push extras a tapped push carries: a flag plus a bundle whose
 * link is a route path with an expertId query. It then checks that the expert page for that id
 * opens and shows the expert's name. The server is started and stopped inside the test, in a
 * try/finally, since the class has no setup methods.
 */
package com.fentaren.tips.push.handler;

import static com.fentaren.tips.event.EventTesting.shows;
import static com.fentaren.tips.event.EventTesting.waitFor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fentaren.common.CommonTesting;
import com.fentaren.tips.android.activity.MainActivity;
import com.fentaren.tips.event.EventTesting;
import com.fentaren.tips.match.activity.SportsExpertDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A tapped push reaches the main screen with its link (as the splash hands it on), which opens the page it names. */
@RunWith(RobolectricTestRunner.class)
public class PushLinkRouterTest {

    @Test
    public void anExpertLinkWithItsQueryOpensThatExpertsPage() throws Exception {
        StubServer server = EventTesting.startServer();
        try {
            Bundle push = new Bundle();
            // The query part must reach the expert page as its expertId; 2004 is the expert whose
            // name the page must show.
            push.putString(PushLinkRouter.KEY_LINK, "/match/expert?expertId=2004");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                    .putExtra("key_push_flag", true).putExtra("key_push_custom_data", push);
            // setup runs the activity through create, start and resume, so the link is handled
            // without any further step.
            Robolectric.buildActivity(MainActivity.class, intent).setup();
            View page = CommonTesting.opened(SportsExpertDetailActivity.class).getWindow().getDecorView();
            waitFor("the expert", () -> shows(page, "欧赔研究所"));
        } finally {
            server.stop();
        }
    }
}
