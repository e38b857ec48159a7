/*
 * Shows the image whose file path arrives in the "imgpath" extra in a crop view. When the button
 * is pressed, it writes the crop as a JPEG to a folder named after the app on external storage,
 * uploads it as multipart field "picture", and posts the returned path on RxBus. Cropping runs on
 * the io scheduler and results are delivered on the main thread. The crop subscription is held in
 * subscriptions and released in onDestroy. Touching the crop view hides the button while a finger
 * drags.
 */
package com.pelvimex.xdk.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.lyft.android.scissors.CropView;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.bean.PicPathBean;
import com.pelvimex.xdk.net.Api;
import com.pelvimex.xdk.net.BaseObjectModel;
import com.pelvimex.xdk.net.BaseSubscriber;
import com.pelvimex.xdk.utils.rxjava.RxBus;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CropImgActivity extends Activity {

    private String imgpath;
    /**
     * 用于去订阅
     */
    CompositeSubscription subscriptions = new CompositeSubscription();

    @Bind(R.id.crop_view)
    CropView cropView;
    @Bind(R.id.crop_fab)
    List<View> buttons;
    private int selectedRatio = 0;
    /**
     * The two arrays are parallel, so index i's ratio goes with label i; index 2 pairs 1.5f with
     * "6:4". selectedRatio starts at index 0.
     */
    private static final float[] ASPECT_RATIOS = new float[]{0.0f, 1.0f, 1.5f, 16.0f / 9.0f};
    private static final String[] ASPECT_LABELS = new String[]{"Ø", "1:1", "6:4", "16:9"};
    /**
     * ButterKnife.apply calls this for each view in a list, and the index is ignored.
     */
    static final ButterKnife.Setter<View, Integer> VISIBILITY = new ButterKnife.Setter<View, Integer>() {
        @Override
        public void set(View view, Integer value, int index) {
            view.setVisibility(value);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_crop);
        // Binding must follow setContentView so that the bound ids exist in the view tree.
        ButterKnife.bind(this);

        imgpath = getIntent().getStringExtra("imgpath");
        Log.i("ceshi", "imgpath:" + imgpath);
        // An empty or missing path only shows a toast, and the crop view stays without a picture.
        if (!TextUtils.isEmpty(imgpath)) {
            Uri galleryPictureUri = Uri.fromFile(new File(imgpath));
            cropView.extensions()
                    .load(galleryPictureUri);
        } else {
            ToastUtils.showToastShort("获取图片失败，请重试");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the crop subscription so its callbacks do not run after the activity is destroyed.
        subscriptions.unsubscribe();
    }

    @OnClick(R.id.crop_fab)
    public void onCropClicked() {
        // Creating a directory to save our crop image
        File directory = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
        // mkdir creates only the last directory level, and its result is not checked.
        if (!directory.exists()) {
            directory.mkdir();
        }

        // Creating a file in that directory
        final File croppedFile = new File(directory, "cropped.jpg");

        // When the crop is ready
        Observable<Void> onSave =
                Observable
                        .from(cropView.extensions()
                                .crop()
                                .quality(60) // Quality of the resulting JPEG. 1-100, higher is better.
                                .format(Bitmap.CompressFormat.JPEG)
                                .into(croppedFile))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());


        // The success callback runs on the main thread once the JPEG is in croppedFile, and then
        // starts the upload.
        subscriptions.add(onSave.subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("image/*"), croppedFile);

                // The form field is "picture" and the part's file name is "cropped.jpg".
                MultipartBody.Part body =
                        MultipartBody.Part.createFormData("picture", croppedFile.getName(), requestFile);
                // The upload runs on the io scheduler and its result is handled on the main
                // thread.
                Api.getRetrofit().changehean(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                        .mainThread()).subscribe(new BaseSubscriber<BaseObjectModel<String>>(CropImgActivity.this) {
                    @Override
                    public void onNext(BaseObjectModel<String> model) {
                        super.onNext(model);
                        ToastUtils.showToastShort("修改成功");
                        // finish only schedules closing the activity, so the lines after it still
                        // build and post the bean.
                        finish();
                        PicPathBean picPathBean = new PicPathBean();
                        picPathBean.setPicpath(model.getApi_data());

                        // Carries the path returned by the server to any RxBus subscriber.
                        RxBus.getInstance().post(picPathBean);
                    }
                });


            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // No picture loaded, or the cropped file could not be written.
                ToastUtils.showToastShort("裁剪图片失败，请重试");
            }
        }));


    }

    /**
     * Only single-pointer touches on a loaded bitmap change the button: down and move hide it, and
     * any other action shows it again. Multi-touch events leave it as it is. The method returns
     * true for every event.
     */
    @OnTouch(R.id.crop_view)
    public boolean onTouchCropView(MotionEvent event) {
        if (event.getPointerCount() <= 1 && cropView.getImageBitmap() != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    ButterKnife.apply(buttons, VISIBILITY, View.INVISIBLE);
                    break;

                default:
                    ButterKnife.apply(buttons, VISIBILITY, View.VISIBLE);
                    break;
            }
        }

        return true;
    }

    /**
     * Hides the buttons while an animation runs and shows them again when it ends.
     */
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animator) {
            ButterKnife.apply(buttons, VISIBILITY, View.INVISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            ButterKnife.apply(buttons, VISIBILITY, View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    };

    /**
     * Auto-cancel is set only above JELLY_BEAN_MR2; on that version and below, the animator is
     * left unchanged.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    static void autoCancel(ObjectAnimator animator) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            animator.setAutoCancel(true);
        }
    }
}
