/*
 * Shows the followed-events list for one game id on top of the base event list fragment. The
 * factory stores the id in the arguments, and handleBundle reads it back into eventId. After a
 * filter is applied, an empty page makes the fragment clear its cached list and refresh once; any
 * other page is shown normally.
 */
package com.fentaren.tips.event.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.entity.EventDetailFollowEntity;
import com.fentaren.common.entity.MatchPage;
import com.fentaren.tips.event.utils.EventListCache;

import java.util.ArrayList;

//我关注的赛事
public class FollowEventFragment extends BaseEventListFragment {


    private boolean awaitingRefresh;//应用筛选后若返回空页，则清空缓存并重新刷新

    public static FollowEventFragment newInstance(String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            // A null or empty id both throw NullPointerException.
            throw new NullPointerException("GameId cannot be empty!");
        }
        Bundle bundle = new Bundle();
        bundle.putString("key_gameid", gameId);
        FollowEventFragment fragment = new FollowEventFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void handleBundle(@NonNull Bundle bundle) {
        eventId = bundle.getString("key_gameid");
    }

    /**
     * 关注状态变化时调用，非首次加载时重新请求列表
     */
    @Override
    protected void updateFollowEntity(EventDetailFollowEntity bean) {
        if (firstLoad) {
            return;
        }
        requestPage();
    }

    /**
     * 未登录时不执行加载完成处理
     */
    @Override
    protected void finishLoading() {
        UrlConfig urlConfig = UrlConfig.getInstance();
        if (!urlConfig.isLoggedIn()) {
            return;
        }
        super.finishLoading();
    }

    @Override
    public void showMatchPage(MatchPage matchPage) {
        if (awaitingRefresh && (matchPage.getDatas() == null || matchPage.getDatas().size() == 0)) {
            // The flag is cleared before onRefresh, so an empty refreshed page goes to the base
            // class instead of looping.
            awaitingRefresh = false;
            itemIds = "";
            // The cache key is eventId joined with the list type, so eventId "5" gives "53".
            EventListCache.getInstance().putList(eventId + listType, null);
            onRefresh(refreshLayout);
            return;
        }
        super.showMatchPage(matchPage);
    }

    @Override
    public void applyFilter(ArrayList<String> arrayList, int filterType) {
        super.applyFilter(arrayList, filterType);
        // The flag is consumed by the next showMatchPage call.
        awaitingRefresh = true;
    }

    @Override
    public int getListType() {
        // This value is also appended to eventId to form the cache key cleared in showMatchPage.
        return 3;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
