/*
 * Tests AnswerDetailAdapter alone, built on the application context, with an empty MomentModel
 * bound so that the like count is missing. Rows are checked by binding one position into a
 * throwaway RecyclerView through bind; position 0 is the answer's head, which holds emptyLikeTv
 * and likeTv. The last test counts rows after a comment is added and compares that count with what
 * FeedsTesting.told recorded from the adapter.
 */
package com.lormevio.sports.fitness.adapter;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lormevio.sports.fitness.activity.FeedsTesting;
import com.pelrorex.tryfits.common.data.ResponseDatas.CommentModel;
import com.pelrorex.tryfits.common.data.ResponseDatas.MomentModel;
import com.tryfits.fitness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The answer page's list: its head for an answer the server sends without a like count, a like, a posted comment. */
@RunWith(RobolectricTestRunner.class)
public class AnswerDetailAdapterTest {

    @Test
    public void answerWithoutLikeCountShowsNoLikers() {
        AnswerDetailAdapter adapter = new AnswerDetailAdapter(RuntimeEnvironment.getApplication());
        adapter.bindMoment(new MomentModel());
        assertEquals(View.VISIBLE, bind(adapter, 0).findViewById(R.id.emptyLikeTv).getVisibility());
    }

    @Test
    public void likeOfAnswerWithoutLikeCountCountsOne() {
        AnswerDetailAdapter adapter = new AnswerDetailAdapter(RuntimeEnvironment.getApplication());
        adapter.bindMoment(new MomentModel());
        // The like counts up from a missing count, so the head reads 1 人点赞 rather than failing on
        // an absent number.
        adapter.likeMoment();
        assertEquals("1 人点赞", ((TextView) bind(adapter, 0).findViewById(R.id.likeTv)).getText().toString());
    }

    @Test
    public void postedCommentIsToldToTheList() {
        AnswerDetailAdapter adapter = new AnswerDetailAdapter(RuntimeEnvironment.getApplication());
        adapter.bindMoment(new MomentModel());
        int[] told = FeedsTesting.told(adapter);
        adapter.addComment(new CommentModel());
        // One answer and one comment make three rows, because the all-comments row comes on top of
        // them.
        assertEquals("the answer, the comment and the all-comments row", 3, adapter.getItemCount());
        assertEquals(adapter.getItemCount(), told[0]);
    }

    @SuppressWarnings("unchecked")
    private static View bind(RecyclerView.Adapter adapter, int position) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        // bindViewHolder is the public call that leads to the adapter's onBindViewHolder for this
        // position.
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
