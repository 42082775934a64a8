/*
 * Binds a list of experts as rows with avatar, nickname and a checkbox, and tracks which experts
 * the user ticks and which the user unticks. Ticked experts are held in selectedExperts, which
 * addSelectedExperts seeds. Unticked experts are held in removedExperts. Each checkbox click moves
 * the expert between the two lists and then reports getSelectedExperts to the listener. Tapping
 * elsewhere on a row opens the expert's page through ARouter, with the route chosen by category.
 */
package com.fentaren.tips.user.adapter;

import com.alibaba.android.arouter.launcher.ARouter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.entity.ExpertInfo;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.recycleview.adapter.CommonAdapter;
import com.fentaren.tips.user.R;

import java.util.ArrayList;
import java.util.List;

public class RecommendExpertSelectAdapter extends CommonAdapter<ExpertInfo> {
    /**
     * Experts whose box shows checked; contains and remove match entries by equals.
     */
    private List<ExpertInfo> selectedExperts = new ArrayList<>();
    /**
     * Experts the user has unchecked; getSelectedExperts subtracts these from the full data.
     */
    private List<ExpertInfo> removedExperts = new ArrayList<>();
    /**
     * One list reused by every getSelectedExperts call, so a list returned earlier changes on the
     * next call.
     */
    private List<ExpertInfo> resultExperts = new ArrayList<>();
    private ImageOptions avatarOptions;
    private SelectionListener listener;
    /**
     * Only "digital" switches the row tap to /digital/expert/detail; any other value, null
     * included, uses /match/expert.
     */
    private String category;

    public RecommendExpertSelectAdapter(List<ExpertInfo> datas, String category) {
        super(datas);
        this.category=category;
        avatarOptions = ImageOptions.withPlaceholders(R.drawable.expert_avatar, R.drawable.expert_avatar);
    }

    @Override
    public void convert(ViewHolderHelper holder, ExpertInfo expert, int position) {
        bindItem(holder, expert, position);
    }

    @Override
    public int getItemLayoutID() {
        return R.layout.layout_item_recommend_expert;
    }

    public void bindItem(ViewHolderHelper holder, final ExpertInfo expert, int position) {
        final CheckBox checkBox = (CheckBox) holder.findView(R.id.cb_box);
        checkBox.setVisibility(View.VISIBLE);
        // Rows are recycled, so the box is set from selectedExperts on every bind rather than left
        // from the previous row.
        checkBox.setChecked(isSelected(expert));
        ImageLoaderFacade.loadEncodedUrl((ImageView) holder.findView(R.id.riv_avatar), expert.getUserPhoto(), avatarOptions);
        holder.setText(R.id.tv_name, expert.getExpertNick());
        holder.setOnClickListener(R.id.cb_box, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean expectChecked;
                // Toggle: a selected expert moves into removedExperts, and an unselected one moves
                // back out of it. Example with data [A,B,C] and A,B seeded: unchecking B gives
                // selected [A], removed [B], and the listener receives [A,C], since C was never
                // unchecked.
                if (selectedExperts.contains(expert)) {
                    expectChecked = false;
                    selectedExperts.remove(expert);
                    removedExperts.add(expert);
                } else {
                    expectChecked = true;
                    selectedExperts.add(expert);
                    removedExperts.remove(expert);
                }
                if (listener != null) {
                    listener.onSelectionChanged(getSelectedExperts());
                }
                // Set after the lists change so the box matches selectedExperts whatever state the
                // click itself left it in.
                checkBox.setChecked(expectChecked);
            }
        });
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path="/match/expert";
                if("digital".equals(category)){
                    path="/digital/expert/detail";
                }
                ARouter.getInstance()
                        .build(path)
                        .withString("expertId", expert.getUserId())
                        .navigation();
            }
        });
    }

    private boolean isSelected(ExpertInfo expert) {
        return selectedExperts.contains(expert);
    }

    // all items except those the user has unchecked
    public List<ExpertInfo> getSelectedExperts() {
        resultExperts.clear();
        resultExperts.addAll(getDatas());
        resultExperts.removeAll(removedExperts);
        return resultExperts;
    }

    public boolean hasSelected() {
        boolean has = false;
        // True when any current data item is in selectedExperts; selected experts absent from the
        // data don't count.
        for (ExpertInfo expertInfo : getDatas()) {
            if (selectedExperts.contains(expertInfo)) {
                has = true;
            }
        }
        return has;
    }

    public void setOnItemClickListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Appends without checking for duplicates; rows already bound show the new checks only after
     * their next bind.
     */
    public void addSelectedExperts(List<ExpertInfo> experts) {
        selectedExperts.addAll(experts);
    }

    public interface SelectionListener {
        void onSelectionChanged(List<ExpertInfo> experts);
    }
}
