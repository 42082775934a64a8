/*
 * Shows the user's achievement badges in a four-column grid and opens a detail dialog when one is
 * tapped. The view model's loadAchievements request reports back through onLoading, onSuccess and
 * onError. Each of these acts only on event code 0 and moves the CommonView between its loading,
 * content and error states. Taps reach showAchievementDialog through the adapter's callback. The
 * reload button on the error view reruns loadData.
 */
package com.lormevio.sports.fitness.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lormevio.sports.fitness.adapter.GainAdapter;
import com.lormevio.sports.fitness.api.AchievementCallback;
import com.lormevio.sports.fitness.data.response.AchievementInfo;
import com.lormevio.sports.fitness.data.response.AchievementResponse;
import com.lormevio.sports.fitness.viewmodel.ListViewModel;
import com.lormevio.sports.fitness.widget.CommonView;
import com.lormevio.sports.fitness.widget.dialog.AchievementDialog;
import com.lormevio.sports.fitness.widget.dialog.CustomDialog;
import com.pelrorex.tryfits.common.base.RequestError;
import com.pelrorex.tryfits.common.base.LoadingEvent;
import com.pelrorex.tryfits.common.base.SuccessEvent;
import com.tryfits.fitness.R;
import com.umeng.socialize.UMShareAPI;

public class GainActivity extends IBaseActivity<ListViewModel> {
    private RecyclerView recyclerView;
    private CommonView commonView;
    private GainAdapter adapter;
    private AchievementDialog achievementDialog;
    private CustomDialog notGetDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_gain_main_layout;
    }

    @Override
    protected void initView() {
        bindViews();
        bindReloadListener();
    }

    private void bindViews() {
        recyclerView = findViewById(R.id.mRecyclerView);
        commonView = findViewById(R.id.commonView);
        // The adapter reports a tap with the item position, its AchievementInfo and a name string;
        // only the info and the name are used here.
        adapter = new GainAdapter(this, new AchievementCallback() {
            @Override
            public void onAchievement(int position, AchievementInfo info, String name) {
                showAchievementDialog(info, name);
            }
        });
        // Four spans laid out vertically, so items fill rows of four and the grid scrolls down.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Closes whichever dialog is already open before showing another, so at most one of the two
     * achievement dialogs is on screen.
     */
    private void showAchievementDialog(AchievementInfo info, String name) {
        if (achievementDialog != null && achievementDialog.isShowing()) {
            achievementDialog.dismiss();
        }
        if (notGetDialog != null && notGetDialog.isShowing()) notGetDialog.dismiss();
        // An earned badge gets a newly built AchievementDialog on every tap; only the not-earned
        // dialog is kept and reused.
        if (info.isGet()) {
            achievementDialog = new AchievementDialog.Builder()
                    .addAchievement(info)
                    .setUserName(null, name)
                    .create(this);
            achievementDialog.show();
        } else {
            showNotGetDialog(info);
        }


    }

    /**
     * The first call inflates the layout, creates notGetDialog and keeps the three views from that
     * layout. Later calls look up the same ids on the existing dialog, so the layout must keep
     * these ids for reuse to work.
     */
    private void showNotGetDialog(AchievementInfo info) {
        ImageView imageView;
        TextView detail;
        TextView name;
        if (notGetDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.achievement_dialog_not_get_layout, null, false);
            imageView = view.findViewById(R.id.achievement_img);
            detail = view.findViewById(R.id.achievement_detail);
            name = view.findViewById(R.id.achievement_name);
            notGetDialog = new CustomDialog.Builder(this)
                    .setCustomView(view)
                    .setWidthRatio(0.73f)
                    .create();
        } else {
            imageView = notGetDialog.findViewById(R.id.achievement_img);
            detail = notGetDialog.findViewById(R.id.achievement_detail);
            name = notGetDialog.findViewById(R.id.achievement_name);
        }
        // dontAnimate turns off Glide's fade-in, and the default badge icon shows while the image
        // loads.
        Glide.with(notGetDialog.getContext()).load(info.getImgUrl()).dontAnimate().placeholder(R.drawable.default_gain_icon).into(imageView);
        detail.setText(info.getDescription());
        // Puts the badge name between a fixed prefix and suffix; for a name X the label reads
        // 获取X勋章.
        name.setText("获取" + info.getName() + "勋章");
        notGetDialog.show();
    }

    @Override
    protected void onSuccess(SuccessEvent event) {
        // Only code 0, the achievement request, is handled here. Its payload is cast to
        // AchievementResponse, so the view model must send that type under this code.
        switch (event.getCode()) {
            case 0:
                commonView.showContent();
                AchievementResponse achievementResponse = (AchievementResponse) event.getData();
                adapter.setData(achievementResponse);
        }
    }

    @Override
    protected void onLoading(LoadingEvent event) {
        switch (event.getCode()) {
            case 0:
                // Only the start of loading is shown; onSuccess or onError later moves the
                // CommonView out of the loading state.
                if (event.isLoading()) {
                    commonView.showLoading();
                }
        }
    }

    @Override
    protected void onError(RequestError error) {
        switch (error.getCode()) {
            case 0:
                // Network failures and other failures get separate CommonView states, and both
                // show the request's description text.
                if (!error.isOtherError()) {
                    commonView.showNetworkError(error.getDescription());
                } else {
                    commonView.showError(error.getDescription());
                }
                break;
        }
    }

    @Override
    protected void loadData() {
        // Does nothing when there is no view model, and in that case the loading view never
        // appears.
        if (getViewModel() != null) getViewModel().loadAchievements();
    }

    private void bindReloadListener() {
        commonView.setReloadListener(new CommonView.ReloadListener() {
            @Override
            public void onReload() {
                loadData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the Umeng share SDK so that a share started from this
        // screen receives its outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, GainActivity.class));
    }

    @Override
    protected String title() {
        return "我的成就";
    }

    @Override
    protected String getPageName() {
        return "我的成就页";
    }

}
