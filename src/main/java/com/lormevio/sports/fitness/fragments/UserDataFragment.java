/*
 * Shows one user's training and running totals, streak badges and achievement summary. The
 * arguments supply a user id and a self flag. initViewModel hands the id to the view model, and
 * onLazyLoad or the reload button calls loadUserInfo. A tag 0 success delivers a TimeLineModel,
 * which bindUserData writes into the views. The loaded user info replaces the self flag from the
 * arguments. That flag then decides where the achievement area navigates and whether the badge
 * dialogs show their jump control.
 */
package com.lormevio.sports.fitness.fragments;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lormevio.sports.fitness.activity.AchievementActivity;
import com.lormevio.sports.fitness.activity.GainActivity;
import com.lormevio.sports.fitness.activity.NewGainActivity;
import com.lormevio.sports.fitness.data.response.AchievementInfo;
import com.lormevio.sports.fitness.data.response.MomentUserInfo;
import com.lormevio.sports.fitness.data.response.TimeLineModel;
import com.lormevio.sports.fitness.data.response.UserAchievementInfo;
import com.lormevio.sports.fitness.data.response.keepRunBadge;
import com.lormevio.sports.fitness.viewmodel.AlbumViewModel;
import com.lormevio.sports.fitness.widget.CommonView;
import com.lormevio.sports.fitness.widget.dialog.BadgeDialog;
import com.lormevio.sports.fitness.widget.dialog.RunBadgeDialog;
import com.pelrorex.tryfits.common.base.BaseFragment;
import com.pelrorex.tryfits.common.base.LoadingEvent;
import com.pelrorex.tryfits.common.base.RequestError;
import com.pelrorex.tryfits.common.base.SuccessEvent;
import com.pelrorex.tryfits.common.data.ResponseDatas.keepTrainBadge;
import com.pelrorex.tryfits.common.utils.DensityUtils;
import com.pelrorex.tryfits.common.utils.TimeUtils;
import com.pelrorex.tryfits.common.utils.ToastUtils;
import com.tryfits.fitness.R;

import java.util.List;

/**
 * 用户数据页面
 */
public class UserDataFragment extends BaseFragment<AlbumViewModel> {

    private String userId;
    private CommonView commonView;
    /**
     * Null until bindUserData runs; the click listeners set there read it later.
     */
    private MomentUserInfo userInfo = null;
    /**
     * Starts as the argument value and is overwritten by the loaded user info in bindUserData.
     */
    private boolean isSelf = false;

    private TextView trainTimeText;
    private TextView calorieText;
    private TextView trainText;
    private View trainCard;
    private TextView trainDaysText;
    private TextView trainUnitText;
    private ImageView trainImage;

    private View runCard;
    private TextView runDaysText;
    private TextView runUnitText;
    private ImageView runImage;

    private TextView achievePercentText;
    private ImageView aGainImage;
    private ImageView bGainImage;
    private ImageView cGainImage;
    private TextView achieveCurrentText;
    private ProgressBar achievementProgress;

    private View grainView01;
    private View grainView02;

    /**
     * Both dialogs are kept in fields, so repeated taps open a new one only when none exists or
     * the previous one has been dismissed.
     */
    private BadgeDialog trainDialog = null;
    private RunBadgeDialog runDialog = null;

    /**
     * The bundle keys must match the ones read in handleArguments.
     */
    public static BaseFragment<AlbumViewModel> newInstance(
            String id, boolean isSelf) {
        UserDataFragment fragment = new UserDataFragment();
        Bundle b = new Bundle();
        b.putString("USER_ID.TAG", id);
        b.putBoolean("SELF_ID.TAG", isSelf);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_data_main_layout;
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        this.userId = arguments.getString("USER_ID.TAG");
        // A missing self flag defaults to false.
        this.isSelf = arguments.getBoolean("SELF_ID.TAG", false);
    }

    @Override
    protected void initView(View rootView) {
        commonView = (CommonView) rootView.findViewById(R.id.mCommonView);
        trainTimeText = (TextView) rootView.findViewById(R.id.traintimeTv);
        calorieText = (TextView) rootView.findViewById(R.id.usercalorieTv);
        trainText = (TextView) rootView.findViewById(R.id.trainTv);
        trainCard = rootView.findViewById(R.id.trainCardView);
        trainDaysText = (TextView) rootView.findViewById(R.id.trainDaysTv);
        trainUnitText= (TextView) rootView.findViewById(R.id.trainUnitTv);
        trainImage = (ImageView) rootView.findViewById(R.id.trainImageView);
        runCard = rootView.findViewById(R.id.runCardView);
        runDaysText = (TextView) rootView.findViewById(R.id.runDaysTv);
        runUnitText = (TextView) rootView.findViewById(R.id.runUnitTv);
        runImage = (ImageView) rootView.findViewById(R.id.runImageView);
        achievePercentText = (TextView) rootView.findViewById(R.id.achievepercentTv);
        aGainImage = (ImageView) rootView.findViewById(R.id.aGainIV);
        bGainImage = (ImageView) rootView.findViewById(R.id.bGainIV);
        cGainImage = (ImageView) rootView.findViewById(R.id.cGainIV);
        achieveCurrentText = (TextView) rootView.findViewById(R.id.achievecurrentTv);
        achievementProgress = (ProgressBar) rootView.findViewById(R.id.achievementPro);
        grainView01 = rootView.findViewById(R.id.grainView01);
        grainView02 = rootView.findViewById(R.id.grainView02);

        commonView.setReloadListener(new CommonView.ReloadListener() {
            @Override
            public void onReload() {
                getViewModel().loadUserInfo();
            }
        });
    }

    @Override
    protected void initViewModel() {
        super.initViewModel();
        // This needs userId to have been read by handleArguments already; otherwise null is passed
        // to the view model.
        if (getViewModel() != null){
            getViewModel().setUserId(userId);
        }
    }

    @Override
    protected void onLazyLoad() {
        // Unlike initViewModel, this does not check for a null view model.
        getViewModel().loadUserInfo();
    }

    @Override
    protected void onSuccess(SuccessEvent event) {
        // Only tag 0 success is handled; other tags are ignored.
        if (event.getTag() == 0){
            TimeLineModel model = (TimeLineModel) event.getData();
            bindUserData(model);
            commonView.showContent();
        }
    }

    @Override
    protected void onLoading(LoadingEvent loadingEvent) {
        // Only the start of loading is shown here; onSuccess or onError replaces the loading view.
        if (loadingEvent.getTag() == 0 && loadingEvent.isLoading()){
            commonView.showLoading();
        }
    }

    @Override
    protected void onError(RequestError error) {
        if (error.getTag() == 0){
            // Tag 0 errors choose the view by net or timeout errors; every other error is a
            // generic error view. Errors for other tags only show a toast.
            if (error.isNetError() || error.isTimeout()){
                commonView.showNetworkError(error.getMessage());
            }else {
                commonView.showError(error.getMessage());
            }
        }else {
            ToastUtils.show(getActivity(), error.getMessage());
        }
    }

    /**
     * 绑定用户信息
     */
    public void bindUserData(TimeLineModel model){
        // This assumes the model's user info and achievement are non-null.
        userInfo = model.getUserInfo();
        isSelf = userInfo.isSelf();
        // Concatenating with "" turns the number into text; setText with a bare int would treat it
        // as a string resource id.
        calorieText.setText(
                "" + userInfo.getCalorie()
        );
        // One number typeface is fetched and applied to every numeric field, including the unit
        // and day labels below.
        Typeface tf = DensityUtils.getNumberTypeface(getActivity());
        calorieText.setTypeface(tf);
        trainTimeText.setText(
                "" + TimeUtils.formatDuration(userInfo.getTime())
        );
        trainTimeText.setTypeface(tf);
        trainText.setText(
                "" + userInfo.getCount()
        );
        trainText.setTypeface(tf);

        if (userInfo.getMkeepTrainBadge() != null){
            // The badge's isShow flag chooses between the lit and the grey icon.
            trainImage.setImageResource(
                    userInfo.getMkeepTrainBadge().isShow() ?
                            R.drawable.user_train_true_icon : R.drawable.user_train_false_icon
            );

            trainDaysText.setText(
                    "" + userInfo.getMkeepTrainBadge().getDays()
            );
            // A tap on the training card passes the training badge and null for running.
            trainCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBadgeDialog(true, userInfo.getMkeepTrainBadge(), null);
                }
            });
        }else {
            trainImage.setVisibility(View.GONE);
            trainDaysText.setVisibility(View.GONE);
        }

        if (userInfo.getMkeepRunBadge() != null){
            runImage.setImageResource(
                    userInfo.getMkeepRunBadge().isShow() ?
                            R.drawable.user_run_true_icon : R.drawable.user_run_false_icon
            );
            runDaysText.setText(
                    "" + userInfo.getMkeepRunBadge().getDays()
            );
            // A tap on the running card passes null for training and the running badge.
            runCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBadgeDialog(false, null, userInfo.getMkeepRunBadge());
                }
            });
        }else {
            runImage.setVisibility(View.GONE);
            runDaysText.setVisibility(View.GONE);
        }
        trainUnitText.setTypeface(tf);
        runUnitText.setTypeface(tf);
        runDaysText.setTypeface(tf);
        trainDaysText.setTypeface(tf);

        UserAchievementInfo achievementInfo = model.getAchievement();
        achievePercentText.setText(
                "" + achievementInfo.getProgressStr()
        );
        achieveCurrentText.setText(
                "" + achievementInfo.getCurrentName()
        );
        // The fraction is scaled to a whole percent and truncated by the cast, so a progress of
        // 0.876 becomes 87.
        achievementProgress.setProgress(
                (int)(achievementInfo.getProgress() * 100.0)
        );

        // One listener serves both achievement views. For the user's own profile it opens
        // NewGainActivity on KitKat (API 19) or later and GainActivity below that; for other users
        // it opens AchievementActivity with their id and name.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelf){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                        NewGainActivity.start(getActivity());
                    }else {
                        GainActivity.launch(getActivity());
                    }
                }else {
                    AchievementActivity.start(getActivity(), userInfo.getUserId(), userInfo.getName());
                }
            }
        };
        grainView01.setOnClickListener(listener);
        grainView02.setOnClickListener(listener);


        List<AchievementInfo> achievementInfos = model.getAchievements();
        // Each image slot is filled only when the list is longer than the slot's index.
        // Slot c needs at least 1 item, b at least 2 and a at least 3. For example, 2 items fill
        // c and b and leave a unchanged.
        if (!DensityUtils.isListEmpty(achievementInfos)){
            if (achievementInfos.size() > 0 ){
                Glide.with(getActivity())
                        .load(achievementInfos.get(0).getImgUrl())
                        .dontAnimate()
                        .centerCrop()
                        .into(cGainImage);
            }
            if (achievementInfos.size() > 1){
                Glide.with(getActivity())
                        .load(achievementInfos.get(1).getImgUrl())
                        .dontAnimate()
                        .centerCrop()
                        .into(bGainImage);
            }
            if (achievementInfos.size() > 2){
                Glide.with(getActivity())
                        .load(achievementInfos.get(2).getImgUrl())
                        .dontAnimate()
                        .centerCrop()
                        .into(aGainImage);
            }
        }
    }

    /**
     * isTrain picks which badge is checked, and the caller must pass that badge non-null. If the
     * badge's isShow is false, a RunBadgeDialog opens, otherwise a BadgeDialog, whatever the badge
     * kind. For example, a running badge with isShow true opens BadgeDialog.
     */
    private void showBadgeDialog(boolean isTrain, keepTrainBadge train, keepRunBadge run) {
        if ( (isTrain && !train.isShow()) || (!isTrain && !run.isShow())){
            // A new dialog is built only when none exists or the previous one is no longer
            // showing, so double taps don't stack dialogs.
            if (runDialog == null || !runDialog.isShowing()){
                runDialog = new RunBadgeDialog(
                        getActivity(),
                        userInfo.getName(),
                        userInfo.getAvatarUrl(),
                        isTrain,
                        train,
                        run);
                // The jump control is visible only on the user's own profile.
                runDialog.setJumpVisible(isSelf);
                runDialog.show();
            }
        }else {
            if (trainDialog == null || !trainDialog.isShowing()){
                trainDialog = new BadgeDialog(
                        getActivity(),
                        userInfo.getName(),
                        userInfo.getAvatarUrl(),
                        isTrain,
                        train,
                        run);
                trainDialog.setJumpVisible(isSelf);
                trainDialog.show();
            }
        }
    }
}
