/*
 * Shows one image in a zoomable PhotoView and saves it to the gallery on a long press. newInstance
 * stores the path in the arguments and onCreate copies it into imagePath. onCreateView then
 * inflates the layout and starts the Glide load, so the path is set before loading begins. Saving
 * runs through an RxJava Flowable on an io thread and reports back on the main thread. The saving
 * flag and the held Disposable stop overlapping saves. The owner can call releaseImage to drop the
 * Glide request bound to the view.
 */
package com.lormevio.sports.fitness.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lormevio.sports.fitness.utils.AppUtils;
import com.lormevio.sports.fitness.widget.photoview.PhotoView;
import com.pelrorex.tryfits.common.utils.ToastUtils;
import com.pelrorex.tryfits.common.utils.LogUtils;
import com.tryfits.fitness.R;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ImagePreviewFragment extends Fragment{
    private static final String IMAGE_PATH_KEY = "IMAGE_PATH";
    private PhotoView photoView;
    private String imagePath;
    /**
     * Holds the current save subscription, so that saveImage can dispose an earlier one before
     * storing the new one.
     */
    private Disposable saveDisposable = null;
    /**
     * While this is true, saveImage returns at once and extra long presses start no second save.
     * The error callback sets it back to false.
     */
    private boolean saving = false;
    private static final String TAG = "ImagePreviewFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View  view = inflater.inflate(R.layout.fragment_image_preview_layout, container, false);
        photoView = (PhotoView) view.findViewById(R.id.touch_image_view);
        loadImage();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments(getArguments());
    }

    private void readArguments(Bundle argument){
        // The argument bundle is not null-checked, so the fragment expects to be built through
        // newInstance.
        imagePath = argument.getString(IMAGE_PATH_KEY);
    }

    public void loadImage(){
            // SOURCE disk caching keeps the downloaded original on disk, and the default thumb is
            // shown until the image is ready. Both listener callbacks return false, so after the
            // log line Glide still delivers the image or the error to the target itself.
            Glide.with(this)
                    .load(imagePath)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.default_thumb_icon)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            if(e != null){
                                LogUtils.log(TAG, "onException "  + e + ", model = " + model);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            LogUtils.log(TAG, "onResourceReady " + " model = " + model);
                            return false;
                        }
                    })
                    .into(photoView);
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Saves the same path that was loaded. Returning false leaves the long-click
                    // event unconsumed.
                    saveImage(imagePath, v.getContext());
                    return false;
                }
            });

    }

    public void saveImage(final String path, final Context context){
        if(saving){
            return;
        }
        saving = true;
        // A subscription that is still running is disposed so that only one save subscription is
        // held at a time.
        if(saveDisposable != null && !saveDisposable.isDisposed()){
            saveDisposable.dispose();
        }
       // subscribeOn(io) keeps the gallery write off the main thread. observeOn(mainThread) runs
       // the toast and the flag reset on the UI thread.
       saveDisposable = createSaveObservable(path, context)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new Consumer<Integer>() {
                   @Override
                   public void accept(Integer integer) throws Exception {
                       ToastUtils.show(context, "图片已保存到本地");
                   }
               }, new Consumer<Throwable>() {
                   @Override
                   public void accept(Throwable throwable) throws Exception {
                       saving = false;
                   }
               });

    }


    /**
     * Calls AppUtils.saveImageToGallery and then emits a single 1, which only triggers the success
     * toast. An exception thrown by the save goes through Flowable.create to the subscriber's
     * error callback. Only one item is ever emitted, so the backpressure strategy does not come
     * into play.
     */
    private Flowable<Integer> createSaveObservable(final String path, final Context context){
        return Flowable.create(new FlowableOnSubscribe<Integer>() {
            @Override
            public void subscribe(FlowableEmitter<Integer> emitter) throws Exception {
                AppUtils.saveImageToGallery(path, context);
                emitter.onNext(1);
            }
        }, BackpressureStrategy.ERROR);
    }

    /**
     * Clears any Glide load or resource bound to photoView. Before onCreateView, photoView is null
     * and nothing happens.
     */
    public void releaseImage(){
        if(photoView != null) {
            Glide.clear(photoView);
        }
    }

    public static ImagePreviewFragment newInstance(String path){
        Bundle bundle = new Bundle();
        bundle.putString(IMAGE_PATH_KEY, path);
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
