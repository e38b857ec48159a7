/*
 * Shows the user's QR code picture fetched from the server and lets the user save it to external
 * storage and the media gallery, or share it. initView starts the fetch, and its reply fills
 * imageUrl, which both the save and share actions read, so they act on the same address the
 * picture was loaded from. Saving downloads the bytes again through Retrofit while a loading
 * dialog is shown, writes them to a timestamp-named file and registers that file with the gallery.
 */
package com.pelvimex.xdk.customer;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.base.BaseActivity;
import com.pelvimex.xdk.dialog.LoadingDialog;
import com.pelvimex.xdk.net.Api;
import com.pelvimex.xdk.net.BaseObjectModel;
import com.pelvimex.xdk.net.BaseSubscriber;
import com.pelvimex.xdk.utils.ToastUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyQrCodeActivity extends BaseActivity {


    @Bind(R.id.back)
    ImageView back;

    @Bind(R.id.save_qrcode)
    RelativeLayout saveQrcode;
    @Bind(R.id.share_qrcode)
    RelativeLayout shareQrcode;
    @Bind(R.id.qrcodeimg)
    ImageView qrcodeimg;

    /**
     * Created on the first save and reused for later ones.
     */
    private LoadingDialog mDialog;
    /**
     * Holds the picture address from the last reply, made absolute by getQrCode; it is null before
     * that reply arrives.
     */
    String imageUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myqrcode;
    }

    @Override
    protected void initView() {
        getQrCode();
    }


    /**
     * Requests the QR address on an IO thread and handles the reply on the main thread, so Glide
     * can load into the image view there. The same default picture is shown while loading and on
     * error.
     */
    private void getQrCode() {
        Api.getRetrofit().qrcode()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseSubscriber<BaseObjectModel<String>>(this) {
            @Override
            public void onNext(BaseObjectModel<String> stringBaseObjectModel) {
                super.onNext(stringBaseObjectModel);
                imageUrl = stringBaseObjectModel.getApi_data();
                if(stringBaseObjectModel.getApi_data().contains("http")){
                    Glide.with(MyQrCodeActivity.this).load(stringBaseObjectModel.getApi_data()).error(R.mipmap.def_img_big).placeholder(R.mipmap.def_img_big).dontAnimate().into(qrcodeimg);
                }else {
                    // Saving and sharing use the same full address as the picture.
                    imageUrl = "http://" + stringBaseObjectModel.getApi_data();
                    Glide.with(MyQrCodeActivity.this).load("http://"+stringBaseObjectModel.getApi_data()).error(R.mipmap.def_img_big).placeholder(R.mipmap.def_img_big).dontAnimate().into(qrcodeimg);
                }
            }
        });

    }

    /**
     * One handler serves all three clickable views, which are told apart by id.
     */
    @OnClick({R.id.back, R.id.save_qrcode, R.id.share_qrcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.save_qrcode:
                download();
                break;
            case R.id.share_qrcode:
                showShare();
                break;
        }
    }

    /**
     * Shares by image address rather than by the saved file, so it relies on imageUrl from a
     * finished load.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();

        oks.disableSSOWhenAuthorize();
        oks.setImageUrl(imageUrl);
        oks.show(this);
    }

    /**
     * The dialog can be dismissed with back but not by touching outside it. Each outcome of the
     * call below dismisses it if it is still showing.
     */
    private void download() {
        if (mDialog == null) {
            mDialog = new LoadingDialog(this);
        }
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        Call<ResponseBody> call = Api.getRetrofit().downloadFile(imageUrl);
        // Retrofit runs enqueue callbacks on the Android main thread, so the toasts and the dialog
        // can be touched directly here.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    ToastUtils.showToast(MyQrCodeActivity.this, "下载二维码失败", Toast.LENGTH_SHORT);
                } else {
                    try {
                        // Files go into a folder named after the app at the root of external
                        // storage. Naming each file by the current milliseconds plus .jpg gives
                        // repeated saves separate files.
                        File albumFile = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
                        if (!albumFile.exists()) {
                            albumFile.mkdir();
                        }

                        final String filename = System.currentTimeMillis() + ".jpg";
                        File destFile = new File(albumFile, filename);
                        // The streams are closed however the copy ends.
                        try (InputStream is = response.body().byteStream();
                             FileOutputStream fos = new FileOutputStream(destFile);
                             BufferedInputStream bis = new BufferedInputStream(is)) {
                            // Copies in 5120-byte chunks until read returns -1 at the end of the
                            // stream.
                            byte[] buffer = new byte[5 * 1024];
                            int len;
                            while ((len = bis.read(buffer)) != -1) {
                                fos.write(buffer, 0, len);
                                fos.flush();
                            }
                        }
                        ToastUtils.showToast(MyQrCodeActivity.this, "二维码保存成功", Toast.LENGTH_SHORT);
                        // Reached only when the copy finished without an IOException.
                        saveImageToGallery(destFile);

                    } catch (IOException e) {
                        // A failed folder, file or copy step shows the exception message. The
                        // finally block below dismisses the dialog on success and failure alike.
                        e.printStackTrace();
                        ToastUtils.showToast(MyQrCodeActivity.this, e.getMessage(), Toast.LENGTH_SHORT);
                    }finally {

                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                ToastUtils.showToast(MyQrCodeActivity.this, "下载二维码失败", Toast.LENGTH_SHORT);

            }
        });
    }

    /**
     * Registers the saved file with the gallery in two steps. insertImage adds an entry to
     * MediaStore, then the scanner broadcast indexes the file at its own path. The broadcast is
     * still sent when insertImage cannot find the file.
     */
    private void saveImageToGallery(File file) {
        // 其次把文件插入到系统图库
        try {
            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file.getName(), null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        this.sendBroadcast(intent);
    }
}
