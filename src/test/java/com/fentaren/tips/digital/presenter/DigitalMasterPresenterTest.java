/*
 * Checks a leaderboard loaded through DigitalMasterPresenter without any screen. An anonymous view
 * stores the list handed to handleExperts and turns a reported HTTP failure into an assertion
 * error. The presenter is attached before each test and detached before the server stops.
 */
package com.fentaren.tips.digital.presenter;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.fentaren.common.entity.DigitalExpertInfo;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.tips.digital.contract.DigitalMasterContract;
import com.fentaren.tips.event.EventTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

/**
 * The leaderboards of the expert tab, through their presenter: the rows' adapter (DigitalMasterAdapter)
 * parses colours the code leaves blank in static fields, so a shown board cannot be drawn.
 */
@RunWith(RobolectricTestRunner.class)
public class DigitalMasterPresenterTest {

    private StubServer server;
    /**
     * Null until the presenter delivers a list; the test polls for that.
     */
    private List<DigitalExpertInfo> experts;
    private final DigitalMasterPresenter presenter = new DigitalMasterPresenter();

    @Before
    public void setUp() throws Exception {
        server = EventTesting.startServer();
        presenter.attachView(new DigitalMasterContract.DigitalMasterView() {
            @Override
            public void handleExperts(int code, String message, List<DigitalExpertInfo> list) {
                experts = list;
            }

            @Override
            public Context getContext() {
                // Hands the presenter the application as its context.
                return RuntimeEnvironment.getApplication();
            }

            @Override
            public void handleException(HttpException t) {
                throw new AssertionError(t);
            }
        });
    }

    @After
    public void tearDown() {
        presenter.detachView();
        server.stop();
    }

    @Test
    public void aBoardRanksTheGamesExpertsByTheirRedStreak() {
        // Asks for game 01's board, with the first argument left empty.
        presenter.loadExperts("", "01");
        EventTesting.waitFor("the board", () -> experts != null);
        assertEquals(2, experts.size());
        assertEquals("双色球达人", experts.get(0).getExpertNick());
        // The board is ranked by keepHit, highest first: the expert with a streak of 1 comes
        // before the one with 0.
        assertEquals(1, experts.get(0).getKeepHit());
        assertEquals(0, experts.get(1).getKeepHit());
    }
}
