/*
 * Concrete moment list for a user's profile. The head row shows wealth and charm values plus
 * received gifts, followed by that user's moments. setData stores the head values before it hands
 * the moments to the base adapter, which rebuilds the rows. Likes, the more menu and share go to
 * an optional OnMomentActionListener. Row taps open a detail screen from the activity according to
 * the moment type, and tapping a value text opens the value detail screen for userId.
 */
package com.lormevio.sports.fitness.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormevio.sports.fitness.activity.ActionDetailActivity;
import com.lormevio.sports.fitness.activity.ActionShareTryDetailActivity;
import com.lormevio.sports.fitness.activity.AnswerDetailActivity;
import com.lormevio.sports.fitness.activity.ArticleDetailActivity;
import com.lormevio.sports.fitness.activity.RunDetailActivity;
import com.lormevio.sports.fitness.activity.WealthAndCharmDetailActivity;
import com.lormevio.sports.fitness.data.response.GiftsForTBBean;
import com.lormevio.sports.fitness.data.response.GiftsForTBInfo;
import com.lormevio.sports.fitness.data.response.MomentInfo;
import com.tryfits.fitness.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户主页的动态页签：财富值/魅力值与收到的礼物在最前，其后是该用户的动态，末尾是加载更多/没有更多/空白
 */
public class UserMomentAdapter extends MomentListAdapter {
    private Activity activity;
    private boolean self;
    private String userId;
    private String userName;
    /**
     * May be null; the head row then shows 0.
     */
    private Integer wealthValue;
    private Integer charmValue;
    /**
     * Never null: it starts empty, and setData replaces a null bean or a null bean list with an
     * empty list.
     */
    private List<GiftsForTBInfo> gifts = new ArrayList<>();
    private OnMomentActionListener listener;

    public UserMomentAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOnMomentActionListener(OnMomentActionListener listener) {
        this.listener = listener;
    }

    public void setData(List<MomentInfo> data, Integer wealthValue, Integer charmValue, String userName, GiftsForTBBean tbBean) {
        this.wealthValue = wealthValue;
        this.charmValue = charmValue;
        this.userName = userName;
        // Fields are assigned before setMoments, because its rebuild reads gifts through head().
        this.gifts = tbBean == null || tbBean.getList() == null ? new ArrayList<GiftsForTBInfo>() : tbBean.getList();
        setMoments(data);
    }

    public void addData(List<MomentInfo> data) {
        addMoments(data);
    }

    public boolean isLoadEnd() {
        return noMore();
    }

    public String getLastId() {
        return lastId();
    }

    public void showLoadMore() {
        showLoading();
    }

    public void hideLoadMore() {
        hideLoading();
    }

    public void removeMoment(String momentId) {
        remove(momentId);
    }

    public void likeSuccess(int position, String momentId) {
        setLiked(position, momentId, true);
    }

    public void unlikeSuccess(int position, String momentId) {
        setLiked(position, momentId, false);
    }

    @Override
    protected Object head() {
        // gifts is never null, so the head row is always present, even with no gifts and no
        // moments.
        return gifts;
    }

    @Override
    protected RecyclerView.ViewHolder createHeadHolder(LayoutInflater inflater, ViewGroup parent) {
        return new HeadViewHolder(inflater.inflate(R.layout.adapter_user_moment_head_layout, parent, false));
    }

    @Override
    protected void bindHead(RecyclerView.ViewHolder holder, int position) {
        ((HeadViewHolder) holder).bind();
    }

    @Override
    protected void onLike(int position, MomentInfo moment) {
        if (listener != null) listener.onLike(position, moment.getId());
    }

    @Override
    protected void onUnlike(int position, MomentInfo moment) {
        if (listener != null) listener.onUnlike(position, moment.getId());
    }

    @Override
    protected void onMore(MomentInfo moment) {
        if (listener != null) listener.onMoreClick(moment);
    }

    @Override
    protected View.OnClickListener shareListener(final MomentInfo moment) {
        // Always returns a listener, so the share button is visible on every row of this list.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onShareClick(moment);
            }
        };
    }

    /**
     * 用户主页以请求码 1000 打开详情
     */
    @Override
    protected void open(MomentInfo moment, int position) {
        // Same type mapping as the follow page: null becomes -1, types 0 and 6 open the action
        // detail screen, and 4 or any unlisted value opens nothing.
        int type = moment.getType() == null ? -1 : moment.getType();
        if (type == 0 || type == 6) {
            ActionDetailActivity.startForResult(activity, 1000, position, moment.getId());
        } else if (type == 1) {
            ArticleDetailActivity.start(activity, 1000, position, moment.getId());
        } else if (type == 2) {
            ActionShareTryDetailActivity.startForResult(activity, 1000, position, moment.getId());
        } else if (type == 3) {
            RunDetailActivity.startForResult(activity, 1000, position, moment.getId());
        } else if (type == 5) {
            AnswerDetailActivity.startForResult(activity, 1000, position, moment.getId());
        }
    }

    class HeadViewHolder extends RecyclerView.ViewHolder {
        private TextView wealthView;
        private TextView charmView;
        private RecyclerView giftsView;

        HeadViewHolder(View itemView) {
            super(itemView);
            wealthView = itemView.findViewById(R.id.wealthTv);
            charmView = itemView.findViewById(R.id.charmTv);
            giftsView = itemView.findViewById(R.id.giftsRecyclerView);
            // The layout manager is set once per holder, while a new gifts adapter is set on each
            // bind.
            giftsView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        }

        void bind() {
            // A null value prints as 0 after the label.
            wealthView.setText("财富值 " + (wealthValue == null ? 0 : wealthValue));
            charmView.setText("魅力值 " + (charmValue == null ? 0 : charmValue));
            // userName and userId are read at tap time, so setUserId may come after binding but
            // must come before the tap to pass a real id.
            wealthView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The boolean is false for the wealth text and true for the charm text.
                    WealthAndCharmDetailActivity.start(activity, false, userName, userId);
                }
            });
            charmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WealthAndCharmDetailActivity.start(activity, true, userName, userId);
                }
            });
            // The gifts strip is hidden when it is empty, while the two value texts stay visible.
            giftsView.setVisibility(gifts.isEmpty() ? View.GONE : View.VISIBLE);
            giftsView.setAdapter(new GiftsDetailAdapter(gifts, null));
        }
    }

    /**
     * Compared with the follow page's listener, this one adds share and has no follow, unfollow or
     * refresh callbacks.
     */
    public interface OnMomentActionListener {
        void onMoreClick(MomentInfo data);

        void onShareClick(MomentInfo data);

        void onLike(int position, String id);

        void onUnlike(int position, String id);
    }
}
