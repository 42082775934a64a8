/*
 * Switches between two child panels for one match item: index 0 shows PbpBBAnalyseFragment and
 * index 1 shows PbpBBPkFragment. The item id comes from the arguments, and both children are
 * created once in onCreate. The two TextViews act as a two-segment toggle: selectTab restyles them
 * and replaces the child in R.id.fragment_analyse. The choice is kept in selectedIndex and
 * reapplied when the view is built and when the fragment becomes visible again.
 */
package com.fentaren.tips.event.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.tips.event.R;

public class BasketballAnalyseFragment extends BaseMVPFragment implements View.OnClickListener {
    private TextView jibenmian;
    private TextView shilimian;
    /**
     * Either 0 or 1; it survives view rebuilds because it is a field.
     */
    private int selectedIndex = 0;
    private PbpBBPkFragment pbpBBPkFragment;
    private PbpBBAnalyseFragment pbpBBAnalyseFragment;
    private String itemId;

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_basketball_analyse;
    }


    /**
     * The id travels in the arguments under "item_id" and is read back in onCreate.
     */
    public static BasketballAnalyseFragment newInstance(String itemId) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", itemId);
        BasketballAnalyseFragment fragment = new BasketballAnalyseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both children stay null.
        if (getArguments() != null) {
            setItemId(getArguments().getString("item_id"));
            pbpBBPkFragment = PbpBBPkFragment.newInstance(itemId);
            pbpBBAnalyseFragment = PbpBBAnalyseFragment.newInstance(itemId);
        }
    }

    @Override
    protected void initViews(@NonNull View v) {
        jibenmian = v.findViewById(R.id.jibenmian);
        jibenmian.setOnClickListener(this);
        shilimian = v.findViewById(R.id.shilimian);
        shilimian.setOnClickListener(this);
        selectTab(selectedIndex);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (!isVisible) return;
        // The current child is replaced again each time the fragment becomes visible.
        selectTab(selectedIndex);
    }

    private void selectTab(int index) {
        // Any index other than 0 or 1 changes nothing.
        switch (index) {
            case 0:
                jibenmian.setBackgroundResource(R.drawable.bg_boder_left_gray);
                jibenmian.setTextColor(ContextCompat.getColor(requireContext(), R.color.title_odds_sel_color));
                shilimian.setBackgroundResource(R.drawable.bg_boder_right_white);
                shilimian.setTextColor(ContextCompat.getColor(requireContext(), R.color.title_odds_normal_color));
                // commitAllowingStateLoss lets the replace run even after state has been saved, at
                // the cost of losing that change on restore.
                getChildFragmentManager().beginTransaction().replace(R.id.fragment_analyse,pbpBBAnalyseFragment).commitAllowingStateLoss();
                break;
            case 1:
                shilimian.setBackgroundResource(R.drawable.bg_boder_right_gray);
                shilimian.setTextColor(ContextCompat.getColor(requireContext(), R.color.title_odds_sel_color));
                jibenmian.setBackgroundResource(R.drawable.bg_boder_left_white);
                jibenmian.setTextColor(ContextCompat.getColor(requireContext(), R.color.title_odds_normal_color));
                getChildFragmentManager().beginTransaction().replace(R.id.fragment_analyse,pbpBBPkFragment).commitAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.jibenmian) {
             selectedIndex = 0;
            selectTab(selectedIndex);
        } else if (v.getId() == R.id.shilimian) {
             selectedIndex = 1;
             selectTab(selectedIndex);
        }
    }
}
