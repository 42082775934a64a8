/*
 * Shows one answer with its comments in a list, plus a bottom bar for like, comment, favorite and
 * write, and sends every user action to the CommentViewModel. handleIntent takes the moment id
 * from the extras or from an "answer" deep link. loadData then asks for the first page. The view
 * model reports back through onLoading, onSuccess and onError, and each event carries an integer
 * tag that picks the branch to run. onSuccess keeps the local like, favorite and comment state in
 * step with the adapter. Once the first load has succeeded, leaving by back hands the caller a
 * result intent with the comment count and like state.
 */
package com.lormevio.sports.fitness.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.lormevio.sports.fitness.adapter.AnswerDetailAdapter;
import com.lormevio.sports.fitness.data.eventData.AnswerUpdateData;
import com.lormevio.sports.fitness.data.response.CommentInfo;
import com.lormevio.sports.fitness.utils.DialogUtils;
import com.lormevio.sports.fitness.viewmodel.CommentViewModel;
import com.lormevio.sports.fitness.widget.CommonView;
import com.lormevio.sports.fitness.widget.ReportHelper;
import com.lormevio.sports.fitness.widget.dialog.BottomPopupWindow;
import com.lormevio.sports.fitness.widget.dialog.SharePopupWindow;
import com.pelrorex.tryfits.common.base.LoadingEvent;
import com.pelrorex.tryfits.common.base.RequestError;
import com.pelrorex.tryfits.common.base.SuccessEvent;
import com.pelrorex.tryfits.common.data.ResponseDatas.CommentModel;
import com.pelrorex.tryfits.common.data.ResponseDatas.MomentModel;
import com.pelrorex.tryfits.common.event.EventBusUtils;
import com.pelrorex.tryfits.common.utils.DensityUtils;
import com.pelrorex.tryfits.common.utils.NetworkUtils;
import com.pelrorex.tryfits.common.utils.ToastUtils;
import com.tryfits.fitness.R;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnswerDetailActivity extends IBaseActivity<CommentViewModel> implements View.OnClickListener {

  /**
   * Page size passed to loadCommentsPage for the first load only; refreshes and load-more calls in
   * this class pass no size.
   */
  private static final int DEFAULT_PAGE_SIZE = 5;

  /*
  * 返回码，标识启动AnswerDetailActivity后返回是的动作
  * */
  public static final int RESULT_LIKE_CHANGED = 1000;
  public static final int RESULT_COMMENT_CHANGED = 1001;
  public static final int RESULT_FAVORITE_CHANGED = 1002;
  /**
   * Sent by the tag 3 branch of onSuccess after a delete. RESULT_UPDATED is sent when the page is
   * left with the back key after loading.
   */
  public static final int RESULT_DELETED = 2000; // 删除
  public static final int RESULT_UPDATED = 2001;

  /*如果在activity传递的intent中加入MomentModel的id，则此activity会加载与之对应的MomentModel*/
  public static final String EXTRA_MOMENT_ID = "MomentModel.ID";

  /*
   * 以下为返回结果中携带的数据
   * */
  public static final String EXTRA_COMMENT_COUNT = "CommentCount.ID"; // 评论数
  public static final String EXTRA_POSITION = "Position.ID"; // 在列表中的位置
  public static final String EXTRA_LIKED = "Liked.ID";  // 是否已点赞
  /**
   * The tag 3 branch writes this same key as the literal "ResultTag.ID", so changing the value
   * here would split the two result paths.
   */
  public static final String EXTRA_RESULT_TAG = "ResultTag.ID"; // 此activity退出时的返回码

  private String momentId = null;  // 心得的ID
  /**
   * Stays "" unless a deep link supplies it. getQueryParameter can return null, which is why
   * onSuccess checks both null and empty.
   */
  private String answerId = "";
  /**
   * Echoed back in the result so the caller can find its list row. It stays -1 when the page is
   * opened through start(), which sends no position.
   */
  private int position = -1;

  private String momentTitle; // 文章标题

  private AnswerDetailAdapter adapter;
  private MomentModel moment; // 心得对应的model

  private BottomPopupWindow commentMenu;
  private BottomPopupWindow momentMenu;

  private ReportHelper reportDialog;

  /**
   * Set only by a tag 0 success. It gates the result intent, so backing out before the first load
   * returns no result.
   */
  private boolean loaded = false;

  private boolean liked;//是否已赞
  private int likeCount;//赞数

  /**
   * Mirrors the loading state of tags 0 to 2. It lets pull-to-refresh bail out while one of those
   * requests is in flight.
   */
  private boolean loading = false;

  private boolean favorited = false; // 是否已收藏
  private int favoritesCount = 0; // 收藏数

  private int firstVisiblePosition = -1;
  private int scrollOffset = 0;
  /**
   * Pixel form of 100dp, set in handleIntent. At a density of 3 this is 300px, the header scroll
   * distance past which the toolbar shows the answer title.
   */
  private int scrollThreshold = 0;

  // UI
  private ImageView moreButton; // 更多按钮
  private CommonView commonView;
  private RecyclerView recyclerView;
  private SwipeRefreshLayout refreshLayout;

  // 底栏相关
  private View likeView; // 点赞按钮
  private ImageView likeImage; // 点赞图标
  private View commentView; // 评论按钮
  private View favoriteView; // 收藏按钮
  private ImageView favoriteImage; // 收藏图标
  private View writeView; // 写回答按钮

  private int commentCount;

  @Override
  protected int getContentViewId() {
    return R.layout.activity_answer_detail_main_layout;
  }

  @Override
  protected void handleIntent(Intent intent) {
    // Computed here rather than in a field initializer because converting dp needs the activity as
    // a Context.
    scrollThreshold = DensityUtils.dip2px(this, 100.0F);
    momentId = intent.getStringExtra(EXTRA_MOMENT_ID);
    position = intent.getIntExtra(EXTRA_POSITION, -1);

    Uri uri = intent.getData();
    // A deep link with host "answer" overrides the extra. Both ids come from the query, so a link
    // without "id" leaves momentId null.
    if (uri != null && "answer".equals(uri.getHost())) {
      momentId = uri.getQueryParameter("id");
      answerId = uri.getQueryParameter("answerId");
    }
  }

  private void handleResultIntent(Intent intent) {

  }

  @Override
  protected String getPageName() {
    return "心得详情页";
  }

  @Override
  protected void initView() {
    bindViews();
    setListeners();
  }

  private void bindViews() {

    moreButton = (ImageView) findViewById(R.id.moreImageView);
    commonView = (CommonView) findViewById(R.id.mCommonView);
    recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
    refreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);

    commentView = findViewById(R.id.commentViewGroup);
    likeView = findViewById(R.id.likeViewGroup);
    likeImage = (ImageView) findViewById(R.id.likeImageView);
    favoriteView = findViewById(R.id.favoriteViewGroup);
    favoriteImage = (ImageView) findViewById(R.id.favoriteImageView);
    writeView = findViewById(R.id.writeViewGroup);

    setNavigationIcon(R.drawable.black_navigation_icon);
    setTitleColorRes(R.color.black_color_try);
    setStatusBarColorRes(R.color.color_toolbar_bg);

    moreButton.setImageResource(R.drawable.black_more_icon);

    refreshLayout.setColorSchemeResources(R.color.text_color_black);

    LinearLayoutManager manager = new LinearLayoutManager(this);
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(manager);
    ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    adapter = new AnswerDetailAdapter(this);
    recyclerView.setAdapter(adapter);

    commentMenu = new BottomPopupWindow(this);
    momentMenu = new BottomPopupWindow(this);
  }

  @Override
  protected void onSuccess(SuccessEvent event) {
    int tag = event.getTag();
    // Tag 0 is the first full load. It binds the whole moment to the adapter and sets the bar
    // icons from server state.
    if (tag == 0) {
      moment = (MomentModel) event.getData();
      adapter.bindMoment(moment);

      if (answerId != null && !answerId.equals("")) {
        // When a target answer id was given, jump to the second row, the one after the header.
        // With 3 items this scrolls to 1, and with a single item it falls back to 0.
        recyclerView.scrollToPosition(adapter.getItemCount() >= 2 ? 1 : 0);
      }

      loaded = true;

      // Null counts from the server are read as 0, so the later ++ and -- steps start from a real
      // number.
      commentCount = moment.getCommentCount() == null ? 0 : moment.getCommentCount();
      liked = moment.getLiked();
      momentTitle = moment.getTitle();
      likeCount = moment.getLikeCount() == null ? 0 : moment.getLikeCount();
      likeImage.setImageResource(liked ? R.drawable.detail_like_icon : R.drawable.detail_unlike_icon);

      favorited = moment.isFavorited();
      favoritesCount = moment.getFavoritesCount();
      favoriteImage.setImageResource(favorited ? R.drawable.bottom_favorite_icon : R.drawable.bottom_unfavorite_icon);

      // The write button is shown only when getSelf is exactly TRUE. A null value hides it.
      writeView.setVisibility(Boolean.TRUE.equals(moment.getSelf()) ? View.VISIBLE : View.GONE);

      // The content view appears 1.5 seconds after the data is bound, not right away. The timer
      // runs on the io scheduler and delivers on the main thread, and it is registered through
      // addDisposable.
      addDisposable(
              Flowable.timer(1500L, TimeUnit.MILLISECONDS)
                      .subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(aLong -> commonView.showContent())
      );

    } else if (tag == 1) {
      moment = (MomentModel) event.getData();
      adapter.refreshMoment(moment);
      commentCount = moment.getCommentCount() == null ? 0 : moment.getCommentCount();
      liked = moment.getLiked();
      momentTitle = moment.getTitle();
      likeCount = moment.getLikeCount() == null ? 0 : moment.getLikeCount();
      likeImage.setImageResource(liked ? R.drawable.detail_like_icon : R.drawable.detail_unlike_icon);
      favorited = moment.isFavorited();
      favoriteImage.setImageResource(favorited ? R.drawable.bottom_favorite_icon : R.drawable.bottom_unfavorite_icon);
      favoritesCount = moment.getFavoritesCount();

    } else if (tag == 2) {
      MomentModel moreMoment = (MomentModel) event.getData();
      adapter.appendComments(moreMoment);
    } else if (tag == 3) {
      Intent intent = new Intent();
      intent.putExtra("ResultTag.ID", RESULT_DELETED);
      intent.putExtra(EXTRA_MOMENT_ID, momentId);
      setResult(Activity.RESULT_OK, intent);
      EventBusUtils.post(new AnswerUpdateData(2));
      finish();
    } else if (tag == 4) {
      // Tags 4 and 5 flip the like state locally instead of reloading. liked is what the bar click
      // and the adapter's like callback read to choose between like and unlike.
      adapter.likeMoment();
      liked = true;
      likeImage.setImageResource(liked ? R.drawable.detail_like_icon : R.drawable.detail_unlike_icon);
      likeCount++;
    } else if (tag == 5) {
      adapter.unlikeMoment();
      liked = false;
      likeImage.setImageResource(liked ? R.drawable.detail_like_icon : R.drawable.detail_unlike_icon);
      likeCount--;
    } else if (tag == 6) {
      adapter.followUser();
    } else if (tag == 7) {
      adapter.unfollowUser();
    } else if (tag == 8) {
      CommentModel comment = (CommentModel) event.getData();
      adapter.addComment(comment);
      // A new comment moves the list to row 1, or to row 0 if the list has fewer than two items.
      recyclerView.scrollToPosition(adapter.getItemCount() >= 2 ? 1 : 0);
      commentCount++;
    } else if (tag == 9) {
      CommentInfo commentInfo = (CommentInfo) event.getData();
      // Removal uses both the adapter position and the comment id carried in the CommentInfo built
      // by confirmDeleteComment.
      adapter.removeComment(commentInfo.getPosition(), commentInfo.getCommentId());
      commentCount--;
    } else if (tag == 10) {
      CommentInfo commentInfo = (CommentInfo) event.getData();
      adapter.likeComment(commentInfo.getPosition(), commentInfo.getCommentId());
    } else if (tag == 11) {
      CommentInfo commentInfo = (CommentInfo) event.getData();
      adapter.unlikeComment(commentInfo.getPosition(), commentInfo.getCommentId());

    } else if (tag == 12) {
      favorited = true;
      favoriteImage.setImageResource(favorited ? R.drawable.bottom_favorite_icon : R.drawable.bottom_unfavorite_icon);
      favoritesCount++;
      ToastUtils.show(this, "收藏成功!");
    } else if (tag == 13) {
      favorited = false;
      favoriteImage.setImageResource(favorited ? R.drawable.bottom_favorite_icon : R.drawable.bottom_unfavorite_icon);
      favoritesCount--;
      ToastUtils.show(this, "取消收藏成功!");
    }
  }

  @Override
  protected void onLoading(LoadingEvent event) {
    int tag = event.getTag();
    boolean isLoading = event.isLoading();
    // Tag 0 shows the full-page loading state only when loading starts. The content view replaces
    // it later, through the timer in onSuccess.
    if (tag == 0) {
      if (isLoading) {
        commonView.showLoading();
      }
      loading = isLoading;
    } else if (tag == 1) {
      // For tag 1 the swipe spinner is only ever stopped here. Starting it is left to the
      // SwipeRefreshLayout gesture itself.
      if (!isLoading) {
        refreshLayout.setRefreshing(false);
      }
      loading = isLoading;
    } else if (tag == 2) {
      if (isLoading) {
        adapter.showLoadMore();
      } else {
        adapter.hideLoadMore();
      }
      loading = isLoading;
    } else
        if (tag == 3 ||
            tag == 8 ||
            tag == 13 ||
            tag == 12){
      isShowProgress(isLoading);
    }
  }

  @Override
  protected void onError(RequestError error) {
    // A code of 0 swaps the whole page to an error state, picking the network or the other-error
    // view. Any other code leaves the page as it is and only shows a toast.
    if (error.getCode() == 0) {
      if (!error.isOtherError()) {
        commonView.showNetworkError(error.getDescription());
      } else {
        commonView.showError(error.getDescription());
      }
    } else {
      ToastUtils.show(this, error.getDescription());
    }
  }

  @Override
  protected String title() {
    return "回答详情";
  }

  @Override
  protected void loadData() {
    // The view model can be missing here, since loadData is also reached from the CommonView
    // reload listener.
    if (getViewModel() == null) {
      return;
    }
    getViewModel().loadCommentsPage(momentId, answerId, DEFAULT_PAGE_SIZE);
  }

  private void setListeners() {
    commonView.setReloadListener(new CommonView.ReloadListener() {
      @Override
      public void onReload() {
        loadData();
      }
    });

    adapter.setListener(new AnswerDetailAdapter.AnswerActionListener() {
      @Override
      public void onFollowClicked(String id) {
        getViewModel().followUser(id);
      }

      @Override
      public void onUnfollowClicked(String id) {
        confirmCancelFollow(id);
      }

      @Override
      public void onCommentLiked(CommentInfo commentInfo) {
        // The adapter's CommentInfo is stamped with this moment's id before it goes to the view
        // model.
        commentInfo.setId(momentId);
        getViewModel().likeCommentItem(commentInfo);
      }

      @Override
      public void onCommentUnliked(CommentInfo commentInfo) {
        commentInfo.setId(momentId);
        getViewModel().unlikeCommentItem(commentInfo);
      }

      @Override
      public void onCommentClicked(int position, CommentModel comment) {
        showCommentMenu(position, comment);
      }

      @Override
      public void onLikersClicked() {
        LikedListActivity.launch(AnswerDetailActivity.this, momentId);
      }

      @Override
      public void onMoreCommentsClicked() {
        ArticleCommentActivity.start(AnswerDetailActivity.this, momentId);
      }

      @Override
      public void onMomentLiked() {
        if (liked) {
          // The choice between like and unlike follows liked, which changes only on a tag 0 or 1
          // load or a tag 4 or 5 success.
          getViewModel().unlikeMoment(momentId, 0);
        } else {
          getViewModel().likeMoment(momentId, 0);
        }
      }
    });
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // A refresh started while a tag 0 to 2 request is running is cancelled at once, so the
        // spinner does not hang.
        if (loading) {
          refreshLayout.setRefreshing(false);
          return;
        }
        if (!NetworkUtils.isNetworkAvailable(AnswerDetailActivity.this)) {
          ToastUtils.show(AnswerDetailActivity.this, R.string.net_error_msg);
          refreshLayout.setRefreshing(false);
          return;
        }
        getViewModel().loadFeedComments(momentId);
      }
    });

    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The update below runs only while the header is the first visible row. firstPosition > 0
        // returns early, so the title keeps its last text once the header has scrolled off.
        int firstPosition = ((LinearLayoutManager) AnswerDetailActivity.this.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (firstVisiblePosition != firstPosition) {
          firstVisiblePosition = firstPosition;
        }

        if (firstPosition > 0) {
          return;
        }

        View firstVisibleItem = ((LinearLayoutManager) AnswerDetailActivity.this.recyclerView.getLayoutManager()).getChildAt(0);
        if (firstVisibleItem != null) {
          // The offset is the absolute top of the first child. With a top of -250 and a 300px
          // threshold, the default title stays. At -320 the answer title shows.
          scrollOffset = Math.abs(firstVisibleItem.getTop());
        }

        // 滚动超过阈值后标题显示文章标题
        if (scrollOffset < scrollThreshold) {
          getTitleView().setText("回答详情");
        } else {
          // Appending "" turns a null title into the text "null" instead of passing null to
          // setText.
          getTitleView().setText(momentTitle + "");
        }
      }
    });

    moreButton.setOnClickListener(this);
    likeView.setOnClickListener(this);
    commentView.setOnClickListener(this);
    favoriteView.setOnClickListener(this);
    writeView.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    int resId = v.getId();
    if (resId == R.id.moreImageView) {
      // The menu depends on moment for its options, so it stays closed until a load has bound one.
      if (moment != null) {
        showMoreMenu();
      }
    } else if (resId == R.id.likeViewGroup) {
      if (liked) {
        // 取消赞
          getViewModel().unlikeMoment(momentId, 0);
      } else {
        // 赞
          getViewModel().likeMoment(momentId, 0);
      }
    } else if (resId == R.id.commentViewGroup) {
      ArticleCommentActivity.start(this, momentId);
    } else if (resId == R.id.favoriteViewGroup) {
      if (favorited) {
        // 取消收藏
          getViewModel().removeFavorite(momentId, 0);
      } else {
        // 收藏
          getViewModel().addFavorite(momentId, 0);
      }
    } else if (resId == R.id.writeViewGroup) {
      // The write button only shows a "not supported" toast.
      ToastUtils.show(getContext(),"暂不支持此功能");
    }
  }

  @Override
  public void onBackPressed() {
    if (loaded) {
      // This builds the same result as onKeyUp, so both the key path and the back-press path end
      // with the updated counts set.
      Intent intent = new Intent();
      intent.putExtra(EXTRA_MOMENT_ID, momentId);
      intent.putExtra(EXTRA_POSITION, position);
      intent.putExtra(EXTRA_COMMENT_COUNT, commentCount);
      intent.putExtra(EXTRA_LIKED, liked);
      intent.putExtra(EXTRA_RESULT_TAG, RESULT_UPDATED);
      setResult(Activity.RESULT_OK, intent);
    }
    finish();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAnswerUpdate(AnswerUpdateData data){
    // 界面没有被销毁时刷新
    if(isWindowAttached()&&!isDestroyed()&& getViewModel()!=null){
      getViewModel().loadFeedComments(momentId);
    }
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // This sets the result on a back key release once the page has loaded. Before loading,
    // commentCount is 0 and liked is false.
    if (keyCode == KeyEvent.KEYCODE_BACK && loaded) {
      Intent intent = new Intent();
      intent.putExtra(EXTRA_MOMENT_ID, momentId);
      intent.putExtra(EXTRA_POSITION, position);
      intent.putExtra(EXTRA_COMMENT_COUNT, commentCount);
      intent.putExtra(EXTRA_LIKED, liked);
      intent.putExtra(EXTRA_RESULT_TAG, RESULT_UPDATED);
      setResult(Activity.RESULT_OK, intent);
    }
    return super.onKeyUp(keyCode, event);
  }

  private void showMoreMenu() {
    List<CharSequence> options = new ArrayList<>();
    // The delete option appears only when getCanDeleted is true. The second option is report for
    // others' answers and edit for the owner's. Options are matched by label text below, so the
    // labels here and in the listener must stay the same.
    if (moment.getCanDeleted()) {
      options.add("删除");
    }

    if (!Boolean.TRUE.equals(moment.getSelf())) {
      options.add("举报");
    } else {
      options.add("编辑");
    }

    momentMenu.setOptions(new BottomPopupWindow.OnOptionSelectedListener() {
      @Override
      public void onOptionSelected(CharSequence option, int position) {
        String op = option.toString();
        if (op.equals("删除")) {
          confirmDeleteMoment();
        } else if (op.equals("举报")) {
          showReport(momentId, null);
        } else if (op.equals("编辑")) {
          ToastUtils.show(getContext(), "暂不支持此功能");
        }
      }
    }, options);
    momentMenu.show();
  }

  private void showShareDialog() {

    SharePopupWindow rightBottomPopupWindows = new SharePopupWindow(this,momentId, null, moment);
    rightBottomPopupWindows.show();

  }

  private void confirmDeleteMoment() {
    DialogUtils.showTwoButtonDialog(this, "温馨提示", "删除后的回答无法恢复，是否确认删除？", "取消", null, "确定", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getViewModel().deleteMoment(momentId);
      }
    });
  }

  private void showCommentMenu(int position, CommentModel comment) {
    List<CharSequence> options = new ArrayList<>();
    // Comment is always listed. An own deletable comment gives delete and comment, and someone
    // else's gives comment and report, plus delete if getCanDeleted allows it.
    if (comment.getCanDeleted()) {
      options.add("删除");
    }
    options.add("评论");
    if (!comment.isSelf()) {
      options.add("举报");
    }

    commentMenu.setOptions(new BottomPopupWindow.OnOptionSelectedListener() {
      @Override
      public void onOptionSelected(CharSequence option, int p) {
        String op = option.toString();
        if (op.equals("删除")) {
          // position and comment come from the enclosing call, not from the menu's own index p, so
          // the adapter row is the one that was tapped.
          confirmDeleteComment(position, comment);
        } else if (op.equals("评论")) {
          ArticleCommentActivity.start(AnswerDetailActivity.this, momentId, comment.getId());
        } else if (op.equals("举报")) {
          showReport(momentId, comment.getId());
        }
      }
    }, options);
    commentMenu.show();
  }

  private void showReport(String objectId, String commentId) {
    // The helper is created once on first use and reused. onDestroy releases it and clears the
    // field.
    if (reportDialog == null) {
      reportDialog = new ReportHelper();
    }
    reportDialog.show(this, objectId, commentId);
  }

  private void confirmDeleteComment(int position, CommentModel comment) {
    DialogUtils.showTwoButtonDialog(this, "温馨提示", "是否确认删除评论？", "取消", null, "确定", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The CommentInfo carries the moment id, the adapter position and the comment id. The tag
        // 9 success handler uses the position and id to remove the row.
        getViewModel().deleteCommentItem(new CommentInfo(momentId, position, comment.getId()));
      }
    });

  }

  private void confirmCancelFollow(String userId) {
    DialogUtils.showTwoButtonDialog(this, "温馨提示", "是否确认取消关注", "取消", null, "确定", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getViewModel().unfollowUser(userId);
      }
    });

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (reportDialog != null) {
      reportDialog.release();
      reportDialog = null;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The result is forwarded to the sharing library's handler so that its share callbacks
    // complete.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Sends no position, so a result from this launch carries -1 as EXTRA_POSITION.
   */
  public static void start(Context context, String momentId) {
    Intent intent = new Intent(context, AnswerDetailActivity.class);
    intent.putExtra(AnswerDetailActivity.EXTRA_MOMENT_ID, momentId);
    context.startActivity(intent);
  }


  public static void startForResult(Activity context, int requestCode, int position, String momentId) {

    Intent intent = new Intent(context, AnswerDetailActivity.class);
    intent.putExtra(AnswerDetailActivity.EXTRA_POSITION, position);
    intent.putExtra(AnswerDetailActivity.EXTRA_MOMENT_ID, momentId);
    context.startActivityForResult(intent, requestCode);

  }

  /**
   * The fragment starts the activity, so its own onActivityResult gets the result. context is used
   * only to build the intent.
   */
  public static void startForResultFromFragment(Fragment fragment, Context context, int requestCode, int position, String momentId) {

      Intent intent = new Intent(context, AnswerDetailActivity.class);
      intent.putExtra(AnswerDetailActivity.EXTRA_POSITION, position);
      intent.putExtra(AnswerDetailActivity.EXTRA_MOMENT_ID, momentId);
      fragment.startActivityForResult(intent, requestCode);

  }
}
