/*
 * Shows one user's profile page: a header with avatar, blurred cover, counts and a follow button,
 * above three tabbed fragments. handleIntent resolves the user id, initViewModel hands it to
 * AlbumViewModel, and loadData starts the request. Results come back through onSuccess, onLoading
 * and onError, which branch on an integer event type: 0 drives the full-page state views, 1 the
 * swipe spinner, 5 and 6 apply follow and unfollow changes, and 16 and 17 set stealth. The shared
 * userInfo field is filled by bindUserInfo and is then read by every click handler and redraw.
 */
package com.lormevio.sports.fitness.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lormevio.sports.fitness.data.enums.FollowType;
import com.lormevio.sports.fitness.data.response.MomentUserInfo;
import com.lormevio.sports.fitness.data.response.TimeLineModel;
import com.lormevio.sports.fitness.fragments.AlbumFragment;
import com.lormevio.sports.fitness.fragments.UserDataFragment;
import com.lormevio.sports.fitness.fragments.UserMomentFragment;
import com.lormevio.sports.fitness.utils.DialogUtils;
import com.lormevio.sports.fitness.utils.FollowUtils;
import com.lormevio.sports.fitness.viewmodel.AlbumViewModel;
import com.lormevio.sports.fitness.widget.CommonView;
import com.lormevio.sports.fitness.widget.CustomTabLayout;
import com.lormevio.sports.fitness.widget.dialog.StealthDialog;
import com.pelrorex.tryfits.common.base.BaseFragment;
import com.pelrorex.tryfits.common.base.LoadingEvent;
import com.pelrorex.tryfits.common.base.RequestError;
import com.pelrorex.tryfits.common.base.SuccessEvent;
import com.pelrorex.tryfits.common.utils.BlurTransformation;
import com.pelrorex.tryfits.common.utils.NetworkUtils;
import com.pelrorex.tryfits.common.utils.ToastUtils;
import com.pelrorex.tryfits.common.utils.UserPrefs;
import com.tryfits.fitness.R;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户主页
 */
public class UserActionActivity extends IBaseActivity<AlbumViewModel> implements View.OnClickListener {

    /**
     * Keys written by start and read back in handleIntent.
     */
    public static final String USER_ID_EXTRA = "USER_ID.TAG";
    public static final String SELF_ID_EXTRA = "SELF_ID.TAG";

    // Follow status bit flags, the FollowType values the server sends (clean 0, follow 1, fan 2, friend 3)
    public static int FOLLOWING_FLAG = FollowType.clean.getValue();
    public static int FOLLOWED_FLAG = FollowType.follow.getValue();
    public static int FOLLOWER_FLAG = FollowType.fan.getValue();
    /**
     * MUTUAL is 2 | 1 = 3, so a mutual status has both the follower and the followed bits set.
     */
    public static int MUTUAL_FLAG = FOLLOWER_FLAG | FOLLOWED_FLAG;
    /**
     * Starts from the intent extra, but bindUserInfo replaces it with the server's value.
     * getPageName and the fragment arguments read it.
     */
    private boolean isSelf = false;

    private String userId;
    private String userName;
    private TextView followStatusTv;
    private TextView followCountTextView, fanCountTextView;
    private ImageView headImageView, genderImageView, avatarImageView;
    private TextView nameTextView, addressTextView, signTextView;
    private TextView likedCountTextView;
    private CustomTabLayout tabLayout;
    private ViewPager viewPager;
    private View vipBgView;
    private View vipMarkView;
    private View noVipLineView;
    private View headViewGroup, titleSpaceView, bottomView;
    private View sendGiftView, userTeamView, sendChatView;
    private ImageView moreImageView;
    private AppBarLayout appBarLayout;
    private CommonView commonView;
    private SwipeRefreshLayout refreshLayout;
    private BlurTransformation blurHelper;
    /**
     * Set only by type 0 and type 1 loading events. The pull-to-refresh listener reads it to avoid
     * starting a second refresh while one is running.
     */
    private boolean isLoading = false;
    /**
     * Null until the first successful bind. The offset listener checks for null, while the
     * handlers set in bindUserInfo rely on it being filled.
     */
    private MomentUserInfo userInfo = null;
    /**
     * An empty list tells setupTabs to build the tabs. The same list instance is handed to
     * TabPagerAdapter, so the adapter and the activity share it.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Index-aligned with the order setupTabs adds fragments in: moments, album, data.
     */
    private String[] tabTitles = new String[]{"主页", "相册", "数据"};
    /**
     * URL of the last cover that loaded successfully into headImageView. bindUserInfo uses it to
     * skip reloading the same blurred cover on refresh.
     */
    private String coverUrl = null;
    /**
     * Local stealth state, flipped only when success type 16 or 17 arrives. It picks the code
     * showMoreDialog sends and the state the dialog shows.
     */
    private boolean isHidden = false;
    /**
     * Created on first use and reused on every later open.
     */
    private StealthDialog moreDialog = null;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_myaction_main_layout;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Extras are read from getIntent(), while the URI comes from the intent argument. A URI
        // with host "user" overrides the id with its "id" query parameter, and if that parameter
        // is absent userId becomes null.
        userId = getIntent().getStringExtra(USER_ID_EXTRA);
        isSelf = getIntent().getBooleanExtra(SELF_ID_EXTRA, false);
        Uri data = intent.getData();
        if (data != null && "user".equals(data.getHost())) {
            userId = data.getQueryParameter("id");
        }
    }

    @Override
    protected void initView() {
        bindViews();
        bindListeners();
    }

    @Override
    protected int getStatusBarColor() {
        // ARGB colour: black at alpha 0x66 out of 0xFF, about 40% opacity.
        return Color.parseColor("#66000000");
    }

    private void bindViews() {
        moreImageView = (ImageView) findViewById(R.id.moreImageView);
        headImageView = (ImageView) findViewById(R.id.userHeadIV);
        vipBgView = findViewById(R.id.vipBgView);
        followStatusTv = (TextView) findViewById(R.id.followStatusTv);
        avatarImageView = (ImageView) findViewById(R.id.avatarImageView);

        nameTextView = (TextView) findViewById(R.id.nameTv);
        vipMarkView = findViewById(R.id.vipMarkIV);
        genderImageView = (ImageView) findViewById(R.id.genderImageView);
        addressTextView = (TextView) findViewById(R.id.addressTv);
        signTextView = (TextView) findViewById(R.id.signTv);
        followCountTextView = (TextView) findViewById(R.id.usermomentFollowTv);
        fanCountTextView = (TextView) findViewById(R.id.usermomentFanTv);
        likedCountTextView = (TextView) findViewById(R.id.likedCountTv);
        noVipLineView = findViewById(R.id.noVipLineView);
        moreImageView.setOnClickListener(this);

        //导航
        tabLayout = (CustomTabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.mViewPager);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        commonView = (CommonView) findViewById(R.id.mCommonView);

        //内容
        appBarLayout = (AppBarLayout) findViewById(R.id.appBar);
        headViewGroup = findViewById(R.id.headViewGroup);
        titleSpaceView = findViewById(R.id.titleSpaceView);
        bottomView = findViewById(R.id.bottomView);
        sendGiftView = findViewById(R.id.sendGiftIV);
        userTeamView = findViewById(R.id.userTeamIV);
        sendChatView = findViewById(R.id.sendChatTV);
        moreImageView.setImageResource(R.drawable.black_more_icon);

        // Blur applied only to the cover image in bindUserInfo.
        blurHelper = new BlurTransformation.Builder(this)
                .setRadius(10.0F).build();
        refreshLayout.setColorSchemeResources(R.color.text_color_black);

        // Posting defers the work until the toolbar has been measured; run earlier,
        // getMeasuredHeight would still be 0. The spacer takes the toolbar height, and the
        // header's equal negative bottom margin pulls the next sibling up by that amount. For
        // example, a 168px toolbar gives a 168px spacer and a -168 margin. Both casts assume
        // LinearLayout parents and would throw otherwise.
        getToolBar().post(new Runnable() {
            @Override
            public void run() {
                int toolbarHeight = getToolBar().getMeasuredHeight();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleSpaceView.getLayoutParams();
                params.height = toolbarHeight;
                titleSpaceView.setLayoutParams(params);

                params = (LinearLayout.LayoutParams) headViewGroup.getLayoutParams();
                params.bottomMargin = -toolbarHeight;
                headViewGroup.setLayoutParams(params);
            }
        });
    }

    /**
     * userId must already be set by handleIntent at this point, because it is passed straight to
     * the view model.
     */
    @Override
    protected void initViewModel() {
        super.initViewModel();
        if(getViewModel() != null) {
            getViewModel().setUserId(userId);
        }
    }

    @Override
    protected void onSuccess(SuccessEvent event) {

        // Type 0 also records userName and swaps the page to content. Type 1 only rebinds, so
        // userName keeps its first value.
        int successType = event.getType();
        if(successType == 0) {
            TimeLineModel model = (TimeLineModel) event.getData();
            if(model != null && model.getUserInfo() != null) {
                userName = model.getUserInfo().getName();
            } else {
                // An answer without user info (e.g. a removed account) has nothing to bind.
                commonView.showEmpty();
                return;
            }
            refreshPage(model);
            commonView.showContent();
        } else if(successType == 1) {
            TimeLineModel model = (TimeLineModel) event.getData();
            if(model != null && model.getUserInfo() != null) {
                refreshPage(model);
            } else {
                commonView.showEmpty();
            }
        } else if(successType == 5) {
            // The follow reply carries no new status, so it is derived locally. The follower bit
            // (2) is tested first: 2 becomes mutual (2|1 = 3); otherwise 0 becomes 1. Either way
            // the fan count goes up by one. userInfo must already be bound, since the follow
            // button is only wired up in bindUserInfo.
            if ((userInfo.getFollowStatus() & FOLLOWER_FLAG) == FOLLOWER_FLAG) {
                userInfo.setFollowStatus(MUTUAL_FLAG);
                userInfo.setFan(userInfo.getFan() + 1);
            } else if ((userInfo.getFollowStatus() & FOLLOWING_FLAG) == FOLLOWING_FLAG) {
                userInfo.setFollowStatus(FOLLOWED_FLAG);
                userInfo.setFan(userInfo.getFan() + 1);
            }
            refreshStats();
        } else if(successType == 6) {
            // This is the reverse of the follow transition. Mutual (3) drops back to follower-only
            // (2), and 1 drops back to 0. The mutual check must come first because 3 also has the
            // followed bit (1) set.
            if ((userInfo.getFollowStatus() & MUTUAL_FLAG) == MUTUAL_FLAG) {
                userInfo.setFollowStatus(FOLLOWER_FLAG);
                userInfo.setFan(userInfo.getFan() - 1);
            } else if ((userInfo.getFollowStatus() & FOLLOWED_FLAG) == FOLLOWED_FLAG) {
                userInfo.setFollowStatus(FOLLOWING_FLAG);
                userInfo.setFan(userInfo.getFan() - 1);
            }
            refreshStats();
        } else if(successType == 16) {
            ToastUtils.show(getContext(), "隐身成功");
            isHidden = true;
        } else if(successType == 17) {
            ToastUtils.show(getContext(), "取消隐身成功");
            isHidden = false;
        }
    }

    @Override
    protected void onLoading(LoadingEvent event) {
        // For type 0, the loading view is shown only when loading starts; leaving it is left to
        // onSuccess or onError. Type 1 only stops the spinner. Every other type uses the shared
        // progress indicator.
        int type = event.getType();
        if(type == 0) {
            if(event.isLoading()) commonView.showLoading();
            isLoading = event.isLoading();
        } else if(type == 1) {
            if(!event.isLoading()) {
                refreshLayout.setRefreshing(false);
            }
            isLoading = event.isLoading();
        } else {
            isShowProgress(event.isLoading());
        }
    }

    @Override
    protected void onError(RequestError error) {
        // Only a type 0 failure replaces the page, choosing the network view for connection errors
        // or timeouts. Failures of any other request leave the content in place and show a toast.
        if(error.getType() == 0) {
            if(error.isNetError() || error.isTimeout()) {
                commonView.showNetworkError(error.getMessage());
            } else {
                commonView.showError(error.getMessage());
            }
        } else {
            ToastUtils.show(this, error.getMessage());
        }
    }

    public void refreshPage(TimeLineModel model) {
        // Order matters: bindUserInfo sets userInfo and isSelf, and setupTabs reads both when it
        // creates the fragments.
        bindUserInfo(model);
        setupTabs(model);
    }

    @Override
    protected int getNavigationIcon() {
        return R.drawable.black_navigation_icon;
    }

    public void bindUserInfo(TimeLineModel model) {
        this.userInfo = model.getUserInfo();
        // From here on, the server decides whether the profile belongs to the viewer.
        isSelf = this.userInfo.isSelf();
        nameTextView.setText(userInfo.getName() + "");
        noVipLineView.setVisibility(this.userInfo.isAppVip() ? View.GONE : View.VISIBLE);
        setToolbarColor(Color.WHITE);
        getToolBar().setNavigationIcon(R.drawable.black_navigation_icon);
        Glide.with(UserActionActivity.this).load(userInfo.getAvatarUrl()).dontAnimate().placeholder(R.drawable.default_avatar).into(avatarImageView);
        avatarImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full-size view uses getoAvatarUrl, a different getter from the one that
                // fills the thumbnail.
                ImageActivity.launch(UserActionActivity.this, userInfo.getoAvatarUrl());
            }
        });
        // Reloads when nothing has loaded yet, or when the new URL is non-null and differs. With
        // coverUrl "a", a new "a" is skipped and a new "b" loads. A new null keeps the old cover.
        if(coverUrl == null || (userInfo.getCoverUrl() != null && !coverUrl.equals(userInfo.getCoverUrl()))) {
            Glide.with(UserActionActivity.this).load(userInfo.getCoverUrl()).dontAnimate().centerCrop().bitmapTransform(blurHelper).skipMemoryCache(false).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    // Forgetting the URL on failure makes the next bind try again. Returning false
                    // leaves Glide's own failure handling in place.
                    coverUrl = null;
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    // The URL is recorded only once the image has actually arrived.
                    coverUrl = userInfo.getCoverUrl();
                    return false;
                }
            }).placeholder(R.drawable.default_user_bg).into(headImageView);
        }
        // Both province and city are needed; if either is null, the fixed placeholder text is
        // shown.
        if(userInfo.getProvince() != null && userInfo.getCity() != null) {
            addressTextView.setText((userInfo.getProvince() + " " + userInfo.getCity()));
        } else {
            addressTextView.setText("银河系 火星");
        }
        // A null gender hides the icon, 0 picks one icon, and any other value picks the other.
        if(userInfo.getGender() == null) {
            genderImageView.setVisibility(View.GONE);
        } else {
            if (userInfo.getGender() == 0) {
                genderImageView.setImageResource(R.drawable.gender_nan_icon);
                genderImageView.setVisibility(View.VISIBLE);
            } else {
                genderImageView.setImageResource(R.drawable.gender_nv_icon);
                genderImageView.setVisibility(View.VISIBLE);
            }
        }
        if (userInfo.getSign() != null) {
            signTextView.setText(userInfo.getSign() + "");
        } else {
            signTextView.setText("这家伙很懒，什么都没写");
        }
        // Listeners are re-set on every bind, replacing the previous ones. A tap on the viewer's
        // own profile does nothing here.
        followStatusTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!userInfo.isSelf()) {
                    // Status 3 has bit 1 set, so mutual users also land in the unfollow dialog.
                    // Status 2 passes neither first test, so it falls through to follow, as does 0.
                    if ((userInfo.getFollowStatus() & FOLLOWED_FLAG) == FOLLOWED_FLAG
                            || (userInfo.getFollowStatus() & MUTUAL_FLAG) == MUTUAL_FLAG) {
                        showUnfollowDialog();
                    } else if ((userInfo.getFollowStatus() & FOLLOWING_FLAG) == FOLLOWING_FLAG
                            || (userInfo.getFollowStatus() & FOLLOWER_FLAG) == FOLLOWER_FLAG) {
                        getViewModel().follow(userId);
                    }
                }
            }
        });

        // The team, chat and gift buttons only show a "not supported" toast.
        userTeamView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show(v.getContext(), "暂不支持该功能");
            }
        });

        sendChatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show(v.getContext(), "暂不支持该功能");
            }
        });

        sendGiftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show(v.getContext(), "暂不支持该功能");
            }
        });

        // The VIP background and the VIP mark always take opposite visibility.
        vipBgView.setVisibility(userInfo.isAppVip() ? View.GONE : View.VISIBLE);
        vipMarkView.setVisibility(userInfo.isAppVip() ? View.VISIBLE : View.GONE);
        vipMarkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Runs last, so the counts and the follow button reflect this bind.
        refreshStats();
    }

    /**
     * Redraws the counts and the follow button from userInfo. It is called after each bind and
     * after local follow and unfollow updates. The FollowUtils checks run in the order friend,
     * followed, then clean or fan; if none matches, the button keeps its earlier text.
     */
    private void refreshStats() {
        likedCountTextView.setText(userInfo.getLikedCount() + " 被赞");
        fanCountTextView.setText(userInfo.getFan() + " 粉丝");
        followCountTextView.setText(userInfo.getFollow() + " 关注");

        moreImageView.setVisibility(userInfo.isSelf() ? View.GONE : View.VISIBLE);
        if(userInfo.isAppVip()) {
            followStatusTv.setBackgroundResource(R.drawable.user_vip_follow_bg_try);
        } else {
            followStatusTv.setBackgroundResource(R.drawable.user_novip_follow_bg_try);
        }
        if(userInfo.isSelf()) {
            followStatusTv.setTextColor(Color.parseColor("#2D2C2B"));
            followStatusTv.setText("编辑");
            bottomView.setVisibility(View.GONE);
        } else {
            bottomView.setVisibility(View.GONE);
            int followStatus = userInfo.getFollowStatus();
            if (FollowUtils.isFriend(followStatus)) {
                followStatusTv.setTextColor(Color.parseColor("#979797"));
                followStatusTv.setText("互相关注");
            } else if (FollowUtils.isFollowed(followStatus)) {
                followStatusTv.setTextColor(Color.parseColor("#979797"));
                followStatusTv.setText("已关注");
            } else if(FollowUtils.isClean(followStatus) || FollowUtils.isFan(followStatus)) {
                followStatusTv.setTextColor(Color.parseColor("#2D2C2B"));
                followStatusTv.setText("关注");
            }
        }
    }

    private void showUnfollowDialog() {
        // Only the confirm button is wired; the cancel button has a null listener and just closes
        // the dialog.
        DialogUtils.showTwoButtonDialog(this, "温馨提示",  "是否确认取消关注", "取消", null, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getViewModel().unfollow(userId);
            }
        });
    }

    /**
     * The first call builds the tabs and fragments; later calls update them in place. userId and
     * isSelf are fixed into the fragments at creation, so later changes to isSelf do not reach
     * them.
     */
    public void setupTabs(TimeLineModel model) {
        if(fragments == null || fragments.size() == 0) {
            tabLayout.removeAllTabs();
            for(int i = 0; i < tabTitles.length; i ++) {
                tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
            }
            fragments.clear();
            fragments.add(UserMomentFragment.newInstance(userId, isSelf, userInfo.getWealthValue(), userInfo.getCharmValue(), userName));
            fragments.add(AlbumFragment.newInstance(userId));
            fragments.add(UserDataFragment.newInstance(userId, isSelf));
            TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
            viewPager.setCurrentItem(0);
        } else {
            // On refresh, the moments fragment receives new wealth and charm values directly, and
            // the others reload their own data.
            for(BaseFragment fragment : fragments) {
                if(fragment instanceof UserMomentFragment) {
                    ((UserMomentFragment) fragment).updateValues(userInfo.getWealthValue(), userInfo.getCharmValue());
                } else {
                    fragment.refreshData();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the more button is registered with this listener, in bindViews.
        if (v.getId() == R.id.moreImageView) {
            showMoreDialog();
        }
    }

    private void showMoreDialog() {
        if (moreDialog == null) {
            moreDialog = new StealthDialog(this);
        }
        // The listener is set again on every open, so it reads the current isHidden. It sends 17
        // when the user is hidden and 16 otherwise. The VIP check uses the viewer's stored
        // preferences, not the profile user's VIP status.
        moreDialog.setStealthClickListener(new StealthDialog.StealthClickListener() {
            @Override
            public void onStealthClick() {
                if(UserPrefs.isAppVip(UserActionActivity.this)) {
                    if(isHidden) {
                        getViewModel().changeStealth(userId, 17);
                    } else {
                        getViewModel().changeStealth(userId, 16);
                    }
                } else {
                    ToastUtils.show(getContext(), "暂不支持该功能");
                }
            }
        });
        // Keeps the dialog's display in step with the confirmed stealth state.
        moreDialog.setStealth(isHidden);
        moreDialog.showAtBottom();
    }

    private void bindListeners() {

        commonView.setReloadListener(new CommonView.ReloadListener() {
            @Override
            public void onReload() {
                // The retry button on the error view repeats the initial load.
                loadData();
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ignores the pull while another load is running and immediately stops the
                // spinner.
                if (isLoading) {
                    refreshLayout.setRefreshing(false);
                } else {
                    if (!NetworkUtils.isConnected(UserActionActivity.this)) {
                        ToastUtils.show(UserActionActivity.this, R.string.net_error_msg);
                        refreshLayout.setRefreshing(false);
                    } else {
                        getViewModel().refresh();
                    }
                }
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is allowed only when the app bar is fully expanded (offset 0);
                // any collapse gives a negative offset and turns it off.
                if (verticalOffset >= 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
                // The toolbar fades in with scroll distance in pixels, capped at 255. An offset of
                // -120 gives alpha 120, and -400 gives 255. The title appears at 200px and the
                // middle view once the distance passes 10px.
                int alpha = Math.abs(verticalOffset);
                getToolBar().getBackground().setAlpha(alpha<=255?alpha:255);
                if(userInfo != null) {
                    if(alpha >= 200) {
                        setTitleText(userInfo.getName());
                    } else {
                        setTitleText("");
                    }
                }
                setMidVisible(alpha > 10);
            }
        });

        View.OnClickListener fansListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true opens the fans list, and false (below) opens the follow list. userName
                // stays null until a type 0 success has set it.
                FansOrFollowActivity.startWithUserName(UserActionActivity.this, true, userId, userName);
            }
        };
        fanCountTextView.setOnClickListener(fansListener);
        followCountTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FansOrFollowActivity.startWithUserName(UserActionActivity.this, false, userId, userName);
            }
        });
    }

    @Override
    protected void loadData() {
        // The null check covers the case where no view model was created.
        if(getViewModel() != null) {
            getViewModel().loadUserInfo();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the share SDK before the RESULT_OK check, so share flows
        // also receive cancelled results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        if(resultCode != RESULT_OK) {
            return;
        }
        if(requestCode == 1000) {
            data.getIntExtra("ResultTag.ID", 0);
            data.getStringExtra("MomentModel.ID");
            data.getIntExtra("Position.ID", 0);
            data.getBooleanExtra("Liked.ID", false);
            data.getIntExtra("CommentCount.ID", 0);
        }
    }

    @Override
    protected String getPageName() {
        // Reads isSelf at call time, so the answer can change once bindUserInfo has run.
        if (isSelf) {
            return "我的动态页";
        }
        return "用户主页";
    }

    /**
     * The usual entry point. Deep links reach handleIntent through the intent's URI instead.
     */
    public static void start(Context context, String userId, boolean isSelf) {
        Intent intent = new Intent(context, UserActionActivity.class);
        intent.putExtra(USER_ID_EXTRA, userId);
        intent.putExtra(SELF_ID_EXTRA, isSelf);
        context.startActivity(intent);
    }

    /**
     * Non-static, so it can read the activity's tabTitles. getPageTitle wraps the position with
     * modulo, so position 4 maps to index 1.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {
        private List<BaseFragment> fragments = new ArrayList<>();
        public TabPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position % tabTitles.length];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
