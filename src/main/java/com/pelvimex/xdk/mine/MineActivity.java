/*
 * Shows the signed-in user's profile screen: name, label, avatar and cache size, with rows that
 * open other screens, clear the cache, check for a new version, log out, or change the avatar.
 * initView fills the views from UserManager, or sends the user to LoginActivity when no user is
 * stored. It also subscribes to PicPathBean events, so that a posted path replaces the picture and
 * is saved back into the stored user. releaseResource ends that subscription. A click on the
 * picture offers camera or gallery, and onActivityResult turns the result into a file path through
 * doPhoto and getRealFilePath, then hands it to CropImgActivity. Cache clearing runs on a worker
 * thread and reports success through the handler, while logout signs out from the server and then
 * from EMClient before clearing the stored user.
 */
package com.pelvimex.xdk.mine;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.base.BaseActivity;
import com.pelvimex.xdk.bean.AccountMarketBean;
import com.pelvimex.xdk.bean.LoginDataBean;
import com.pelvimex.xdk.bean.PicPathBean;
import com.pelvimex.xdk.bean.VersionBean;
import com.pelvimex.xdk.customer.MyQrCodeActivity;
import com.pelvimex.xdk.dialog.LoadingDialog;
import com.pelvimex.xdk.dialog.NoticeDialog;
import com.pelvimex.xdk.dialog.SelectpicDialog;
import com.pelvimex.xdk.login.LoginActivity;
import com.pelvimex.xdk.net.Api;
import com.pelvimex.xdk.net.BaseObjectModel;
import com.pelvimex.xdk.net.BaseSubscriber;
import com.pelvimex.xdk.service.DemoService;
import com.pelvimex.xdk.utils.CacheDataManager;
import com.pelvimex.xdk.utils.CommonUtils;
import com.pelvimex.xdk.utils.CropImgActivity;
import com.pelvimex.xdk.utils.ToastUtils;
import com.pelvimex.xdk.utils.UserManager;
import com.pelvimex.xdk.utils.rxjava.RxBus;
import com.pelvimex.xdk.widget.CircleImageView;
import com.pelvimex.xdk.widget.TextDrawable;
import com.utils.multi_image_selector.utils.FileUtils;

import java.io.File;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MineActivity extends BaseActivity {


@Bind(R.id.minepic)
CircleImageView minepic;
@Bind(R.id.minename)
TextView minename;
@Bind(R.id.mineposition)
TextView mineposition;
@Bind(R.id.logindate)
TextView logindate;
@Bind(R.id.logintime)
TextView logintime;
@Bind(R.id.mineearn)
TextView mineearn;
@Bind(R.id.earnlayout)
RelativeLayout earnlayout;
@Bind(R.id.customerphonelayout)
RelativeLayout customerphonelayout;
@Bind(R.id.schedulelayout)
RelativeLayout schedulelayout;
@Bind(R.id.feedbacklayout)
RelativeLayout feedbacklayout;
@Bind(R.id.qr_codelayout)
RelativeLayout qrCodelayout;
@Bind(R.id.clearlayout)
RelativeLayout clearlayout;
@Bind(R.id.updatelayout)
RelativeLayout updatelayout;
@Bind(R.id.logoutlayout)
RelativeLayout logoutlayout;
@Bind(R.id.clearsize)
TextView clearsize;

    /**
     * Loading dialog for cache clearing. It is created on the first clear and shown again by each
     * later one.
     */
    private LoadingDialog mMDialog;


    @Override
    protected int getLayoutId() {
        // Layout whose ids the binder looks up, so every bound id must exist in it.
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        String name;
        // With no stored user the screen starts LoginActivity and returns. Because of that early
        // return, the later getUser() calls can rely on a non-null user.
        if (UserManager.getIns().getUser()!=null) {
            LoginDataBean userdata = UserManager.getIns().getUser();
            AccountMarketBean accountMarket = userdata.getAccountMarket();
            name = userdata.getName();
            // The name and the label are written only when non-empty; otherwise the layout's own
            // text stays.
            if (!TextUtils.isEmpty(name) && name != null) {
                minename.setText(name);
            }
            if (accountMarket != null) {
                String label = accountMarket.getLabel();
                if (!TextUtils.isEmpty(label) && label != null) {
                    mineposition.setText(label);
                }
            }
            try {
                // getTotalCacheSize returns the size as text. The same text is shown in the clear
                // dialog and compared again after clearing. On failure the layout's text is kept.
                clearsize.setText(CacheDataManager.getTotalCacheSize(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            startActivity(new Intent(this,LoginActivity.class));
            finish();
            return;
        }
         name = UserManager.getIns().getUser().getName();
        // A null name becomes empty, so the substring calls below work on a zero-length string.
        if (name == null) {
            name = "";
        }
        String namepic;
        // Avatar text keeps the last two characters: "Alice" gives "ce", a two-character name is
        // used whole, and an empty name gives empty text.
        if (name.length()>2) {
            namepic = name.substring(name.length() - 2);
        }else {
            namepic = name;
        }
        // The colour comes from the last character of the name (an empty name has none). Any result
        // that Color.parseColor rejects drops to the grey avatar in the catch below.
        String namecolor = CommonUtils.convertStringToUTF8(name.substring(Math.max(name.length()-1, 0), name.length()));
        TextDrawable avatarDrawable;

            try {
             avatarDrawable = TextDrawable.builder().beginConfig()
                        .fontSize(CommonUtils.dpToPx(this, 20))
                        .textColor(Color.WHITE)
                        .endConfig()
                        .buildRound(namepic, Color.parseColor("#" + namecolor));
            } catch (Exception e) {
                e.printStackTrace();
                avatarDrawable = TextDrawable.builder().beginConfig()
                        .fontSize(CommonUtils.dpToPx(this, 20))
                        .textColor(Color.WHITE)
                        .endConfig()
                        .buildRound(namepic, Color.GRAY);
            }
        // Copied into a final local so that the anonymous Glide listeners can capture it.
        final TextDrawable finalAvatarDrawable = avatarDrawable;
        // Glide loads the stored picture into minepic. Only when loading fails is the lettered
        // drawable set as the background. Returning false from both callbacks leaves Glide's own
        // handling of the result unchanged.
        Glide.with(this).load(UserManager.getIns().getUser().getPicture()).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                minepic.setBackgroundDrawable(finalAvatarDrawable);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }
        }).into(minepic);
        // Each PicPathBean posted on RxBus is delivered on the main thread. A non-null path is
        // loaded with the same fallback and then stored as the user's picture, so the next
        // initView loads it from UserManager.
        mSubscribe = RxBus.getInstance().toObserverable(PicPathBean.class).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<PicPathBean>() {
                            @Override
                        public void call(PicPathBean picPathBean) {
                         String path = picPathBean.getPicpath();
                        if (path!=null){
                            Glide.with(MineActivity.this).load(path).listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    minepic.setBackgroundDrawable(finalAvatarDrawable);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                                    return false;
                                }
                            }).into(minepic);
                         LoginDataBean loginDataBean = UserManager.getIns().getUser();
                            loginDataBean.setPicture(path);
                            UserManager.getIns().saveUserInfo(loginDataBean);
                            }

                         }
                         });
    }

    @OnClick({R.id.back_image, R.id.minepic, R.id.earnlayout, R.id.customerphonelayout, R.id.schedulelayout, R.id.feedbacklayout,R.id.qr_codelayout, R.id.clearlayout, R.id.updatelayout,R.id.logoutlayout})
    public void onViewClicked(View view) {
        Intent intent=new Intent();
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.minepic:
                // Position 0 from the dialog takes a photo and position 1 picks one from the
                // gallery. The dialog is dismissed only in those two cases.
                final SelectpicDialog selectpicDialog = new SelectpicDialog(this, R.style.Theme_Light_NoTitle_Dialog);
                selectpicDialog.setonChoose(new SelectpicDialog.OnCallBack() {
                    @Override
                    public void onChoose(int position) {
                        switch (position) {
                            case 0:
                                    takePhoto();
                                selectpicDialog.dismiss();
                                break;
                            case 1:
                                pickPhoto();
                                selectpicDialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                });
                selectpicDialog.show();
                break;
            case R.id.feedbacklayout:
                intent.setClass(this,FeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.qr_codelayout:
                intent.setClass(this,MyQrCodeActivity.class);
                startActivity(intent);
                break;
            case R.id.clearlayout:
                // noticeDialog is reassigned here, in the logout case and in getNewVersionUrl. The
                // confirm message includes the size text currently shown in clearsize.
                noticeDialog = new NoticeDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noticeDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMDialog == null) {
                            mMDialog = new LoadingDialog(MineActivity.this);
                            mMDialog.setCancelable(true);
                            mMDialog.setCanceledOnTouchOutside(false);
                        }
                        mMDialog.show();
                        // Clearing runs off the main thread. The size is read again only after the
                        // one-second sleep, and a zero size is passed as message 0 to the handler,
                        // which updates clearsize on the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    CacheDataManager.clearAllCache(MineActivity.this);
                                    Thread.sleep(1000);
                                    // Success is reported only when the new size text starts with
                                    // "0". Otherwise only the loading dialog is closed.
                                    if (CacheDataManager.getTotalCacheSize(MineActivity.this).startsWith("0")) {
                                        handler.sendEmptyMessage(0);
                                    } else if (mMDialog != null) {
                                        mMDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    if (mMDialog != null) {
                                        mMDialog.dismiss();
                                    }
                                    ToastUtils.showToastShort("清除失败，请重试");
                                }
                            }
                        }).start();
                       // The confirm dialog closes at once, while the loading dialog stays open
                       // until the worker thread or the handler dismisses it.
                       noticeDialog.dismiss();

                    }
                }).setMessage("缓存大小为"+clearsize.getText().toString().trim()+"，是否清理缓存？").setDialogTitle("提示");
                noticeDialog.show();
                break;
            case R.id.updatelayout:
                // The version check starts with a storage permission request; see getNewVersion.
                getNewVersion();
                break;
            case R.id.logoutlayout:
                // Server logout comes first. Only its onNext goes on to HxLogout, so the stored
                // user is kept unless the server call delivers a result.
                noticeDialog = new NoticeDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noticeDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
//                        注销用户
                        Api.getRetrofit().loginOut()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber<BaseObjectModel<Boolean>>(MineActivity.this) {
                                    @Override
                                    public void onNext(BaseObjectModel<Boolean> booleanBaseObjectModel) {
                                        super.onNext(booleanBaseObjectModel);
                                        ToastUtils.showToastShort("注销成功");
                                        HxLogout();
                                    }
                                });
                      noticeDialog.dismiss();
                    }
                }).setMessage("确定要注销登录？").setDialogTitle("提示");
                noticeDialog.show();
                break;
        }
    }

    /**
     * The stored user is cleared and LoginActivity is started only after the chat logout succeeds.
     * On error a toast is shown, and both the user data and this screen remain.
     */
    private void HxLogout() {
//        环信退出登录
        EMClient.getInstance().logout(false, new EMCallBack() {
            @Override
            public void onSuccess() {
//                            重新登录获取信息
                UserManager.getIns().clearUserInfo();
                startActivity(new Intent(MineActivity.this, LoginActivity.class));
                finish();
            }
            @Override
            public void onError(int i, String s) {
                ToastUtils.showToastShort("退出环信失败!");
            }
            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    /**
     * Write-storage permission is requested before the version query. If it is denied, a toast is
     * shown and no request is sent.
     */
    private void getNewVersion() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                     @Override
                     public void call(Boolean aBoolean) {
                         if (aBoolean) {
                             getNewVersionUrl();
                         } else {
                             ToastUtils.showToastShort("没有文件写入权限");
                         }
                     }
                 });
    }

    private void getNewVersionUrl() {
        // Sends the installed version code as text. A non-empty code in api_data is treated as a
        // newer version, and confirming starts DemoService with that version's url under
        // "downloadUrl". Any other reply shows api_message as a toast.
        Api.getRetrofit().getVersion(CommonUtils.getVersionCode(this)+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseObjectModel<VersionBean>>(this) {
                    @Override
                    public void onNext(final BaseObjectModel<VersionBean> versionBeanBaseObjectModel) {
                        super.onNext(versionBeanBaseObjectModel);
                        if (versionBeanBaseObjectModel.getApi_data() != null && !TextUtils.isEmpty(versionBeanBaseObjectModel.getApi_data().getCode())) {
                            noticeDialog = new NoticeDialog(MineActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    noticeDialog.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent =new Intent();
                                    intent.setClass(MineActivity.this,DemoService.class);
                                    intent.putExtra("downloadUrl",versionBeanBaseObjectModel.getApi_data().getUrl());
                                    startService(intent);
                                    noticeDialog.dismiss();
                                }
                            }).setMessage("您有新的版本，是否更新").setDialogTitle("提示");
                            noticeDialog.show();
                        } else {
                            ToastUtils.showToastShort(versionBeanBaseObjectModel.api_message);
                        }

                   }
                });
    }

    /**
     * Request codes that onActivityResult and doPhoto use to tell camera results from gallery
     * results.
     */
    private static final int TAKE_PHOTO_AV_TAR = 1002;
    private static final int PICTURE_AV_TAR = 1003;
    private String  mCameraFilePath,picPath;
    /**
     * File created by createCameraIntent as the camera's output target. doPhoto reads its path, or
     * deletes the file when no photo was taken.
     */
    private File mTmpFile;
    /**
     * Built during construction on the main thread, so handleMessage runs there even though the
     * clearing thread sends the message.
     */
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ToastUtils.showToastShort("清除缓存成功");
                    try {
                        // Shows the re-measured size, or a zero text if measuring fails, and then
                        // closes the loading dialog.
                        clearsize.setText(CacheDataManager.getTotalCacheSize(MineActivity.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                        clearsize.setText("0M");
                    }
                    if (mMDialog != null) {
                        mMDialog.dismiss();
                    }
                    break;
            }
        }
    };
    /**
     * Holds only the latest notice dialog, since each dialog replaces the reference.
     * releaseResource can therefore close only that one.
     */
    private NoticeDialog noticeDialog;
    /**
     * Subscription to PicPathBean events, set in initView.
     */
    private Subscription mSubscribe;
    @Override
    protected void releaseResource() {
        super.releaseResource();
        try {
            if (noticeDialog!=null&&noticeDialog.isShowing()){
                noticeDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mSubscribe!=null&&!mSubscribe.isUnsubscribed()){
            mSubscribe.unsubscribe();
        }
    }


    private void takePhoto() {
        // The camera is offered only when external storage is mounted, because the output file is
        // created there.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Without a camera app createCameraIntent has shown its toast and nothing is started.
            try {
                startActivityForResult(createCameraIntent(), TAKE_PHOTO_AV_TAR);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "内存卡不存在", Toast.LENGTH_SHORT).show();
        }
    }

    private void pickPhoto() {
        try {
            // Any exception from starting the picker is caught and printed, so the screen stays
            // open.
            startActivityForResult(createDefaultOpenableIntent(), PICTURE_AV_TAR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private Intent createCameraIntent() {

        // The intent is returned even when no camera app resolves it. In that case no output file
        // is created and the caller's start fails.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //判断当前设备拍照
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            mTmpFile = FileUtils.createFile();
            // EXTRA_OUTPUT makes the camera write the full image into mTmpFile, so doPhoto takes
            // the path from that file instead of from the returned intent.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
        } else {
            Toast.makeText(this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
        }
        return cameraIntent;
    }

    /**
     * 从相册选择图片
     *
     * @return Intent
     */
    private Intent createDefaultOpenableIntent() {
        // Images pick intent-start .
        Intent imageIntent = new Intent(Intent.ACTION_PICK, null);
        // ACTION_PICK on the external image collection returns the chosen image as a URI in the
        // result's data.
        imageIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return imageIntent;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results reach doPhoto. The superclass still receives every result.
        if (resultCode == Activity.RESULT_OK) {
            doPhoto(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Works out picPath from the request code. When it is non-empty, the path is passed to
     * cropimg.
     */
    private void doPhoto(int requestCode, int resultCode, Intent intent) {
            Uri uri = null;
            if (intent != null && resultCode == Activity.RESULT_OK) {
                uri = intent.getData();
            }
            // Gallery result: picPath is reset and then filled from the returned URI.
            if (requestCode == PICTURE_AV_TAR) {
                picPath = "";
                if (uri == null && intent == null && resultCode == RESULT_OK) {
                    try {
                        File tmpFile = new File(mCameraFilePath);
                        if (tmpFile.exists()) {
                            uri = Uri.fromFile(tmpFile);
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                            picPath = uri.getPath();
                            Log.i("ceshi","picPath1:"+picPath);
                            if (TextUtils.isEmpty(picPath)) {
                                ToastUtils.showToastShort("图片获取失败，请重试"+"1");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToastShort("图片解析失败，请重试");
                        finish();
                    }
                } else {
                    try {
                        // getRealFilePath resolves the picked URI. A null or unresolvable URI
                        // leaves picPath empty, and the empty path gets a toast.
                        picPath = getRealFilePath(this, uri);
                        Log.i("ceshi","picPath2:"+picPath);
                        if (TextUtils.isEmpty(picPath)) {
                            ToastUtils.showToastShort("图片获取失败，请重试"+"2");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToastShort("图片解析失败，请重试");
                        finish();
                    }
                }
            } else if (requestCode == TAKE_PHOTO_AV_TAR) {
                picPath = "";
                //拍照成功
                if (resultCode == Activity.RESULT_OK) {
                    if (mTmpFile != null) {
                        picPath = mTmpFile.getAbsolutePath();
                        Log.i("ceshi","picPath3:"+picPath);
                    }
                } else {
                    //如果取消拍照则删除原本创建的文件
                    if (mTmpFile != null && mTmpFile.exists()) {
                        mTmpFile.delete();
                    }
                }
                if (TextUtils.isEmpty(picPath)) {
                    ToastUtils.showToastShort("图片获取失败，请重试"+"2");
                }
            }
            // An empty path stops the flow here; the toasts above have already reported it.
            if (!TextUtils.isEmpty(picPath)){
                cropimg(picPath);
            }
    }

    private void cropimg(String picPath) {
        // The chosen path goes to CropImgActivity under the "imgpath" key.
        startActivity(new Intent(this,CropImgActivity.class).putExtra("imgpath",picPath));

    }

    public static String getRealFilePath(final Context context, final Uri uri) {
        Log.i("ceshi","null == uri:"+(null == uri));
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();

        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row or the column was found.
                cursor.close();
            }
        }
        return data;
    }

}
