/*
 * Shows an equation's introduction and, for type "1" only, its record: a hit-rate or return-rate
 * trend chosen with two tabs, peak and lead-red text lines, and a league trend shown only when
 * there are at least three league entries. The type arrives through the arguments set in
 * newInstance and picks the section titles in initViews. Data arrives later through showInfo. If
 * the views are not created yet, the call is stored in pendingAction and replayed from
 * onViewCreated. The two buttons open the history screen or an explanation dialog for the current
 * tab.
 */
package com.fentaren.tips.match.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.entity.EquationInfo;
import com.fentaren.common.entity.EquationRecord;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.common.widget.CloseableDialog;
import com.fentaren.tips.match.R;
import com.fentaren.tips.match.activity.EquationRecordActivity;
import com.fentaren.tips.match.entity.EquationTabEntity;
import com.fentaren.tips.match.widget.EquationRateView;
import com.fentaren.tips.match.widget.EquationRecordView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EquationDetailInfoFragment extends BaseMVPFragment implements View.OnClickListener {
    /**
     * Index 0 pairs with getMatchHitList and index 1 with getMatchRateList in showRateTab. The
     * same index also picks the dialog layout and tag in onClick.
     */
    private static final String[] tabTitles = new String[]{"命中率", "收益率"};

    /**
     * Holds at most one deferred showInfo call; a later call made before the view exists replaces
     * an earlier one.
     */
    private Runnable pendingAction;
    /**
     * Starts at 0, the hit-rate tab, and persists across view recreation because it is a field of
     * the fragment.
     */
    private int currentTab;

    private EquationInfo equationInfo;
    private EquationRecord record;
    private String equationType;

    private View recordLeagueGroup;
    private View recordDashLine;
    private TextView introduceView;
    private TextView maxRateView;
    private TextView redView;
    private ViewGroup recordContainer;
    private CommonTabLayout rateIndicator;
    private EquationRateView rateView;
    private EquationRecordView leagueTrendView;

    /**
     * The type is stored in the arguments so it survives fragment recreation; handleBundle reads
     * it back under the same "equationType" key.
     */
    public static EquationDetailInfoFragment newInstance(String equationType) {
        Bundle args = new Bundle();
        args.putString("equationType", equationType);
        EquationDetailInfoFragment fragment = new EquationDetailInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_equation_detail_info;
    }

    @Override
    protected void handleBundle(@NonNull Bundle bundle) {
        super.handleBundle(bundle);
        equationType = bundle.getString("equationType");
    }

    @Override
    protected void initViews(@NonNull View parent) {
        TextView titleInfo = findViewById(R.id.equation_info_title);
        TextView titleRecord = findViewById(R.id.equation_record_title);
        introduceView = findViewById(R.id.equation_info_introduce);
        recordContainer = findViewById(R.id.equation_record_container);
        maxRateView = findViewById(R.id.equation_max_rate);
        redView = findViewById(R.id.equation_with_red);

        findViewById(R.id.equation_record_history).setOnClickListener(this);
        findViewById(R.id.equation_record_question).setOnClickListener(this);

        rateIndicator = findViewById(R.id.equation_rate_indicator);
        ArrayList<CustomTabEntity> rateTabs = new ArrayList<>(tabTitles.length);
        for (String title : tabTitles) {
            rateTabs.add(new EquationTabEntity(title));
        }
        rateIndicator.setTabData(rateTabs);
        rateIndicator.setIndicatorAnimEnable(false);
        rateIndicator.setIndicatorBounceEnable(false);
        rateIndicator.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                // Skips redrawing when the tab that was already shown is selected again.
                if (currentTab != position) {
                    showRateTab(position);
                }
            }
        });
        rateView = findViewById(R.id.equation_rate_trend);
        // Clamps the stored tab so the indicator is never given a negative index.
        currentTab = Math.max(0, currentTab);
        rateIndicator.setCurrentTab(currentTab);

        leagueTrendView = findViewById(R.id.equation_league_trend);
        recordDashLine = findViewById(R.id.equation_record_dash_line);
        recordLeagueGroup = findViewById(R.id.equation_record_league_group);

        // Type "1" and type "0" get different section titles; any other value, including null,
        // leaves both titles empty.
        if (TextUtils.equals(equationType, "1")) {
            titleInfo.setText("模型介绍");
            titleRecord.setText("模型战绩");
        } else if (TextUtils.equals(equationType, "0")) {
            titleInfo.setText("工具介绍");
            titleRecord.setText("工具战绩");
        } else {
            titleInfo.setText(null);
            titleRecord.setText(null);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs the deferred showInfo once the views exist, then clears it so the call is not
        // repeated on a later view creation.
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.equation_record_history) {
            // Uses the id of the info last stored by showInfo, so this click relies on showInfo
            // having already received non-null info.
            EquationRecordActivity.startActivity(getContext(), equationInfo.getId(), equationType);
        } else if (id == R.id.equation_record_question) {
            // The dialog explains whichever rate tab is shown. Its tag is that tab's title, for
            // example tab 1 uses the tag "收益率".
            CloseableDialog.newInstance()
                    .setLayoutRes(currentTab == 0 ? R.layout.layout_content_equation_hit_explain
                            : R.layout.layout_content_equation_return_explain)
                    .show(getChildFragmentManager(), tabTitles[currentTab]);
        }
    }

    /**
     * A null info is ignored once the views exist. Only type "1" fills and shows the record
     * section; any other type hides it.
     */
    public void showInfo(final EquationInfo info) {
        if (!isViewCreated()) {
            // views not ready yet: replay once onViewCreated runs
            pendingAction = new Runnable() {
                @Override
                public void run() {
                    showInfo(info);
                }
            };
        } else if (info != null) {
            equationInfo = info;
            introduceView.setText(info.getIntroduce());
            if ("1".equals(equationType)) {
                recordContainer.setVisibility(View.VISIBLE);

                record = info.getRecord();
                // A missing record is replaced by an empty one, so showRateTab and
                // updateLeagueTrend can read it without null checks on the record itself.
                if (record == null) {
                    record = new EquationRecord();
                }

                // Reverses the lists before showRateTab draws them. The lists are reversed in
                // place, so the caller's info object is changed too.
                reverseRecordLists();
                showRateTab(currentTab);

                updateLeagueTrend();
            } else {
                recordContainer.setVisibility(View.GONE);
            }
        }
    }

    private void updateLeagueTrend() {
        List<EquationRecord.LeagueRecord> leagueDatas = record.getLeagueRecordList();
        // Fewer than three entries hides the league group and its divider. For example, two
        // entries hide them and three entries show them.
        if (leagueDatas == null || leagueDatas.size() < 3) {
            recordDashLine.setVisibility(View.GONE);
            recordLeagueGroup.setVisibility(View.GONE);
        } else {
            recordDashLine.setVisibility(View.VISIBLE);
            recordLeagueGroup.setVisibility(View.VISIBLE);
            leagueTrendView.setDatas(leagueDatas);
        }
    }

    private void showRateTab(int tab) {
        currentTab = tab;

        String format = null;
        if (currentTab == 0) {
            rateView.setData(0, record.getMatchHitList());
            // The string resource's placeholder is filled with the longest hit streak;
            // Html.fromHtml then applies any markup the resource carries.
            format = String.format(StringUtils.getString(R.string.equation_max_hint), record.getKeepHitMax());
        } else if (currentTab == 1) {
            rateView.setData(1, record.getMatchRateList());
            // The rate is turned into text and a "%" sign is appended before it fills the
            // placeholder.
            format = String.format(StringUtils.getString(R.string.equation_max_return), record.getRateMax() + "%");
        }
        maxRateView.setText(Html.fromHtml(format));

        // The lead-red line does not depend on the tab, but it is refreshed on every tab switch
        // along with the other line.
        format = String.format(StringUtils.getString(R.string.equation_lead_red), record.getLeadRedMax());
        redView.setText(Html.fromHtml(format));
    }

    private void reverseRecordLists() {
        List<EquationRecord.MatchRate> data;

        data = record.getMatchHitList();
        if (data != null && !data.isEmpty()) {
            // Reversal happens in place on the list held by the record; null or empty lists are
            // left alone.
            Collections.reverse(data);
        }

        data = record.getMatchRateList();
        if (data != null && !data.isEmpty()) {
            Collections.reverse(data);
        }
    }
}
