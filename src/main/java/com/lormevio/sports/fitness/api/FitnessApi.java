/*
 * Declares the community HTTP endpoints for Retrofit, returning RxJava 2 types: Flowable where a
 * response body is read and Completable where only success or failure matters. A request is sent
 * when the returned stream is subscribed to. Paths come either from ApiUrls constants or from
 * literal templates whose {id}, {kind} and {commentId} parts are filled from Path arguments.
 * Literal paths start with a slash, which Retrofit resolves from the host root of the base URL.
 * List calls page with a count plus sinceId and maxId queries, and Retrofit leaves out any query
 * whose value is null, so a null cursor simply omits that parameter.
 */
package com.lormevio.sports.fitness.api;

import com.lormevio.sports.fitness.data.request.CreateCommentModel;
import com.lormevio.sports.fitness.data.request.SNSRegisterRequest;
import com.lormevio.sports.fitness.data.request.UserLoginRequest;
import com.lormevio.sports.fitness.data.request.UserRegisterRequest;
import com.lormevio.sports.fitness.data.request.UserUpdateRequest;
import com.lormevio.sports.fitness.data.request.UserUpdateRequestV2;
import com.lormevio.sports.fitness.data.response.AchievementResponse;
import com.lormevio.sports.fitness.data.response.BestTimeLineModel;
import com.lormevio.sports.fitness.data.response.MomentInfo;
import com.lormevio.sports.fitness.data.response.MomentUserInfo;
import com.lormevio.sports.fitness.data.response.UserRecommendation;
import com.lormevio.sports.fitness.data.response.FansAndFollowBean;
import com.lormevio.sports.fitness.data.response.ImgCodeModel;
import com.lormevio.sports.fitness.data.response.NewAchievementResponse;
import com.lormevio.sports.fitness.data.response.SimpleUserInfo;
import com.lormevio.sports.fitness.data.response.TimeLineModel;
import com.lormevio.sports.fitness.data.response.UserValueModel;
import com.pelrorex.tryfits.common.api.ApiUrls;
import com.pelrorex.tryfits.common.data.ResponseDatas.AccessTokenResponse;
import com.pelrorex.tryfits.common.data.ResponseDatas.AdModelResponse;
import com.pelrorex.tryfits.common.data.ResponseDatas.CommentModel;
import com.pelrorex.tryfits.common.data.ResponseDatas.MomentModel;

import java.util.List;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 社区接口，路径见 ApiUrls
 */
public interface FitnessApi {

    /**
     * 手机号密码登录
     */
    @POST(ApiUrls.TOKENS)
    Flowable<AccessTokenResponse> login(@Body UserLoginRequest request);

    /**
     * 网页用的token
     */
    @POST(ApiUrls.WEB_TOKENS)
    Flowable<AccessTokenResponse> getWebToken();

    /**
     * 第三方登录，首次登录即注册
     */
    @POST(ApiUrls.SNS)
    Flowable<AccessTokenResponse> snsRegister(@Body SNSRegisterRequest request);

    /**
     * 手机号注册
     */
    @POST(ApiUrls.USERS)
    Flowable<AccessTokenResponse> register(@Body UserRegisterRequest request);

    /**
     * 修改昵称、头像，或凭短信验证码重设密码
     */
    @PUT(ApiUrls.USERS)
    Completable updateUser(@Body UserUpdateRequest request);

    /**
     * 修改性别等个人资料
     */
    @PUT(ApiUrls.PROFILES_V2)
    Completable updateProfile(@Body UserUpdateRequestV2 request);

    /**
     * 发送短信验证码：{phone, action(0 注册, 1 重设密码), captchaId, captcha}
     */
    @POST(ApiUrls.CODE)
    Completable sendCode(@Body Map<String, Object> body);

    /**
     * 图形验证码
     */
    @GET(ApiUrls.CODE_IMAGE)
    Flowable<ImgCodeModel> getImgCode();

    /**
     * 动态详情与评论(MOMENT_DETAIL_WITH_COMMENTS)
     */
    @GET("/moments/{id}")
    Flowable<MomentModel> getMoment(@Path("id") String id, @Query("type") int type, @Query("commentCount") int commentCount,
                                    @Query("commentSinceId") String commentSinceId, @Query("commentMaxId") String commentMaxId,
                                    @Query("commentId") String commentId);

    /**
     * 删除动态
     */
    @DELETE("/moments/{id}")
    Completable deleteMoment(@Path("id") String id);

    /**
     * Liking uses PUT and unliking uses DELETE on the same path; a null planId is left out of the
     * query.
     */
    @PUT("/moments/{id}/like")
    Completable likeMoment(@Path("id") String id, @Query("planId") String planId);

    @DELETE("/moments/{id}/like")
    Completable unlikeMoment(@Path("id") String id, @Query("planId") String planId);

    /**
     * Follow and unfollow mirror the like pair: PUT adds and DELETE removes, keyed only by the
     * user id in the path.
     */
    @PUT("/users/{id}/follow")
    Completable followUser(@Path("id") String userId);

    @DELETE("/users/{id}/follow")
    Completable unfollowUser(@Path("id") String userId);

    /**
     * Returns the created comment; the body is serialised by the converter configured on the
     * Retrofit instance.
     */
    @POST("/moments/{id}/comment")
    Flowable<CommentModel> createComment(@Path("id") String momentId, @Body CreateCommentModel comment);

    /**
     * A comment is addressed by both the moment id and the comment id.
     */
    @DELETE("/moments/{id}/comment/{commentId}")
    Completable deleteComment(@Path("id") String momentId, @Path("commentId") String commentId);

    /**
     * Comment likes follow the same PUT and DELETE pairing as moment likes.
     */
    @PUT("/moments/{id}/comment/{commentId}/like")
    Completable likeComment(@Path("id") String momentId, @Path("commentId") String commentId);

    @DELETE("/moments/{id}/comment/{commentId}/like")
    Completable unlikeComment(@Path("id") String momentId, @Path("commentId") String commentId);

    /**
     * Favorites carry type and docId as query parameters rather than a body, for both adding and
     * removing.
     */
    @PUT("/favorites")
    Completable addFavorite(@Query("type") int type, @Query("docId") String docId);

    /**
     * Sends the same two query values as addFavorite, so both calls must name the same type and
     * docId to refer to one item.
     */
    @DELETE("/favorites")
    Completable removeFavorite(@Query("type") int type, @Query("docId") String docId);

    /**
     * 粉丝(fan)或关注(follow)列表
     */
    @GET("/users/{id}/{kind}")
    Flowable<List<FansAndFollowBean>> getFansOrFollows(@Path("id") String userId, @Path("kind") String kind, @Query("count") int count,
                                                       @Query("sinceId") String sinceId, @Query("maxId") String maxId);

    /**
     * The parameter order differs from getFansOrFollows, with count last here, so positional calls
     * must follow this signature.
     */
    @GET("/moments/{id}/likers")
    Flowable<List<SimpleUserInfo>> getMomentLikers(@Path("id") String momentId, @Query("sinceId") String sinceId,
                                                   @Query("maxId") String maxId, @Query("count") int count);

    /**
     * The first and second achievement calls return different types, AchievementResponse and
     * NewAchievementResponse.
     */
    @GET(ApiUrls.USER_ACHIEVEMENTS)
    Flowable<AchievementResponse> getAchievements();

    /**
     * Takes no user id; getUserAchievements returns the same response type for a given user.
     */
    @GET(ApiUrls.ACHIEVEMENTS_V2)
    Flowable<NewAchievementResponse> getAchievementsV2();

    /**
     * 举报动态：{type: 举报原因序号}
     */
    @POST("/moments/{id}/report")
    Completable reportMoment(@Path("id") String momentId, @Body Map<String, Object> reason);

    /**
     * 举报评论：{type: 举报原因序号}
     */
    @POST("/moments/{id}/comment/{commentId}/report")
    Completable reportComment(@Path("id") String momentId, @Path("commentId") String commentId, @Body Map<String, Object> reason);

    /**
     * 精华动态(MOMENTS_BEST)：maxId 为上一页最后一条的 id
     */
    @GET("/moments/best")
    Flowable<BestTimeLineModel> getBestMoments(@Query("momentCount") int count, @Query("momentSinceId") String sinceId,
                                               @Query("momentMaxId") String maxId);

    /**
     * 关注的人的动态(MOMENTS_FOLLOWING)
     */
    @GET("/moments/follow")
    Flowable<List<MomentInfo>> getFollowMoments(@Query("momentCount") int count, @Query("momentSinceId") String sinceId,
                                                @Query("momentMaxId") String maxId);

    /**
     * 推荐关注的用户(RECOMMENDED_USERS)
     */
    @GET("/users/recommendation")
    Flowable<List<UserRecommendation>> getRecommendations(@Query("count") int count);

    /**
     * 广告位
     */
    @GET("/ad")
    Flowable<List<AdModelResponse>> getAds(@Query("position") int position);

    /**
     * 用户主页(USER_MOMENTS)：资料、动态、相册、成就；动态与相册各自按 maxId 翻页
     */
    @GET("/users/{id}/moments")
    Flowable<TimeLineModel> getUserTimeline(@Path("id") String userId, @Query("momentCount") int momentCount,
                                            @Query("achievementCount") int achievementCount, @Query("albumCount") int albumCount,
                                            @Query("momentMaxId") String momentMaxId, @Query("albumMaxId") String albumMaxId);

    /**
     * 隐身访问某用户的主页
     */
    @PUT("/users/{id}/stealth")
    Completable stealth(@Path("id") String userId);

    /**
     * Reverses stealth with DELETE on the same path.
     */
    @DELETE("/users/{id}/stealth")
    Completable unstealth(@Path("id") String userId);

    /**
     * 财富值(wealth)或魅力值(charm)详情
     */
    @GET("/users/{id}/values")
    Flowable<UserValueModel> getUserValues(@Path("id") String userId);

    /**
     * 邀请组队：{userId, content}；对方关闭了组队功能时返回 2205
     */
    @POST(ApiUrls.TEAM_NOTIFICATIONS)
    Completable sendTeamNotification(@Body Map<String, String> body);

    /**
     * 开启组队功能
     */
    @PUT(ApiUrls.TEAMS_ON)
    Completable openTeam();

    /**
     * 当前登录用户的资料
     */
    @GET(ApiUrls.USERS)
    Flowable<MomentUserInfo> getSimpleUserInfo(@Query("team") boolean team, @Query("vip") boolean vip);

    /**
     * 其他用户的勋章墙(USER_ACHIEVEMENT_BY_ID)
     */
    @GET("/users/achievements/{id}")
    Flowable<NewAchievementResponse> getUserAchievements(@Path("id") String userId);
}
