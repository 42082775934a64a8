/*
 * Renders one header row for the followed sports experts: a total count, a horizontal strip of
 * avatars and names, and a see-all link to the sport follow page. convert binds only on its first
 * call, guarded by dataBound. That first call snapshots the needed fields of each listed expert in
 * copyExperts and then installs a horizontal CommonAdapter over the copy in setupExpertList.
 * Tapping an avatar routes to the match expert page with that expert's user id.
 */
package com.fentaren.tips.user.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.entity.CommonSportsExpertList;
import com.fentaren.common.entity.SportsExpertInfo;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.recycleview.adapter.CommonAdapter;
import com.fentaren.tips.user.R;

import java.util.ArrayList;
import java.util.List;

public class LoginFollowedExpertAdapter extends BaseDelegateAdapter<CommonSportsExpertList> {

    private ImageOptions avatarOptions;
    /**
     * Source of both the header total and the list copied into experts.
     */
    private CommonSportsExpertList expertInfo;
    /**
     * Assigned by copyExperts and given to the inner CommonAdapter; null before the first convert.
     */
    private List<SportsExpertInfo> experts;
    /**
     * Becomes true on the first convert; later calls return immediately, so the count, inner
     * adapter and see-all listener are built once per adapter instance.
     */
    private boolean dataBound;

    public LoginFollowedExpertAdapter(CommonSportsExpertList items) {
        // Fixed item count of 1; the section is one row built from this CommonSportsExpertList.
        super(new LinearLayoutHelper(), 1, items, 4099);

        expertInfo = items;
        avatarOptions = ImageOptions.withPlaceholders(R.drawable.expert_avatar, R.drawable.expert_avatar);
    }

    @Override protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_login_followed_expert;
    }

    @SuppressLint("DefaultLocale") @Override protected void convert(ViewHolderHelper holder, int position) {
        if (dataBound) return;
        dataBound = true;

        holder.setText(R.id.tv_follow_num, String.format("", expertInfo.getTotal()));
        setupExpertList((RecyclerView) holder.findView(R.id.rv_follow));

        holder.setOnClickListener(R.id.tv_see_all_follow, new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Jump to my follow page.
                ARouter.getInstance().build("/user/follow/sport").navigation();
            }
        });
    }

    private void setupExpertList(RecyclerView rvFollow) {
        // Has to come before the adapter is built, because CommonAdapter takes experts, which
        // copyExperts assigns.
        copyExperts();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Horizontal orientation keeps the followed experts in one sideways-scrolling line.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvFollow.setLayoutManager(layoutManager);
        rvFollow.setAdapter(new CommonAdapter<SportsExpertInfo>(experts) {
            @Override public int getItemLayoutID() {
                return R.layout.layout_item_unlogin_recommend;
            }

            @Override public void convert(ViewHolderHelper helper, SportsExpertInfo expert, int position) {
                ImageLoaderFacade.loadEncodedUrl((ImageView) helper.findView(R.id.riv_avatar), expert.getUserPhoto(), avatarOptions);
                helper.setText(R.id.tv_name, expert.getExpertNick());

                // Each avatar captures its own expert, so the tap opens that expert's page.
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        ARouter.getInstance().build("/match/expert").withString("expertId", expert.getUserId()).navigation();
                    }
                });
            }
        });
    }

    /**
     * Creates new SportsExpertInfo objects copying nickname, user id, photo, retRate7, keepHitMax,
     * lastPub and lastHit; other fields keep their defaults. A null getList() throws in the loop,
     * while an empty one leaves the strip empty.
     */
    private void copyExperts() {
        experts = new ArrayList<>();
        List<SportsExpertInfo> temp = expertInfo.getList();
        for (SportsExpertInfo source : temp) {
            SportsExpertInfo expert = new SportsExpertInfo();
            expert.setExpertNick(source.getExpertNick());
            expert.setUserId(source.getUserId());
            expert.setUserPhoto(source.getUserPhoto());
            expert.setRetRate7(source.getRetRate7());
            expert.setKeepHitMax(source.getKeepHitMax());
            expert.setLastPub(source.getLastPub());
            expert.setLastHit(source.getLastHit());
            experts.add(expert);
        }
    }
}
