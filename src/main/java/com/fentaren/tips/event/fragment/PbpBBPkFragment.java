/*
 * Shows a basketball head-to-head comparison for one item id in three sections: team stats,
 * per-side player stats and absences, loaded through a BasketballCountPresenter. The id comes in
 * through the arguments (newInstance, then onCreate, then setItemId), and initViews binds the
 * views and adapters before calling loadData. When showData is called, it stores the result in
 * data and fills each section in turn. A null data field means nothing has loaded yet, so
 * visibility changes and HTTP errors check it to decide whether to reload or show an error page.
 * Visible time is also measured across resume, pause and visible-hint changes.
 */
package com.fentaren.tips.event.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.mvp.MvpPresenter;
import com.fentaren.common.widget.InnerListView;
import com.fentaren.tips.event.R;
import com.fentaren.tips.event.adapter.PbpBBPkPlayerAdapter;
import com.fentaren.tips.event.adapter.PbpBBPkTeamAdapter;
import com.fentaren.tips.event.contract.BasketballMatchContract;
import com.fentaren.tips.event.entity.PbpBBPKData;
import com.fentaren.tips.event.presenter.BasketballCountPresenter;
import com.fentaren.tips.event.widget.PlayerPkDataView;
import com.fentaren.tips.event.widget.TipsScrollView;

import java.util.ArrayList;
import java.util.List;

public class PbpBBPkFragment extends BaseMVPFragment implements BasketballMatchContract.View<PbpBBPKData>,
        TipsScrollView.OnScrollToBottomListener{

    private View rootView;
    private String itemId;
    private PbpBBPKData data;
    private PlayerPkDataView homePkView, awayPkView;
    private TextView teamTitle,playerTitle, injuryTitle,homeTitle,awayTitle,teamDesc,playerDesc;
    private InnerListView teamListView, homePlayerListView, awayPlayerListView,injuryListView;
    private LinearLayout pkLayout, playerLayout, contentLayout,injuryLayout;
    /**
     * Set to grey #999999 in initViews and passed to both PlayerPkDataView instances together with
     * the player header labels.
     */
    private int hintColor = 0;
    private PbpBBPkTeamAdapter teamAdapter;
    private PbpBBPkPlayerAdapter homePlayerAdapter, awayPlayerAdapter;
    private AbsenceAdapter injuryAdapter;
    /**
     * Each fill method checks its flag; when false, both the section and its empty hint are
     * hidden. initViews resets all three to true.
     */
    private boolean teamVisible = true;
    private boolean playerVisible = true;
    private boolean injuryVisible = true;
    private boolean trackingEnabled = true;
    /**
     * Zero means no visible period is being timed; recordViewTime sets it when the page is shown
     * and clears it when the period is closed.
     */
    private long startTime = 0;
    private long endTime = 0;

    @Override
    protected MvpPresenter createPresenter() {
        return createBasketballPresenter();
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_pbp_bbpk;
    }

    @Override
    protected View getContentView() {
        return contentLayout;
    }

    /**
     * Stores the id under "itemid", which is the key onCreate reads back.
     */
    public static PbpBBPkFragment newInstance(String itemId){
        Bundle bundle = new Bundle();
        bundle.putString("itemid", itemId);
        PbpBBPkFragment fragment = new PbpBBPkFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null ){
            setItemId(bundle.getString("itemid"));
        }
    }

    /**
     * Loads only while data is still null, so returning to a page that already has content does
     * not request it again.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if(isVisible && data == null){
            loadData();
        }
    }

    protected BasketballCountPresenter createBasketballPresenter() {
        BasketballCountPresenter presenter = new BasketballCountPresenter();
        // Attaches the view here so the presenter has it before the first loadHistory call.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void initViews(@NonNull View rootView) {
        // The flags are reset on each view creation, so a recreated view always starts with all
        // three sections enabled.
        hintColor = Color.parseColor("#999999");
        playerVisible = true;
        teamVisible = true;
        injuryVisible = true;
        this.rootView = rootView;
        playerLayout = (LinearLayout) this.rootView.findViewById(R.id.bpb_bb_pk_playerlayout);
        injuryLayout = (LinearLayout) this.rootView.findViewById(R.id.pbp_bb_pk_shangtingneirong);
        teamTitle = (TextView) this.rootView.findViewById(R.id.pbp_bb_pk_teamtitle);
        playerTitle = (TextView) this.rootView.findViewById(R.id.pbp_bb_pk_playertitle);
        injuryTitle = (TextView) this.rootView.findViewById(R.id.pbp_bb_pk_shangtingtitle);
        homeTitle = (TextView) this.rootView.findViewById(R.id.pbp_bb_pk_playerg);
        awayTitle = (TextView)this. rootView.findViewById(R.id.pbp_bb_pk_playerh);
        homePkView = (PlayerPkDataView) this.rootView.findViewById(R.id.pbp_bb_pk_teamnameg);
        awayPkView = (PlayerPkDataView) this.rootView.findViewById(R.id.pbp_bb_pk_teamnameh);
        homePlayerListView = (InnerListView) this.rootView.findViewById(R.id.pbp_bb_pk_playerlistk);
        awayPlayerListView = (InnerListView) this.rootView.findViewById(R.id.pbp_bb_pk_playerlistz);
        // These look up the same ids as teamTitle and playerTitle, so setting a description
        // replaces the text of those title views.
        teamDesc = (TextView) this.rootView.findViewById(R.id.pbp_bb_pk_teamtitle);
        playerDesc = (TextView) this.rootView.findViewById(R.id.pbp_bb_pk_playertitle);
        teamListView = (InnerListView) this.rootView.findViewById(R.id.pbp_bb_pk_listview);
        injuryListView = (InnerListView) this.rootView.findViewById(R.id.pbp_bb_pk_stlistview);
        teamAdapter = new PbpBBPkTeamAdapter(LayoutInflater.from(getContext()));
        homePlayerAdapter = new PbpBBPkPlayerAdapter(getContext());
        awayPlayerAdapter = new PbpBBPkPlayerAdapter(getContext());
        injuryAdapter = new AbsenceAdapter();
        teamListView.setAdapter(teamAdapter);
        homePlayerListView.setAdapter(homePlayerAdapter);
        awayPlayerListView.setAdapter(awayPlayerAdapter);
        injuryListView.setAdapter(injuryAdapter);
        pkLayout = (LinearLayout) this.rootView.findViewById(R.id.layout_pk);
        contentLayout = (LinearLayout) this.rootView.findViewById(R.id.contentview);
        // loadData sends no request for an empty id, so the empty page is shown instead of waiting
        // for a result.
        loadData();
        if (TextUtils.isEmpty(itemId)) {
            onEmpty();
        }
    }

    @Override
    public void onRetryAction(View view) {
        super.onRetryAction(view);
        loadData();
    }

    @Override
    protected void loadData() {
        // super runs first; the history request goes out only when an id is set.
        super.loadData();
        if (!TextUtils.isEmpty(itemId)) {
            ((BasketballCountPresenter) getPresenter()).loadHistory(itemId);
        }
    }

    //====球队:
    private void fillTeamSection() {
        // Copies the team rows into a new list before passing them to the adapter.
        List<PbpBBPKData.Tech.TechData> list = new ArrayList<>();
        View teamEmpty = rootView.findViewById(R.id.pbp_bb_pk_teamhint);
        List<PbpBBPKData.Tech.TechData>  teamDatas = data.getmTeanData().getmTeanData();
        if(data != null && teamDatas!= null){
            list.addAll(teamDatas);
        }
        // The description is written only when non-empty, so an empty one keeps the current text.
        // An empty row list shows the hint instead of the list.
        if(teamVisible){
            if (!TextUtils.isEmpty(data.getmTeanData().getDesc())) {
                teamDesc.setText(data.getmTeanData().getDesc());
            }
            if (data == null || list.size() == 0) {
                teamEmpty.setVisibility(View.VISIBLE);
                teamListView.setVisibility(View.GONE);
            } else {
                teamAdapter.updateData(list);
                teamEmpty.setVisibility(View.GONE);
                teamListView.setVisibility(View.VISIBLE);
            }
        }else{
            teamEmpty.setVisibility(View.GONE);
            teamListView.setVisibility(View.GONE);
        }
    }

    //====队员
    private void fillPlayerSection() {
        View playerEmpty = rootView.findViewById(R.id.pbp_bb_playerpk_hint);
        // The header is a comma-separated string; for example "PTS,REB,AST" becomes three labels
        // that both comparison views receive.
        String[] values = null;
        if(data != null && data.getmPlayerData() != null){
            String heads =  data.getmPlayerData().getHead();
            if(heads!= null){
                values = heads.split(",");
            }
        }
        if(playerVisible){
            if (data.getmPlayerData() != null && !TextUtils.isEmpty(data.getmPlayerData().getDesc())) {
                playerDesc.setText(data.getmPlayerData().getDesc());
            }
            // At least two PinfoData entries are needed: index 0 fills the home title and list,
            // index 1 the away ones. With fewer entries, the hint is shown in place of the whole
            // player layout.
            if (data != null  && data.getmPlayerData() != null && data.getmPlayerData().getPinfoDatas().size() > 1) {
                homeTitle.setText(data.getmPlayerData().getPinfoDatas().get(0).getDesc());
                awayTitle.setText(data.getmPlayerData().getPinfoDatas().get(1).getDesc());
                homePkView.setData(hintColor, values);
                awayPkView.setData(hintColor, values);

                homePlayerAdapter.updateData(data.getmPlayerData().getPinfoDatas().get(0).getPlayerDatas());
                awayPlayerAdapter.updateData(data.getmPlayerData().getPinfoDatas().get(1).getPlayerDatas());

                playerEmpty.setVisibility(View.GONE);
                playerLayout.setVisibility(View.VISIBLE);
            } else {
                playerEmpty.setVisibility(View.VISIBLE);
                playerLayout.setVisibility(View.GONE);
            }
        }else{
            playerEmpty.setVisibility(View.GONE);
            playerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 伤停
     */
    private void fillInjurySection() {
        View injuryEmpty = rootView.findViewById(R.id.pbp_bb_latest_hint);
        if(injuryVisible){
            // A non-empty absence list is copied into the adapter; a null or empty one hides the
            // section and shows its hint.
            if(data != null && data.getmInjuryData().getAbsenceDatas() != null&& data.getmInjuryData().getAbsenceDatas().size() != 0) {
                injuryAdapter.setAbsences(data.getmInjuryData().getAbsenceDatas());
                injuryLayout.setVisibility(View.VISIBLE);
                injuryEmpty.setVisibility(View.GONE);
            }else{
                injuryLayout.setVisibility(View.GONE);
                injuryEmpty.setVisibility(View.VISIBLE);
            }
        }else{
            injuryLayout.setVisibility(View.GONE);
            injuryEmpty.setVisibility(View.GONE);
        }
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
        // Loads at once only when the fragment is visible. When onCreate calls this, the view does
        // not exist yet and isVisible() is false, so the first load comes from initViews.
        if (isVisible()) {
            loadData();
        }
    }

    public void showData(PbpBBPKData data,int drawble) {
        this.data = data;
        // The layout is restored and the content made visible before the sections are filled, and
        // filling happens only for non-null data, in the order team, player, injury.
        restoreLayout();
        contentLayout.setVisibility(View.VISIBLE);
        if (this.data != null) {
            fillTeamSection();
            fillPlayerSection();
            fillInjurySection();
        }
    }

    @Override
    public void onEmpty() {
        showEmptyLayout();
    }

    /**
     * Times only while the user-visible hint is true, so pages hidden in a pager do not count time
     * when the activity pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(getUserVisibleHint()){
            recordViewTime(false, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(getUserVisibleHint()){
            recordViewTime(true, false);
        }
    }

    /**
     * Acts only when resumed; otherwise onResume and onPause handle starting and stopping, so the
     * same period is not started twice.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isResumed()){
            recordViewTime(isVisibleToUser, true);
        }
    }

    /**
     * Starts timing when the page becomes visible and stops when it is hidden.
     */
    public void recordViewTime(boolean visible, boolean changeVisible){
        // Showing the page restarts the clock. Hiding it computes the elapsed time only if a
        // period is open; for example, a start at 1000 ms and a stop at 4500 ms gives 3500.
        // startTime then returns to 0, so a second hide does nothing.
        if(true == visible){
            startTime = System.currentTimeMillis();
        }else {
            if (startTime != 0) {
                endTime = System.currentTimeMillis();
                long time = endTime - startTime;
                startTime = 0;
            }
        }
    }

    @Override
    public void onBottomReached(boolean isBottomReached) {
        // Stores the latest bottom-reached state from TipsScrollView.
        trackingEnabled = isBottomReached;
    }

    /**
     * The pk layout is hidden and the empty page shown only when all three sections are empty; one
     * non-empty section restores the normal layout.
     */
    private void updateLayoutVisibility() {
        boolean emptyTeam = isTeamDataEmpty();
        boolean emptyPlayer = isPlayerDataEmpty();
        boolean emptyInjury = isInjuryDataEmpty();
        if (emptyTeam && emptyPlayer && emptyInjury) {
            pkLayout.setVisibility(View.GONE);
            showEmptyLayout();
        } else {
            restoreLayout();
            pkLayout.setVisibility(View.VISIBLE);
        }
    }

    private boolean isTeamDataEmpty() {
       return data == null || data.getmTeanData().getmTeanData() == null || data.getmTeanData().getmTeanData().size() <= 0;
    }

    private boolean isPlayerDataEmpty() {
        // Returns true when data or player data is null or the team row list is missing or empty;
        // otherwise it returns false as soon as one side has at least one player.
        if(data == null || data.getmPlayerData() == null || data.getmTeanData().getmTeanData() == null || data.getmTeanData().getmTeanData().size() <= 0){
                return true;
        }
        for(PbpBBPKData.Pinfo.PinfoData pinfo: data.getmPlayerData().getPinfoDatas()){
            if(pinfo.getPlayerDatas() != null && pinfo.getPlayerDatas().size() >0){
                return false;
            }
        }
        return true;
    }

    public boolean isInjuryDataEmpty() {
        return data == null || data.getmInjuryData().getAbsenceDatas() == null || data.getmInjuryData().getAbsenceDatas().size() <= 0;
    }

    /**
     * Error pages replace the screen only when nothing has loaded, so content already shown stays.
     * The checks run in order: network error, poor network, then the generic error.
     */
    @Override
    public void handleException(HttpException e) {
        super.handleException(e);
        if (data == null) {
            if (e.isNetworkError()) {
                showNetworkErrorLayout();
            } else if (e.isNetworkPoor()) {
                showNetworkPoorLayout();
            } else {
                showErrorLayout();
            }
        }
    }

    /**
     * Keeps its own list, which setAbsences replaces. Rows are inflated with the fragment's
     * context.
     */
    class AbsenceAdapter extends BaseAdapter {

        private List<PbpBBPKData.Absence.AbsenceData> absences;

        public AbsenceAdapter() {
            super();
            absences = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return absences.size();
        }

        @Override
        public Object getItem(int position) {
            return absences.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reuses the recycled row when there is one. There is no view holder, so the three
            // TextViews are looked up on every call.
            convertView = convertView == null ?
                    LayoutInflater.from(getContext()).inflate(R.layout.list_pbpbbpk_shangbing, parent, false)
                    : convertView;

            TextView playerName = (TextView) convertView.findViewById(R.id.pbp_bb_pk_player);
            TextView teamName = (TextView) convertView.findViewById(R.id.pbp_bb_pk_team);
            TextView reason = (TextView) convertView.findViewById(R.id.pbp_bb_pk_cause);
            // Names longer than 5 characters are cut to their first 4; for example, a 7-character
            // name shows 4 characters, while a 5-character name is shown whole.
            if(absences.size() > 0 && absences.get(position).getPn().length()>5){
                playerName.setText(absences.get(position).getPn().substring(0,4));
            }else{
                playerName.setText(absences.get(position).getPn());
            }

            teamName.setText(absences.get(position).getTn());
            reason.setText(absences.get(position).getRea());
            return convertView;
        }

        public void setAbsences(List<PbpBBPKData.Absence.AbsenceData> absences) {
            // Clears before copying, so a null argument leaves the list empty;
            // notifyDataSetChanged then redraws the ListView.
            this.absences.clear();
            if(absences != null){
                this.absences.addAll(absences);
            }
            notifyDataSetChanged();
        }

    }
}
