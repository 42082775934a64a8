/*
 * Checks the more-services grid with six services. Each is built from JSON through Gson with an
 * id, a title and an empty logo URL. The list goes in through MoreServiceActivity.startActivity,
 * and the started activity is picked up with startNext. After idle() the layout is done, so item
 * positions can be compared.
 */
package com.fentaren.tips.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fentaren.common.entity.DiscoverData;
import com.fentaren.tips.event.EventTesting;
import com.fentaren.tips.user.R;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 我的 → 更多: every service of the groups, four to a row. */
@RunWith(RobolectricTestRunner.class)
public class MoreServiceActivityTest {

    /** Six services: a row of four, then the last two in a row below it, each row as high as its items. */
    @Test
    public void showsTheServicesFourToARowEachRowAsHighAsItsContent() {
        ArrayList<DiscoverData> services = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            services.add(new Gson().fromJson("{\"itemId\":\"" + i + "\",\"title\":\"服务 " + i + "\",\"logoUrl\":\"\"}", DiscoverData.class));
        }
        MoreServiceActivity.startActivity(RuntimeEnvironment.getApplication(), services);
        RecyclerView grid = EventTesting.startNext(MoreServiceActivity.class).findViewById(R.id.recycler_view);
        // Lets layout finish so the view holders exist and have positions.
        EventTesting.idle();

        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        // Positions 0 and 3 share a top, so four items fit in the first row.
        assertEquals(first.getTop(), grid.findViewHolderForAdapterPosition(3).itemView.getTop());
        RecyclerView.ViewHolder fifth = grid.findViewHolderForAdapterPosition(4);
        assertNotNull("the second row on screen", fifth);
        // The fifth item, at position 4, must start at or below the first row's bottom and within
        // the grid's upper half. This shows that rows take only their items' height instead of
        // being stretched to fill the screen.
        assertTrue(fifth.itemView.getTop() >= first.getBottom() && fifth.itemView.getTop() < grid.getHeight() / 2);
        // The item shows its own title.
        assertTrue(EventTesting.shows(fifth.itemView, "服务 5"));
    }
}
