/*
 * Binds one row per MatchData in a linear vlayout section. Each row shows the kick-off time, the
 * league, a date plus state label, and two team names with logos. The constructor fixes the event
 * kind, and isFootball then decides both which team sits on the left and which detail route a tap
 * opens. Rows are read by position from getData(), and the item count passed to the base class is
 * taken from the list size at construction.
 */
package com.fentaren.tips.app.cooperate.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.config.GameKeys;
import com.fentaren.common.entity.MatchData;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.DateUtils;
import com.fentaren.tips.app.cooperate.R;

import java.util.List;

public class HomeMatchAdapter extends BaseDelegateAdapter<List<MatchData>> {

    /**
     * Month.day format used as the prefix of the state text, for example "03.14".
     */
    public static final String DATE_PATTERN = "MM.dd";

    /**
     * Computed once in the constructor from eventKind; it is not recomputed later, so a changed
     * kind needs a new adapter.
     */
    private boolean isFootball;

    private String eventKind;
    /**
     * Separate left and right placeholder images, picked by side rather than by home or away team.
     */
    private ImageOptions leftLogoOptions = ImageOptions.withPlaceholders(
            R.drawable.icon_default_left, R.drawable.icon_default_left);
    private ImageOptions rightLogoOptions = ImageOptions.withPlaceholders(
            R.drawable.icon_default_right, R.drawable.icon_default_right);

    public HomeMatchAdapter(List<MatchData> dataList, String eventKind) {
        super(new LinearLayoutHelper(), dataList.size(), dataList, 4103);
        isFootball = GameKeys.isFootballType(eventKind);
        this.eventKind = eventKind;
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_home_match_cooperate;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int position) {

        final MatchData match = getData().get(position);
        helper.setText(R.id.match_time,
                DateUtils.format(match.getMatchTime(), "HH:mm"));
        helper.setText(R.id.match_league, match.getLeagueName());

        TextView tv_match_state = (TextView) helper.findView(R.id.match_state);
        tv_match_state.setText(
                DateUtils.format(match.getMatchTime(), DATE_PATTERN));
        // State 0 means not started and 1 or 2 mean in progress; every other value, including
        // unexpected codes, is shown as finished. The label is appended directly after the date
        // with no separator.
        if (match.getMatchState() == 0) { // 未开赛
            tv_match_state.append("未开赛");
        } else if (match.getMatchState() == 1 || match.getMatchState() == 2) { // 进行中
            tv_match_state.append("进行中");
        } else { // 已完赛
            tv_match_state.append("已完赛");
        }

        // 左侧球队信息
        helper.setText(R.id.match_left_name, isFootball ? match.getHostName() : match.getGuestName());
        ImageLoaderFacade.loadEncodedUrl((ImageView) helper.findView(R.id.match_left_logo),
                isFootball ? match.getHostLogo() : match.getGuestLogo(), leftLogoOptions);

        // 右侧球队信息
        helper.setText(R.id.match_right_name, isFootball ? match.getGuestName() : match.getHostName());
        ImageLoaderFacade.loadEncodedUrl((ImageView) helper.findView(R.id.match_right_logo),
                isFootball ? match.getGuestLogo() : match.getHostLogo(), rightLogoOptions);

        helper.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route depends only on isFootball, so every non-football kind opens the
                // basketball detail page. The match's item id is passed as "item_id".
                String path = isFootball ? "/event/detail/football"
                        : "/event/detail/basketball";
                // FLAG_ACTIVITY_NEW_TASK is set on the navigation.
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build(path)
                        .withString("item_id", match.getItemId())
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
            }
        });
    }
}
