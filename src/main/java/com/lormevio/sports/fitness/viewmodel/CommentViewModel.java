/*
 * Issues comment, reply, like, follow and favorite requests for a moment through FitnessApi and
 * reports each outcome to the BasePresenter callbacks under one of the request codes declared
 * here. List loads funnel into requestComments with a type, page size, parent id and keyword,
 * while state changes run as Completables. The like, unlike and comment-item calls override onNext
 * so the success event carries the moment id and position, or the CommentInfo that changed.
 */
package com.lormevio.sports.fitness.viewmodel;

import com.lormevio.sports.fitness.api.FitnessApi;
import com.lormevio.sports.fitness.data.request.CreateCommentModel;
import com.lormevio.sports.fitness.data.response.CommentInfo;
import com.lormevio.sports.fitness.data.response.LikeInfo;
import com.pelrorex.tryfits.common.base.BasePresenter;
import com.pelrorex.tryfits.common.base.SuccessEvent;
import com.pelrorex.tryfits.common.rxjava.HttpCompletableObserver;
import com.pelrorex.tryfits.common.rxjava.HttpSubscriber;

import io.reactivex.Completable;

public class CommentViewModel extends BasePresenter {
    /**
     * Codes 0x00 to 0x0d are all distinct; they are the what values the subscribers pass back with
     * results and errors.
     */
    public static final int FETCH_COMMENTS = 0x00;
    public static final int FETCH_COMMENTS_MORE = 0x01;
    public static final int FETCH_REPLIES = 0x02;

    public static final int DELETE_MOMENT = 0x03;
    public static final int LIKE_MOMENT = 0x04;
    public static final int UNLIKE_MOMENT = 0x05;
    public static final int FOLLOW_USER = 0x06;

    public static final int UNFOLLOW_USER = 0x07;
    public static final int SEND_COMMENT = 0x08;

    public static final int DELETE_COMMENT = 0x09;
    public static final int LIKE_COMMENT = 0x0a;

    public static final int UNLIKE_COMMENT = 0x0b;
    public static final int ADD_FAVORITE = 0x0c;
    public static final int REMOVE_FAVORITE = 0x0d;

    public void loadComments(String id, String keyWords) {
        // Top-level comments use type 3 and a page of 20, reported as FETCH_COMMENTS.
        requestComments(id, 3, 20, null, keyWords, FETCH_COMMENTS);
    }

    public void loadCommentsPage(String id, String keyWords, int pageSize) {
        // Same as loadComments but with a caller-chosen page size, still reported as
        // FETCH_COMMENTS.
        requestComments(id, 3, pageSize, null, keyWords, FETCH_COMMENTS);
    }

    public void loadFeedComments(String id) {
        // No keyword filter, and the result is reported as FETCH_COMMENTS_MORE, which tells it
        // apart from the keyword loads.
        requestComments(id, 3, 20, null, null, FETCH_COMMENTS_MORE);
    }

    public void loadCommentsWithSize(String id, int size) {
        requestComments(id, 3, size, null, null, FETCH_COMMENTS_MORE);
    }

    public void loadReplies(String momentId, String parentId) {
        // Replies use type 2 and pass the parent comment id next to the moment id.
        requestComments(momentId, 2, 20, parentId, null, FETCH_REPLIES);
    }

    private void requestComments(String id, int type, int pageSize, String parentId, String keyWords, int what) {
        FitnessApi api = createService(FitnessApi.class);
        // Only the id, type, page size, parent id and keyword vary between callers; the fifth
        // getMoment argument is always null here.
        execute(api.getMoment(id, type, pageSize, parentId, null, keyWords), new HttpSubscriber(getContext(), what, this));
    }

    public void deleteMoment(String id) {
        FitnessApi api = createService(FitnessApi.class);
        Completable completable = api.deleteMoment(id);
        executeSingle(completable, new HttpCompletableObserver(getContext(), DELETE_MOMENT, this));
    }

    public void likeMoment(String id, int position) {
        FitnessApi api = createService(FitnessApi.class);
        Completable completable = api.likeMoment(id, null);
        // The success event carries a LikeInfo with the moment id and the position passed in,
        // replacing the observer's default result so the receiver knows which row changed.
        HttpCompletableObserver observer = new HttpCompletableObserver(getContext(), LIKE_MOMENT, this) {
            @Override
            protected void onNext(Void result) {
                CommentViewModel.this.onResult(new SuccessEvent<>(LIKE_MOMENT, new LikeInfo(id, position)));
            }
        };
        executeSingle(completable, observer);
    }

    public void unlikeMoment(String id, int position) {
        FitnessApi api = createService(FitnessApi.class);
        Completable completable = api.unlikeMoment(id, null);
        // Mirrors likeMoment, posting the same LikeInfo under UNLIKE_MOMENT.
        HttpCompletableObserver observer = new HttpCompletableObserver(getContext(), UNLIKE_MOMENT, this) {
            @Override
            protected void onNext(Void result) {
                CommentViewModel.this.onResult(new SuccessEvent<>(UNLIKE_MOMENT, new LikeInfo(id, position)));
            }
        };
        executeSingle(completable, observer);
    }

    public void followUser(String userId) {
        FitnessApi api = createService(FitnessApi.class);
        Completable completable = api.followUser(userId);
        executeSingle(completable, new HttpCompletableObserver(getContext(), FOLLOW_USER, this));
    }

    public void unfollowUser(String id) {
        FitnessApi api = createService(FitnessApi.class);
        Completable completable = api.unfollowUser(id);
        executeSingle(completable, new HttpCompletableObserver(getContext(), UNFOLLOW_USER, this));
    }

    public void sendComment(String momentId, CreateCommentModel data) {
        FitnessApi api = createService(FitnessApi.class);
        // Uses the Flowable path, so the created comment's response reaches the receiver under
        // SEND_COMMENT.
        execute(api.createComment(momentId, data), new HttpSubscriber(getContext(), SEND_COMMENT, this));
    }

    public void deleteCommentItem(CommentInfo comment) {
        FitnessApi api = createService(FitnessApi.class);
        // Both getId and getCommentId go to the API; on success the same CommentInfo object is
        // posted back under DELETE_COMMENT.
        Completable completable = api.deleteComment(comment.getId(), comment.getCommentId());
        executeSingle(completable, new HttpCompletableObserver(getContext(), DELETE_COMMENT, this) {
            @Override
            protected void onNext(Void result) {
                CommentViewModel.this.onResult(new SuccessEvent<>(DELETE_COMMENT, comment));
            }
        });
    }

    public void likeCommentItem(CommentInfo comment) {
        FitnessApi api = createService(FitnessApi.class);
        // Like and unlike follow the delete pattern, posting the CommentInfo under LIKE_COMMENT or
        // UNLIKE_COMMENT.
        Completable completable = api.likeComment(comment.getId(), comment.getCommentId());
        executeSingle(completable, new HttpCompletableObserver(getContext(), LIKE_COMMENT, this) {
            @Override
            protected void onNext(Void result) {
                CommentViewModel.this.onResult(new SuccessEvent<>(LIKE_COMMENT, comment));
            }
        });
    }

    public void unlikeCommentItem(CommentInfo comment) {
        FitnessApi api = createService(FitnessApi.class);
        Completable completable = api.unlikeComment(comment.getId(), comment.getCommentId());
        executeSingle(completable, new HttpCompletableObserver(getContext(), UNLIKE_COMMENT, this) {
            @Override
            protected void onNext(Void result) {
                CommentViewModel.this.onResult(new SuccessEvent<>(UNLIKE_COMMENT, comment));
            }
        });
    }

    public void addFavorite(String source, int vid) {
        // The id is passed first and the source second, the reverse of this method's parameter
        // order.
        Completable completable = createService(FitnessApi.class).addFavorite(vid, source);
        executeSingle(completable, new HttpCompletableObserver(getContext(), ADD_FAVORITE, this));
    }

    public void removeFavorite(String source, int voteId) {
        Completable completable = createService(FitnessApi.class).removeFavorite(voteId, source);
        executeSingle(completable, new HttpCompletableObserver(getContext(), REMOVE_FAVORITE, this));
    }
}
