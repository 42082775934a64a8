/*
 * Binds UserItem entries into icon-and-name tiles in which every row with a non-empty link opens
 * it only after passing a login check chain, treating the link as an ARouter path. Rows with an
 * empty link are disabled instead of getting a listener.
 */
package com.fentaren.tips.user.adapter;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.action.Action;
import com.fentaren.common.action.ActionChain;
import com.fentaren.common.action.LoginVerifier;
import com.fentaren.common.recycleview.adapter.CommonAdapter;
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.entity.UserItem;

import java.util.Collection;

public class MineUserAdapter extends CommonAdapter<UserItem> {
    public MineUserAdapter(Collection<UserItem> items) {
        super(items);
    }

    @Override
    public int getItemLayoutID() {
        return R.layout.layout_item_mine_service;
    }

    @Override
    public void convert(ViewHolderHelper holder, final UserItem item, int position) {
        View view = holder.getItemView();

        // 当前项不存在则将其隐藏.
        if (item == null) {
            view.setVisibility(View.INVISIBLE);
            return;
        }

        // Reset on every bind since a recycled view may still be invisible from an earlier null
        // item.
        view.setVisibility(View.VISIBLE);
        holder.setImageRes(R.id.iv_mine_icon, item.getIcon());
        holder.setText(R.id.tv_mine_name, item.getName());

        final String link = item.getLink();
        if (TextUtils.isEmpty(link)) {
            // Disabling is what stops taps on a recycled view that still holds an earlier row's
            // listener.
            view.setEnabled(false);
        }
        else {
            view.setEnabled(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    openLinkAfterLogin(link);
                }
            });
        }
    }

    /**
     * Wraps the navigation in an Action, adds a LoginVerifier to the shared interceptor chain, and
     * starts it with proceed(); the link is passed to ARouter unchanged.
     */
    private void openLinkAfterLogin(final String link) {
        ActionChain.Interceptor.INSTANCE.start(new Action() {
            @Override public void execute() {
                ARouter.getInstance().build(link).navigation();
            }
        }).addVerifier(new LoginVerifier()).proceed();
    }
}
