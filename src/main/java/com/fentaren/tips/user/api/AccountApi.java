package com.fentaren.tips.user.api;

import com.fentaren.common.entity.UserLoginResult;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.tips.user.entity.AppVersion;
import com.fentaren.tips.user.entity.ForgetPwdPneResult;
import com.fentaren.tips.user.entity.RegisterResult;
import com.fentaren.tips.user.entity.ThirdQuickLoginResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 用户账号相关操作
 */
public interface AccountApi {

    /**
     * 用户登出
     */
    @POST("/custom/logout.do")
    Observable<BaseEntity> logout(@Query("userType") String userType);

    /**
     * 用户登录
     */
    @POST("/custom/login.do")
    Observable<BaseEntity<UserLoginResult>> login(@QueryMap Map<String, String> loginAction);

    /**
     * 上传头像
     */
    @Multipart
    @POST("/custom/upLoadPhoto.do")
    Observable<BaseEntity<String>> uploadPhoto(@Part MultipartBody.Part file);

    /**
     * 检测手机号码是否注册过
     */
    @GET("/public/checkPhone.do")
    Observable<BaseEntity> checkPhone(@QueryMap Map<String, String> checkAction);

    /**
     * 获取短信验证码
     */
    @POST("/public/sendSms.do")
    Observable<BaseEntity> sendSms(@QueryMap Map<String, String> checkAction);

    /**
     *  第二阶段 - 获取短信验证码
     */
    @POST("/public/sendSmsSec.do")
    Observable<BaseEntity> sendSmsSecondary(@QueryMap Map<String, String> checkAction);

    /**
     * 用户注册
     */
    @POST("/custom/register.do")
    Observable<BaseEntity<RegisterResult>> register(@QueryMap Map<String, String> registerAction);

    /**
     * 用户忘记密码第一部获取密码的第一步
     */
    @POST("/public/findPwdOneStep.do")
    Observable<BaseEntity<ForgetPwdPneResult>> findPasswordStepOne(@QueryMap Map<String, String> forgetAction);

    /**
     * 用户忘记密码第一部获取密码的第二步
     */
    @POST("/public/findPwdTwoStep.do")
    Observable<BaseEntity> findPasswordStepTwo(@QueryMap Map<String, String> forgetAction);

    /**
     * 修改昵称
     */
    @POST("/custom/modifyNickId.do")
    Observable<BaseEntity> modifyNickname(@QueryMap Map<String, String> nickAction);

    /**
     * 解除手机绑定
     */
    @POST("/custom/unBindPhone.do")
    Observable<BaseEntity> unbindPhone(@QueryMap Map<String, String> phoneAction);

    /**
     * 绑定手机
     */
    @POST("/custom/bindPhone.do")
    Observable<BaseEntity> bindPhone(@QueryMap Map<String, String> phoneAction);

    /**
     * 第三方登录
     */
    @POST("/custom/quickLogin.do")
    Observable<BaseEntity<ThirdQuickLoginResult>> quickLogin(@QueryMap Map<String, String> loginAction);

    /**
     * 第三方登陆是否存在手机号码
     */
    @POST("/custom/checkQuickBind.do")
    Observable<BaseEntity> checkQuickBind(@QueryMap Map<String, String> loginAction);

    /**
     * 第三方登陆绑定已有账号
     */
    @POST("/custom/bindQuick.do")
    Observable<BaseEntity<UserLoginResult>> bindQuick(@QueryMap Map<String, String> loginAction);

    /**
     * 第三方登陆没有帐号，注册新帐号
     */
    @POST("/custom/quickRegist.do")
    Observable<BaseEntity<RegisterResult>> quickRegister(@QueryMap Map<String, String> loginAction);

    /**
     * 检查app更新
     */
    @POST("/custom/app/checkUserVersion.do")
    Observable<BaseEntity<AppVersion>> checkAppVersion(@QueryMap Map<String, String> map);

    /**
     * 修改密码
     */
    @POST("/public/modifyPassword.do")
    Observable<BaseEntity<Object>> modifyPassword(@QueryMap Map<String, String> map);
}
