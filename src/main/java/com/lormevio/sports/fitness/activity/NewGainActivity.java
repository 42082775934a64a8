/*
 * Achievement wall screen: it loads the user's achievements through MessageViewModel, shows them
 * in a four-column grid and opens a dialog when one is tapped. loadData starts the request, and
 * for event code 1, onLoading, onSuccess and onError switch the CommonView between the loading,
 * content, error and network-error states; the reload listener calls loadData again. A tap first
 * closes any open dialog, then shows a newly built detail dialog for an earned achievement or a
 * reused not-earned dialog otherwise.
 */
package com.lormevio.sports.fitness.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lormevio.sports.fitness.adapter.NewAchievementAdapter;
import com.lormevio.sports.fitness.api.AchievementCallback;
import com.lormevio.sports.fitness.data.response.AchievementInfo;
import com.lormevio.sports.fitness.data.response.NewAchievementResponse;
import com.lormevio.sports.fitness.viewmodel.MessageViewModel;
import com.lormevio.sports.fitness.widget.CommonView;
import com.lormevio.sports.fitness.widget.dialog.AchievementDialog;
import com.lormevio.sports.fitness.widget.dialog.CustomDialog;
import com.pelrorex.tryfits.common.base.LoadingEvent;
import com.pelrorex.tryfits.common.base.RequestError;
import com.pelrorex.tryfits.common.base.SuccessEvent;
import com.tryfits.fitness.R;
import com.umeng.socialize.UMShareAPI;

/**
 * 勋章墙页面
 */

@TargetApi(Build.VERSION_CODES.KITKAT)
public class NewGainActivity extends IBaseActivity<MessageViewModel> {
    private RecyclerView recyclerView;
    private NewAchievementAdapter adapter;
    private CommonView commonView;
    /**
     * Rebuilt on every tap of an earned achievement.
     */
    private AchievementDialog detailDialog;
    /**
     * Inflated once on first use and then kept, so later taps only rebind its image and texts.
     */
    private CustomDialog notGetDialog;

    public static void start(Context context) {
        context.startActivity(new Intent(context, NewGainActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_gain_main_layout;
    }

    @Override
    protected void initView() {
        initRecycler();
        initReload();
    }

    private void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        commonView = (CommonView) findViewById(R.id.commonView);
        setToolbarColor(-1);
        // The adapter reports taps with a type, the achievement and the user name; the type is not
        // used here.
        adapter = new NewAchievementAdapter(new AchievementCallback() {
            @Override
            public void onAchievement(int type, AchievementInfo info, String userName) {
                showAchievementDialog(info, userName);
            }
        });
        // Staggered grid with 4 spans laid out vertically, so items fill rows of four and the list
        // scrolls up and down.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    private void showAchievementDialog(AchievementInfo achievement, String userName) {
        // Closing both dialogs before showing one keeps at most one achievement dialog on screen
        // when items are tapped in quick succession.
        if (detailDialog != null && detailDialog.isShowing()) {
            detailDialog.dismiss();
        }
        if (notGetDialog != null && notGetDialog.isShowing()) {
            notGetDialog.dismiss();
        }
        // isGet picks the branch: an earned achievement gets the full AchievementDialog with the
        // user name, any other gets the simpler not-earned dialog.
        if (achievement.isGet()) {
            detailDialog = new AchievementDialog.Builder()
                    .addAchievement(achievement)
                    .setUserName(null, userName)
                    .create(this);
            detailDialog.show();
        } else {
            showNotGetDialog(achievement);
        }
    }

    private void showNotGetDialog(AchievementInfo achievement) {
        ImageView img;
        TextView detail;
        TextView userNameView;
        // On first use the views come from the newly inflated layout; afterwards they are looked
        // up again inside the existing dialog, which holds that same layout.
        if (notGetDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.achievement_dialog_not_get_layout, null, false);
            img = (ImageView) view.findViewById(R.id.achievement_img);
            detail = (TextView) view.findViewById(R.id.achievement_detail);
            userNameView = (TextView) view.findViewById(R.id.achievement_name);
            notGetDialog = new CustomDialog.Builder(this)
                    .setCustomView(view)
                    .setWidthRatio(0.73f)
                    .create();
        } else {
            img = (ImageView) notGetDialog.findViewById(R.id.achievement_img);
            detail = (TextView) notGetDialog.findViewById(R.id.achievement_detail);
            userNameView = (TextView) notGetDialog.findViewById(R.id.achievement_name);
        }
        // notGetDialog is non-null here in both branches; Glide shows default_gain_icon until the
        // image loads and skips the fade animation.
        Glide.with(notGetDialog.getContext()).load(achievement.getImgUrl()).dontAnimate().placeholder(R.drawable.default_gain_icon).into(img);
        detail.setText(achievement.getDescription());
        // Builds the heading by wrapping the achievement name in the fixed prefix and suffix text.
        userNameView.setText("获取" + achievement.getName() + "勋章");
        notGetDialog.show();
    }


    @Override
    protected void onSuccess(SuccessEvent event) {
        // Only code 1 is handled; the response supplies both the list and the user name that later
        // tap callbacks receive.
        if (1 == event.getCode()) {
            commonView.hideAll();
            NewAchievementResponse data = (NewAchievementResponse) event.getData();
            adapter.setData(data.getList(), data.getUserName());
        }
    }

    @Override
    protected void onLoading(LoadingEvent event) {
        // Only the start of loading is shown here; hideAll clears it on success, and an error view
        // replaces it on failure.
        if (event.isLoading() && 1 == event.getCode()) {
            commonView.showLoading();
        }
    }

    @Override
    protected void onError(RequestError error) {
        if (1 == error.getCode()) {
            // Other errors show the general error view and poor or failed network shows the
            // network error view; an error of neither kind leaves the view unchanged.
            if (error.isOtherError()) {
                commonView.showError(error.getDescription());
            } else if (error.isNetworkPoor() || error.isNetworkError()) {
                commonView.showNetworkError(error.getDescription());
            }
        }

    }

    @Override
    protected void loadData() {
        // Does nothing when no view model is available.
        if (getViewModel() != null) {
            getViewModel().loadAchievements();
        }
    }

    private void initReload() {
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
        // Forwards every activity result to UMShareAPI after the base class has handled it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected String getPageName() {
        return "我的成就页";
    }

    @Override
    protected String title() {
        return "我的成就";
    }

}
