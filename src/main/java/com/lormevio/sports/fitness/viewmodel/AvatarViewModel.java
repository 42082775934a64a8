/*
 * Uploads a picked image as a multipart form and, for avatars, saves the returned URL on the user
 * profile, reporting through BasePresenter's result codes. Both methods read the image from the
 * Uri only when the Flowable is subscribed and send it with the alternate ApiService. uploadAvatar
 * then chains a FitnessApi user update and signals REQ_UPLOAD_AVATAR when it completes.
 * uploadImage hands the upload response to its subscriber under REQ_UPLOAD_IMAGE.
 */
package com.lormevio.sports.fitness.viewmodel;

import android.net.Uri;
import android.text.TextUtils;

import com.lormevio.sports.fitness.api.FitnessApi;
import com.lormevio.sports.fitness.data.request.UserUpdateRequest;
import com.pelrorex.tryfits.common.base.BasePresenter;
import com.pelrorex.tryfits.common.base.SuccessEvent;
import com.pelrorex.tryfits.common.data.ResponseDatas.SourceResponse;
import com.pelrorex.tryfits.common.http.ApiService;
import com.pelrorex.tryfits.common.rxjava.HttpSubscriber;
import com.pelrorex.tryfits.common.utils.ImageUtils;

import org.reactivestreams.Publisher;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Function;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AvatarViewModel extends BasePresenter {
    public static final int REQ_UPLOAD_AVATAR = 0x00;
    public static final int REQ_UPLOAD_IMAGE = 0x01;

    public void uploadAvatar(Uri uri){
        // Emits a single request body and completes; the file is read inside subscribe, so nothing
        // happens until execution subscribes.
        Flowable<RequestBody> uploadBody = Flowable.create(new FlowableOnSubscribe<RequestBody>() {
            @Override
            public void subscribe(FlowableEmitter<RequestBody> e) throws Exception {
                // When the Uri gives no path, no bytes are read and the body goes out with only
                // the type field and no file part.
                String src = ImageUtils.getPathFromUri(getContext(), uri);
                byte[] bytes = null;
                if (!TextUtils.isEmpty(src)) {
                    bytes = ImageUtils.getImageBytes(src, getContext());
                }

                // The form always carries type "0"; the file part is named "file" with the file
                // name "headimage" and an image/jpeg body.
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("type", "0");
                if (bytes != null)
                    builder.addFormDataPart("file", "headimage", RequestBody.create(MediaType.parse("image/jpeg"), bytes));
                e.onNext(builder.build());
                e.onComplete();
            }
        }, BackpressureStrategy.ERROR);

        // Upload first, then the profile update; flatMap starts each step only after the previous
        // one emits.
        Flowable<Void> updateAvatarFlow = uploadBody.flatMap(new Function<RequestBody, Publisher<SourceResponse>>() {
            @Override
            public Publisher<SourceResponse> apply(RequestBody body) throws Exception {
                ApiService service = createAlternateService(ApiService.class);
                return service.uploadFile(body);
            }
        })
                .flatMap(new Function<SourceResponse, Publisher<Void>>() {
                    @Override
                    public Publisher<Void> apply(SourceResponse response) throws Exception {
                        UserUpdateRequest request = new UserUpdateRequest();
                        String imageUrl = response.getSourceUrl();
                        // An empty or missing URL leaves the avatar unset, so the update request
                        // goes out without an avatar.
                        if (!TextUtils.isEmpty(imageUrl))
                            request.setAvatar(imageUrl);
                        FitnessApi api = createService(FitnessApi.class);
                        Completable completable = api.updateUser(request);
                        // A Completable turned into a Flowable emits no items, so success can only
                        // be seen through onComplete.
                        return completable.toFlowable();
                    }
                });

        executeCached(updateAvatarFlow, new HttpSubscriber<Void>(getContext(), REQ_UPLOAD_AVATAR, this)
        {
            @Override
            public void onComplete() {
                // The super call runs the subscriber's own completion handling first; the success
                // event is posted here because no onNext ever fires on this chain.
                super.onComplete();
                AvatarViewModel.this.onResult(new SuccessEvent<>(REQ_UPLOAD_AVATAR));
            }
        });
    }

    /**
     * Builds the same form as uploadAvatar but stops after the upload, and the SourceResponse goes
     * to the plain subscriber.
     */
    public void uploadImage(Uri uri){
        Flowable<RequestBody> uploadBody = Flowable.create(new FlowableOnSubscribe<RequestBody>() {
            @Override
            public void subscribe(FlowableEmitter<RequestBody> e) throws Exception {
                String src = ImageUtils.getPathFromUri(getContext(), uri);
                byte[] bytes = null;
                if (!TextUtils.isEmpty(src)) {
                    bytes = ImageUtils.getImageBytes(src, getContext());
                }

                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("type", "0");
                if (bytes != null)
                    builder.addFormDataPart("file", "headimage", RequestBody.create(MediaType.parse("image/jpeg"), bytes));
                e.onNext(builder.build());
                e.onComplete();
            }
        }, BackpressureStrategy.ERROR);

        Flowable<SourceResponse> updateAvatarFlow = uploadBody.flatMap(new Function<RequestBody, Publisher<SourceResponse>>() {
            @Override
            public Publisher<SourceResponse> apply(RequestBody body) throws Exception {
                ApiService service = createAlternateService(ApiService.class);
                return service.uploadFile(body);
            }
        });

        execute(updateAvatarFlow, new HttpSubscriber(getContext(), REQ_UPLOAD_IMAGE, this));
    }
}
