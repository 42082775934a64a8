/*
 * Renders one header row for the followed digital experts: a total count, a horizontal strip of
 * avatars and names, and a see-all link to the digital follow page. convert does its work only
 * once per adapter instance, guarded by dataBound. On that first bind copyExperts snapshots
 * selected fields of each followed expert, then setupExpertList installs a horizontal
 * CommonAdapter over that snapshot. Tapping an avatar routes to the digital expert detail page
 * with that expert's user id.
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
import com.fentaren.common.entity.DigitalExpertInfo;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.recycleview.adapter.CommonAdapter;
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.entity.DigitalFollowedExpert;

import java.util.ArrayList;
import java.util.List;

public class DigitalLoginFollowedExpertAdapter extends BaseDelegateAdapter<DigitalFollowedExpert> {

    private ImageOptions avatarOptions;
    /**
     * Source of both the total shown in the header and the list copied into experts.
     */
    private DigitalFollowedExpert followedExpert;
    /**
     * Filled by copyExperts and handed to the inner CommonAdapter; null until the first convert.
     */
    private List<DigitalExpertInfo> experts;
    /**
     * Set on the first convert; every later call returns at once, so the count text, inner adapter
     * and see-all listener are set up only once per adapter instance.
     */
    private boolean dataBound;

    public DigitalLoginFollowedExpertAdapter(DigitalFollowedExpert expert) {
        // Fixed item count of 1, since the whole section is a single row built from this
        // DigitalFollowedExpert.
        super(new LinearLayoutHelper(), 1, expert, 4099);

        followedExpert = expert;
        avatarOptions = ImageOptions.withPlaceholders(R.drawable.expert_avatar, R.drawable.expert_avatar);
    }

    @Override protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_login_followed_expert;
    }

    @SuppressLint("DefaultLocale") @Override protected void convert(ViewHolderHelper holder, int position) {
        if (dataBound) return;
        dataBound = true;

        holder.setText(R.id.tv_follow_num, String.format("", followedExpert.getTotal()));
        setupExpertList((RecyclerView) holder.findView(R.id.rv_follow));

        holder.setOnClickListener(R.id.tv_see_all_follow, new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Jump to my follow page.
                ARouter.getInstance().build("/user/follow/digital").navigation();
            }
        });
    }

    private void setupExpertList(RecyclerView rvFollow) {
        // Must run before the inner adapter is built, because CommonAdapter is constructed with
        // experts, which copyExperts assigns.
        copyExperts();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Horizontal orientation makes the followed experts scroll sideways in a single line.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvFollow.setLayoutManager(layoutManager);
        rvFollow.setAdapter(new CommonAdapter<DigitalExpertInfo>(experts) {
            @Override public int getItemLayoutID() {
                return R.layout.layout_item_unlogin_recommend;
            }

            @Override public void convert(ViewHolderHelper helper, DigitalExpertInfo expert, int position) {
                ImageLoaderFacade.loadEncodedUrl((ImageView) helper.findView(R.id.riv_avatar), expert.getUserPhoto(), avatarOptions);
                helper.setText(R.id.tv_name, expert.getExpertNick());

                // Each avatar captures its own expert, so the tap opens that expert's detail page.
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        ARouter.getInstance().build("/digital/expert/detail").withString("expertId", expert.getUserId()).navigation();
                    }
                });
            }
        });
    }

    /**
     * Builds a fresh list of new DigitalExpertInfo objects copying only nickname, user id, photo,
     * keepHitMax, lastPub and lastHit; any other field stays at the new object's default. A null
     * getList() throws in the loop, while an empty list gives an empty strip.
     */
    private void copyExperts() {
        experts = new ArrayList<>();
        List<DigitalExpertInfo> temp = followedExpert.getList();
        for (DigitalExpertInfo source : temp) {
            DigitalExpertInfo expert = new DigitalExpertInfo();
            expert.setExpertNick(source.getExpertNick());
            expert.setUserId(source.getUserId());
            expert.setUserPhoto(source.getUserPhoto());
            expert.setKeepHitMax(source.getKeepHitMax());
            expert.setLastPub(source.getLastPub());
            expert.setLastHit(source.getLastHit());
            experts.add(expert);
        }
    }
}
