/*
 * Feeds a two-column staggered RecyclerView with one flat list of typed rows: an optional banner
 * carousel on top, moment cards, at most one ad after each full page, and full-width footer rows
 * for loading, empty or end of feed. bindTimeline rebuilds every row from a first page and
 * appendMoments adds rows for later pages; both first drop the loading spinner that
 * showLoadingMore keeps as the last row. The noMore flag, shared by these methods, blocks further
 * appends once a page shorter than 20 arrives, and reset clears it together with the ad cursor.
 * Like and comment changes come back through updateMoment, likeMoment and unlikeMoment, which edit
 * the MomentInfo in place and redraw one row, while taps on a card's like area only go out through
 * LikeListener.
 */
package com.lormevio.sports.fitness.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lormevio.sports.fitness.activity.ActionDetailActivity;
import com.lormevio.sports.fitness.activity.ActionShareTryDetailActivity;
import com.lormevio.sports.fitness.activity.ArticleDetailActivity;
import com.lormevio.sports.fitness.activity.RunDetailActivity;
import com.lormevio.sports.fitness.data.enums.AdType;
import com.lormevio.sports.fitness.data.response.BannerInfo;
import com.lormevio.sports.fitness.data.response.BestTimeLineModel;
import com.lormevio.sports.fitness.data.response.MomentInfo;
import com.lormevio.sports.fitness.utils.AppUtils;
import com.lormevio.sports.fitness.widget.CardGallery.CardAdapterHelper;
import com.lormevio.sports.fitness.widget.CardGallery.CardScaleHelper;
import com.lormevio.sports.fitness.widget.VipTextView;
import com.pelrorex.tryfits.common.data.Enum.AdPosition;
import com.pelrorex.tryfits.common.data.ResponseDatas.AdModelResponse;
import com.pelrorex.tryfits.common.utils.DensityUtils;
import com.pelrorex.tryfits.common.utils.ImageUtils;
import com.pelrorex.tryfits.common.utils.NetworkUtils;
import com.tryfits.fitness.R;

import java.util.ArrayList;
import java.util.List;

public class SocialPopularAdapter extends RecyclerView.Adapter {
    /**
     * View types stored in each TypedItem; getItemViewType hands them back and onCreateViewHolder
     * maps each to its layout, returning null for any other value.
     */
    public final static int TYPE_HEAD = 1;
    public final static int TYPE_BODY = 2;
    public final static int TYPE_LOAD_MORE = 3;
    public final static int TYPE_EMPTY = 4;
    public final static int TYPE_COMPLETE = 5;
    public final static int TYPE_AD = 6;

    private Context context;
    private Fragment fragment;
    /**
     * Rows in display order; onBindViewHolder casts each value by its type: the banner list for
     * the head, a MomentInfo for a body row, an AdModelResponse for an ad, and null for the
     * loading, empty and complete rows.
     */
    private List<TypedItem> items = new ArrayList<>();
    private List<BannerInfo> banners = new ArrayList<>();
    /**
     * The moments backing getFirstMomentId and getLastMomentId; bindTimeline takes this list from
     * the model and appendMoments adds each later page to it, so it holds only moments, without
     * head, ad or footer rows.
     */
    private List<MomentInfo> moments = new ArrayList<>();
    /**
     * Set once a page shorter than 20 or an empty first page arrives, or by setNoMore; while set,
     * appendMoments ignores every page.
     */
    private boolean noMore = false;
    /**
     * True only while the spinner row is the last entry of items, so hideLoadingMore knows there
     * is a row to remove.
     */
    private boolean loadingMore = false;
    /**
     * Width of one grid column: screen width less 28dp, halved. For example a 1080 px screen where
     * 28dp is 84 px gives (1080 - 84) / 2 = 498 px, which MomentViewHolder uses to size each
     * moment image.
     */
    private int imageWidth;
    private List<AdModelResponse> ads = new ArrayList<>();
    /**
     * Index in ads of the next ad to insert; each full page uses one, so the third full page gets
     * the third ad, and once every ad is used pages get none.
     */
    private int adIndex = 0;


    public SocialPopularAdapter(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
        imageWidth = (NetworkUtils.getScreenSize(context)[0] - DensityUtils.dpToPx(context, 28.0F)) / 2;
    }

    /**
     * Keeps only ads whose position bit mask contains every bit of momentFeed. A null or empty
     * list leaves the earlier ads as they were, and adIndex is not reset, so ads already shown are
     * still skipped.
     */
    public void setAds(List<AdModelResponse> ads) {
        if (!DensityUtils.isListEmpty(ads)) {
            this.ads.clear();
            for (AdModelResponse ad : ads) {
                if ((ad.getPosition() & AdPosition.momentFeed.getValue()) == AdPosition.momentFeed.getValue()) {
                    this.ads.add(ad);
                }
            }
        }
    }

    /**
     * Appends the next ad row at the end of items without notifying; bindTimeline and
     * appendMoments notify after adding their other rows.
     */
    public void addAd() {
        if (adIndex < ads.size()) {
            items.add(new TypedItem(ads.get(adIndex), TYPE_AD));
            adIndex++;
        }
    }

    /**
     * Replaces every row. A page of exactly 20 moments is taken to mean more may follow and gets
     * an ad. Fewer than 20 marks the end and adds the complete footer. More than 20 gets neither.
     * An empty or null moment list also marks the end, with the empty row instead of the footer.
     * A null model only removes the spinner and keeps the current rows.
     */
    public void bindTimeline(BestTimeLineModel model) {
        // The spinner must go before items changes; clear would drop its row but leave loadingMore
        // true, and a later hideLoadingMore would then remove a real row.
        hideLoadingMore();
        if (model == null) {
            return;
        }

        items.clear();
        // A new first page starts again from the first ad.
        adIndex = 0;
        banners = model.getBanners();
        if (banners != null && banners.size() != 0) {
            items.add(new TypedItem(banners, TYPE_HEAD));
        }

        moments = model.getMoments();
        noMore = false;
        if (moments != null && moments.size() != 0) {
            for (MomentInfo moment : moments) {
                items.add(new TypedItem(moment, TYPE_BODY));
            }
            // For example a model with banners and 20 moments gives the head, 20 body rows and one
            // ad, 22 rows with noMore still false; 7 moments give the head, 7 body rows and the
            // complete footer.
            if (moments.size() == 20) {
                addAd();
            }
            if (moments.size() < 20) {
                noMore = true;
                items.add(new TypedItem(null, TYPE_COMPLETE));
            }
        } else {
            noMore = true;
            items.add(new TypedItem(null, TYPE_EMPTY));
        }
        notifyDataSetChanged();
    }

    /**
     * Does exactly what bindTimeline does.
     */
    public void refreshTimeline(BestTimeLineModel model) {
        bindTimeline(model);
    }

    public void appendMoments(BestTimeLineModel model) {
        hideLoadingMore();
        // Once noMore is set the complete footer is the last row, so a late page must not add
        // moments after it.
        if (model == null || noMore) {
            return;
        }

        List<MomentInfo> newMoments = model.getMoments();
        if (newMoments == null) {
            return;
        }

        moments.addAll(newMoments);

        // The old row count, where the new rows start; the spinner was already removed above, so
        // this index points right after the last real row.
        int lastIndex = items.size();

        for (MomentInfo moment : newMoments) {
            items.add(new TypedItem(moment, TYPE_BODY));
        }

        // Same page rule as bindTimeline, but an empty page here adds the complete footer rather
        // than the empty row.
        if (newMoments.size() == 20) {
            addAd();
        }

        if (newMoments.size() < 20) {
            noMore = true;
            items.add(new TypedItem(null, TYPE_COMPLETE));
        }
        // For example 22 rows before, then 20 moments plus one ad, notify an insert at 22 of 21
        // rows.
        notifyItemRangeInserted(lastIndex, items.size() - lastIndex);
    }

    /**
     * Only sets the flag; no complete footer row is added.
     */
    public void setNoMore() {
        noMore = true;
    }

    public boolean isNoMore() {
        return noMore;
    }

    /**
     * The guard keeps a second spinner row from being added while one is showing.
     */
    public void showLoadingMore() {
        if (!loadingMore) {
            int lastIndex = items.size();
            items.add(new TypedItem(null, TYPE_LOAD_MORE));
            notifyItemInserted(lastIndex);
            loadingMore = true;
        }
    }

    public void hideLoadingMore() {
        if (loadingMore) {
            // Relies on the spinner still being the last row, so nothing may be appended to items
            // between showLoadingMore and this call.
            int lastIndex = items.size() - 1;
            items.remove(lastIndex);
            notifyItemRemoved(lastIndex);
            loadingMore = false;
        }
    }

    /**
     * 下拉刷新前调用：清除"没有更多"标记，广告从第一条重新插入
     */
    public void reset() {
        // Rows stay as they are until the next bindTimeline or appendMoments.
        noMore = false;
        adIndex = 0;
    }

    public String getLastMomentId() {
        // Null when nothing has been bound or the first page was empty.
        if (moments == null || moments.size() == 0) {
            return null;
        }

        return moments.get(moments.size() - 1).getId();
    }

    public String getFirstMomentId() {
        if (moments == null || moments.size() == 0) {
            return null;
        }

        return moments.get(0).getId();
    }

    /**
     * position indexes items, not moments, since the head and ad rows shift moments down; the id
     * check skips the update if that row now holds another moment.
     */
    public void updateMoment(int position, String momentId, boolean liked, int commentCount) {
        if (position >= items.size()) {
            return;
        }

        TypedItem item = items.get(position);
        if (item == null) {
            return;
        }

        MomentInfo moment = (MomentInfo) item.getValue();
        if (moment == null) {
            return;
        }

        if (moment.getId() == null || !moment.getId().equals(momentId)) {
            return;
        }

        // The like count moves only when the liked state actually changes; for example liked false
        // with 5 likes and liked true gives 6, and liked true again leaves 6.
        if (!moment.getLiked() && liked) {
            moment.setLikeCount(moment.getLikeCount() + 1);
        } else if (moment.getLiked() && !liked) {
            moment.setLikeCount(moment.getLikeCount() - 1);
        }

        moment.setLiked(liked);
        moment.setCommentCount(commentCount);
        notifyItemChanged(position);
    }

    /**
     * Unlike updateMoment there is no bounds check, so position must lie inside items.
     */
    public void likeMoment(int position, String momentId) {
        TypedItem item = items.get(position);
        if (item == null) {
            return;
        }

        MomentInfo moment = (MomentInfo) item.getValue();
        if (moment == null) {
            return;
        }

        if (moment.getId() == null || !moment.getId().equals(momentId)) {
            return;
        }

        // Already liked means no change, so a repeated call cannot count the same like twice.
        if (moment.getLiked()) {
            return;
        }

        moment.setLiked(true);
        moment.setLikeCount(moment.getLikeCount() + 1);
        notifyItemChanged(position);
    }

    public void unlikeMoment(int position, String momentId) {
        TypedItem item = items.get(position);
        if (item == null) {
            return;
        }

        MomentInfo moment = (MomentInfo) item.getValue();
        if (moment == null) {
            return;
        }

        if (moment.getId() == null || !moment.getId().equals(momentId)) {
            return;
        }

        // Already unliked means no change, so the count cannot drop twice for one unlike.
        if (!moment.getLiked()) {
            return;
        }

        moment.setLiked(false);
        moment.setLikeCount(moment.getLikeCount() - 1);
        notifyItemChanged(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            View headLayout = LayoutInflater.from(context).inflate(R.layout.adapter_find_choice_head_layout, parent, false);
            return new BannerHeadViewHolder(headLayout);
        } else if (viewType == TYPE_BODY) {
            View bodyLayout = LayoutInflater.from(context).inflate(R.layout.adapter_find_choice_body_layout, parent, false);
            return new MomentViewHolder(bodyLayout);
        } else if (TYPE_EMPTY == viewType) {
            View emptyView = LayoutInflater.from(context).inflate(R.layout.adapter_useraction_empty_item_layout, parent, false);
            return new EmptyViewHolder(emptyView);
        } else if (TYPE_LOAD_MORE == viewType) {
            return new LoadMoreCommonViewHolder(parent);
        } else if (TYPE_COMPLETE == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_myaction_complete_layout, parent, false);
            return new EndViewHolder(view);
        } else if (TYPE_AD == viewType) {
            View adView = LayoutInflater.from(context).inflate(R.layout.adapter_myaction_ad_layout, parent, false);
            return new AdViewHolder(adView);
        }

        return null;
    }
    /**
     * Draws an ad like a moment card: with an image the text gets 2 lines, without one the image
     * is hidden and the text gets 8. The label is set only for the article and link types, and a
     * tap opens the ad's url through openUrlWithEvent with the ad id.
     */
    class AdViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView contentView;
        ImageView imageView;
        TextView labelView;

        public AdViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.avatarImageView);
            nameView = (TextView) itemView.findViewById(R.id.nameTv);
            contentView = (TextView) itemView.findViewById(R.id.contentTv);
            imageView = (ImageView) itemView.findViewById(R.id.momentImageView);
            labelView = (TextView) itemView.findViewById(R.id.adLableTv);
        }

        public void bind(final AdModelResponse ad) {
            Glide.with(context).load(ad.getAvatarUrl()).dontAnimate().centerCrop().placeholder(R.drawable.default_avatar).into(avatarView);
            nameView.setText(ad.getNickname() + "");
            if (ad.getImgUrl() != null && !ad.getImgUrl().equals("")) {
                imageView.setVisibility(View.VISIBLE);
                Glide.with(context).load(ad.getImgUrl()).dontAnimate().centerCrop().placeholder(R.drawable.default_thumb_icon).into(imageView);
                contentView.setMaxLines(2);
                contentView.setText(ad.getTitle() + "");
            } else {
                contentView.setMaxLines(8);
                contentView.setText(ad.getTitle() + "");
                imageView.setVisibility(View.GONE);
            }

            if (ad.getType() == AdType.article.getValue()) {
                labelView.setText("心得");
            } else if (ad.getType() == AdType.link.getValue()) {
                labelView.setText("推广");
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.openUrlWithEvent(context, ad.getUrl(), ad.getId());
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The head and every footer row get full-span params so they stretch across both staggered
        // columns; moments and ads keep their single-column params.
        if (holder instanceof BannerHeadViewHolder) {
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);
            holder.itemView.setLayoutParams(params);
            BannerHeadViewHolder headVH = (BannerHeadViewHolder) holder;
            List<BannerInfo> banners = (List<BannerInfo>) items.get(position).value;
            headVH.setBanners(banners);

        } else if (holder instanceof MomentViewHolder) {
            MomentViewHolder bodyVH = (MomentViewHolder) holder;
            MomentInfo moment = (MomentInfo) items.get(position).value;
            // The position passed here is captured by the click listeners in bind, and is the same
            // position later passed to likeMoment or updateMoment.
            bodyVH.bind(moment, position, bodyVH);

        } else if (holder instanceof LoadMoreCommonViewHolder) {
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);
            holder.itemView.setLayoutParams(params);
        } else if (holder instanceof EmptyViewHolder) {
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);
            holder.itemView.setLayoutParams(params);
        } else if (holder instanceof EndViewHolder) {
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);
            holder.itemView.setLayoutParams(params);
        } else if (holder instanceof AdViewHolder) {
            AdViewHolder adVH = (AdViewHolder) holder;
            adVH.bind((AdModelResponse) items.get(position).value);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    /**
     * 计算字符串的宽度
     */
    public static float measureTextWidth(TextView textView, String str) {
        Paint paint = textView.getPaint();
        return paint.measureText(str);
    }

    /**
     * Hosts the banner carousel inside the head row: a horizontal RecyclerView with its own
     * BannerAdapter and a CardScaleHelper, whose attach is posted to the view's message queue
     * instead of being run inside the constructor. The carousel height comes from
     * AppUtils.getImageHeight.
     */
    class BannerHeadViewHolder extends RecyclerView.ViewHolder {
        private ViewGroup cardGroup;
        private RecyclerView cardRecycler;
        private BannerAdapter bannerAdapter;
        private CardScaleHelper snapHelper;

        public BannerHeadViewHolder(View headView) {
            super(headView);

            cardGroup = (ViewGroup) headView.findViewById(R.id.cardViewGroup);
            cardRecycler = (RecyclerView) headView.findViewById(R.id.cardRecyclerView);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            cardRecycler.setLayoutManager(layoutManager);

            bannerAdapter = new BannerAdapter();
            cardRecycler.setAdapter(bannerAdapter);

            snapHelper = new CardScaleHelper();
            snapHelper.setCurrentPosition(0);
            cardRecycler.post(new Runnable() {
                @Override
                public void run() {
                    snapHelper.attachToRecyclerView(cardRecycler);
                }
            });

            ViewGroup.LayoutParams params = cardGroup.getLayoutParams();
            params.height = AppUtils.getImageHeight(context);
            cardGroup.setLayoutParams(params);
        }

        /**
         * Banners reach this only from a non-empty list, since bindTimeline adds the head row only
         * then.
         */
        public void setBanners(List<BannerInfo> banners) {
            bannerAdapter.setBanners(banners);
        }
    }

    /**
     * Adapter for the carousel cards; cardHelper gets offset 5, padding 4 and the item width for
     * each view it creates, and decorateItem is given the position and total count on every bind.
     */
    class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<BannerInfo> banners = new ArrayList<>();
        private CardAdapterHelper cardHelper = new CardAdapterHelper();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layout = LayoutInflater.from(context).inflate(R.layout.adapter_card_item_layout, parent, false);

            cardHelper.setOffset(5);
            cardHelper.setPadding(4);
            cardHelper.setItemWidth(parent, layout);

            return new BannerViewHolder(layout);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            cardHelper.decorateItem(holder.itemView, position, getItemCount());
            if (holder instanceof BannerViewHolder) {
                BannerViewHolder bannerVH = (BannerViewHolder) holder;
                bannerVH.bind(banners.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return banners.size();
        }

        /**
         * Keeps the list it is given and redraws every card.
         */
        public void setBanners(List<BannerInfo> banners) {
            this.banners = banners;
            notifyDataSetChanged();
        }

        class BannerViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;
            private TextView titleView;
            private ImageView typeIconView;

            public BannerViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.mImageView);
                titleView = (TextView) itemView.findViewById(R.id.mTitleTv);
                typeIconView = (ImageView) itemView.findViewById(R.id.BannerTypeImageView);
            }

            /**
             * A banner of type 4 opens through openUrlWithEvent with its id, every other type
             * through openUrl; the type icon shows only for type 3.
             */
            public void bind(final BannerInfo banner) {
                Glide.with(context).load(banner.getCoverUrl()).dontAnimate().centerCrop().placeholder(R.drawable.default_thumb_icon).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (banner.getType() == 4) {
                            AppUtils.openUrlWithEvent(context, banner.getUrl(), banner.getId());
                        } else {
                            AppUtils.openUrl(context, banner.getUrl());
                        }
                    }
                });
                titleView.setText(banner.getTitle() + "");

                if (banner.getType() == 3) {
                    typeIconView.setVisibility(View.VISIBLE);
                } else {
                    typeIconView.setVisibility(View.GONE);
                }
            }
        }
    }

    class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.progressView).setBackgroundColor(Color.parseColor("#f1f3f6"));
            itemView.setBackgroundColor(Color.parseColor("#f1f3f6"));
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    class EndViewHolder extends RecyclerView.ViewHolder {
        public EndViewHolder(View itemView) {
            super(itemView);
            itemView.setBackgroundColor(Color.parseColor("#f1f3f6"));
        }
    }

    /**
     * Binds one moment card and routes its taps: the like area goes to LikeListener and the rest
     * of the card opens a detail screen chosen by moment type.
     */
    class MomentViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private View vipBadge;
        private VipTextView nameView;
        private TextView contentView;
        private ImageView imageView;
        private TextView commentView;
        private ImageView likeIconView;
        private TextView likeCountView;
        private View likeGroupView;

        public MomentViewHolder(final View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.avatarImageView);
            vipBadge = (ImageView) itemView.findViewById(R.id.avatarImageViewVip);
            nameView = (VipTextView) itemView.findViewById(R.id.nameTv);
            contentView = (TextView) itemView.findViewById(R.id.contentTv);
            imageView = (ImageView) itemView.findViewById(R.id.momentImageView);
            commentView = (TextView) itemView.findViewById(R.id.commentTv);
            likeIconView = (ImageView) itemView.findViewById(R.id.likeImageView);
            likeCountView = (TextView) itemView.findViewById(R.id.likeTv);
            likeGroupView = itemView.findViewById(R.id.likeViewGroup);
        }

        public void bind(final MomentInfo moment, final int position, final MomentViewHolder holder) {
            Glide.with(context).load(moment.getAvatarUrl()).dontAnimate().placeholder(R.drawable.default_avatar).into(avatarView);
            nameView.setText(moment.getUserName() + "");
            vipBadge.setVisibility(moment.getAppVip() ? View.VISIBLE : View.GONE);
            String content;
            if (moment.getContent() == null) {
                content = "";
            } else {
                content = moment.getContent();
            }

            // The image is sized from the moment's image size and the column width, and Glide then
            // decodes at that same width and height, so the bitmap matches the sized view.
            if (moment.getsImgUrl() != null && !moment.getsImgUrl().equals("")) {
                imageView.setVisibility(View.VISIBLE);
                ImageUtils.setViewRatioSize(context, imageView, moment.getImgSize(), imageWidth);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                imageView.setLayoutParams(params);

                Glide.with(context).load(moment.getImgUrl())
                        .asBitmap()
                        .override(params.width, params.height)
                        .centerCrop().dontAnimate().placeholder(R.drawable.default_thumb_icon).into(imageView);

                contentView.setMaxLines(2);
                contentView.setText(content);
            } else {
                contentView.setMaxLines(8);
                contentView.setText(content);
                imageView.setVisibility(View.GONE);
            }

            contentView.setLineSpacing(DensityUtils.dpToPx(context, 1.0f), 1.0f);
            // setLetterSpacing exists only from API 21, so older devices keep the default spacing.
            if (Build.VERSION.SDK_INT >= 21) {
                contentView.setLetterSpacing(0.02f);
            }

            // A zero count shows no text instead of "0"; the like count below follows the same
            // rule.
            if (moment.getCommentCount() != 0) {
                commentView.setText(moment.getCommentCount() + "");
            } else {
                commentView.setText("");
            }
            if (moment.getLikeCount() != 0) {
                likeCountView.setText(moment.getLikeCount() + "");
            } else {
                likeCountView.setText("");
            }
            likeIconView.setImageResource(moment.getLiked() ? R.drawable.social_like_icon : R.drawable.social_unlike_icon);
            // The tap changes nothing itself: it reports unlike for a liked moment and like
            // otherwise, and the row changes only when likeMoment, unlikeMoment or updateMoment is
            // called for the same position and id. With no listener set, the tap does nothing.
            likeGroupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        if (moment.getLiked()) {
                            listener.onUnlike(position, moment.getId());
                        } else {
                            listener.onLike(position, moment.getId());
                        }
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Types 0 and 6 open the action detail, 1 the article, 2 the shared action and
                    // 3 the run record, each with request code 1001, the row position and the
                    // moment id; any other type ignores the tap.
                    if (moment.getType() == 0 || 6 == moment.getType()) {
                        // 动作详情
                        ActionDetailActivity.startFromFragment(fragment, context, 1001, position, moment.getId());
                    } else if (1 == moment.getType()) {
                        // 文章详情
                        ArticleDetailActivity.start(fragment, context, 1001, position, moment.getId());
                    } else if (2 == moment.getType()) {
                        // 分享动作
                        ActionShareTryDetailActivity.startForResultFromFragment(fragment, context, 1001, position, moment.getId());
                    } else if (3 == moment.getType()) {
                        // 跑步记录页面
                        RunDetailActivity.startFromFragment(fragment, context, 1001, position, moment.getId());
                    }
                }
            });
        }
    }

    public interface LikeListener {
        void onLike(int position, String momentId);

        void onUnlike(int position, String momentId);
    }

    /**
     * Null until setListener is called, and in that case like taps are dropped.
     */
    public LikeListener listener;

    public void setListener(LikeListener listener) {
        this.listener = listener;
    }
}
