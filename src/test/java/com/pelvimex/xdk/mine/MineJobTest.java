/*
 * Checks the profile screen and the jobs it starts: showing the saved user, changing the avatar
 * from the gallery or the camera through the crop screen, sending feedback, clearing the cache,
 * downloading an update and logging out. Each test signs in a distinct phone number through the
 * harness, opens the profile activity or the profile fragment in a bare host, and drives it by
 * clicks on dialogs Robolectric keeps. Started activities are only recorded, so the tests read the
 * next started intent and launch the following screen themselves. The harness's server records
 * uploads, feedback and calls, which the tests read back to check what was sent. MediaScanner
 * stands in for the media store when the camera needs a file, and the private helpers write files,
 * draw a JPEG and download a URL.
 */
package com.pelvimex.xdk.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.pelvimex.xdk.AppHarness;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.bean.LoginDataBean;
import com.pelvimex.xdk.dialog.NoticeDialog;
import com.pelvimex.xdk.login.LoginActivity;
import com.pelvimex.xdk.main.MainActivity;
import com.pelvimex.xdk.net.Api;
import com.pelvimex.xdk.service.DemoService;
import com.pelvimex.xdk.utils.CropImgActivity;
import com.pelvimex.xdk.utils.UserManager;
import com.pelvimex.xdk.widget.TextDrawable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** My profile, avatar, feedback, cache, update and log out (the QR code is in customer.MyQrCodeJobTest). */
public class MineJobTest extends AppHarness {
    /**
     * The Robolectric application, used for files, permissions, the package manager and the
     * notification manager in every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void profileShowsTheSavedUserFromTheHomeTile() throws Exception {
        login("13900150001");
        // 2048 bytes at 1024 per K are what the size label shows as 2.00K.
        write(new File(app.getCacheDir(), "pages.tmp"), 2048);
        click(start(MainActivity.class).findViewById(R.id.layout6));
        MineActivity mine = startNext(MineActivity.class);
        assertEquals("顾问0001", text(mine, R.id.minename));
        assertEquals("置业顾问", text(mine, R.id.mineposition));
        assertEquals("2.00K", text(mine, R.id.clearsize));
        ImageView avatar = mine.findViewById(R.id.minepic);
        // The avatar is drawn as a TextDrawable; it is set asynchronously, so the test waits for
        // it.
        await(() -> avatar.getBackground() instanceof TextDrawable);
    }

    @Test
    public void aUserWithoutANameOrMarketIsShown() throws Exception {
        // The logged-in user is turned into JSON so single fields can be blanked or dropped and
        // saved back through Gson.
        JsonObject user = new Gson().toJsonTree(login("13900150010")).getAsJsonObject();
        user.addProperty("name", "");
        UserManager.getIns().saveUserInfo(new Gson().fromJson(user, LoginDataBean.class));
        ImageView avatar = start(MineActivity.class).findViewById(R.id.minepic);
        await(() -> avatar.getBackground() instanceof TextDrawable);

        // Removing a field makes Gson leave it null, a different case from the empty name above.
        user.remove("name");
        user.remove("accountMarket");
        UserManager.getIns().saveUserInfo(new Gson().fromJson(user, LoginDataBean.class));
        assertFalse(start(MineActivity.class).isFinishing());
        // The fragment form of the profile must also get through its whole lifecycle with those
        // fields missing.
        hostTheProfileTab().pause().stop().destroy();
    }

    @Test
    public void withoutASavedUserTheProfileGoesToLogin() {
        UserManager.getIns().clearUserInfo();
        MineActivity mine = start(MineActivity.class);
        assertTrue(mine.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void changeTheAvatarWithAGalleryPicture() throws Exception {
        login("13900150002");
        MineActivity mine = start(MineActivity.class);
        click(mine.findViewById(R.id.minepic));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_photo));
        // The gallery request goes out for a result, so the test answers it below with a Uri to a
        // real photo file.
        Intent pick = shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = photo(new File(app.getExternalFilesDir(null), "gallery.jpg"));
        shadowOf(mine).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        CropImgActivity crop = startNext(CropImgActivity.class);
        click(crop.findViewById(R.id.crop_fab));
        await(crop::isFinishing);
        assertEquals("修改成功", toast());
        String url = UserManager.getIns().getUser().getPicture();
        // The new avatar URL must point into the server's upload area, so the picture went through
        // the upload.
        assertTrue(url, url.startsWith(server.root() + "upload/"));
        byte[] uploaded = fetch(url);
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the server holds the cropped picture as
        // a JPEG.
        assertEquals((byte) 0xFF, uploaded[0]);
        assertEquals((byte) 0xD8, uploaded[1]);
        ImageView avatar = mine.findViewById(R.id.minepic);
        await(() -> avatar.getDrawable() instanceof GlideDrawable);
    }

    @Test
    public void theCameraHandsItsPictureToTheCropScreenWhichNeedsOne() throws Exception {
        login("13900150003");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MineActivity mine = start(MineActivity.class);
        // With activity checking on, starting an intent nothing resolves fails the way it would on
        // a device, which drives the no-camera toast.
        shadowOf(app).checkActivities(true); // a device starts only what it can resolve
        click(mine.findViewById(R.id.minepic));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_photo));
        assertEquals("没有可用的相机", toast());
        assertNull(shadowOf(mine).getNextStartedActivityForResult());

        // Registering a resolver for the capture action and a provider under the media store
        // authority lets the second attempt get past both checks.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        click(mine.findViewById(R.id.minepic));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_photo));
        Intent capture = shadowOf(mine).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        photo(new File(output.getPath()));
        // The result carries no data, as a camera that writes to EXTRA_OUTPUT may return; the crop
        // screen must still get the output path as imgpath.
        shadowOf(mine).receiveResult(capture, Activity.RESULT_OK, null);
        Intent crop = nextStarted();
        assertEquals(CropImgActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(output.getPath(), crop.getStringExtra("imgpath"));

        // Started without imgpath, the crop screen reports the missing picture at once and fails
        // again when asked to crop.
        CropImgActivity empty = start(CropImgActivity.class);
        assertEquals("获取图片失败，请重试", toast());
        click(empty.findViewById(R.id.crop_fab));
        await(() -> "裁剪图片失败，请重试".equals(toast()));
    }

    @Test
    public void submitFeedbackFromTheProfile() throws Exception {
        login("13900150004");
        click(start(MineActivity.class).findViewById(R.id.feedbacklayout));
        FeedBackActivity feedback = startNext(FeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.feedbackedit)).setText("希望增加客户分组");
        // The sample text has 8 characters, so the counter reads 8/200.
        assertEquals("8/200", text(feedback, R.id.feed_back_txt_count));
        click(feedback.findViewById(R.id.commit));
        await(feedback::isFinishing);
        assertEquals("提交成功", toast());

        // The newest feedback the server holds is the one just sent; with it come the app version,
        // system name, system version and device model.
        Map<String, String> held = server.feedback().get(server.feedback().size() - 1);
        assertEquals("希望增加客户分组", held.get("content"));
        assertEquals("1.0", held.get("terminalVersion"));
        assertEquals("Android", held.get("system"));
        assertEquals(Build.VERSION.RELEASE, held.get("systemVersion"));
        assertEquals(Build.MODEL, held.get("phoneName"));
    }

    @Test
    public void feedbackMustBeFilledAndIsCappedAt200() throws Exception {
        login("13900150005");
        FeedBackActivity feedback = start(FeedBackActivity.class);
        EditText edit = feedback.findViewById(R.id.feedbackedit);
        // Spaces alone count as empty and are refused before any request.
        edit.setText("   ");
        click(feedback.findViewById(R.id.commit));
        assertEquals("请填写内容", toast());

        char[] long230 = new char[230];
        Arrays.fill(long230, '好');
        edit.setText(new String(long230));
        // Setting 230 characters leaves 200 in the field, and the counter shows the cap.
        assertEquals(200, edit.getText().length());
        assertEquals("200/200", text(feedback, R.id.feed_back_txt_count));
    }

    @Test
    public void clearTheCache() throws Exception {
        login("13900150006");
        File cached = write(new File(app.getCacheDir(), "glide/pic.bin"), 3 * 1024);
        MineActivity mine = start(MineActivity.class);
        click(mine.findViewById(R.id.clearlayout));
        Dialog notice = ShadowDialog.getLatestDialog();
        // 3 × 1024 bytes in the cache directory appear as 3.00K in the confirm dialog.
        assertEquals("缓存大小为3.00K，是否清理缓存？", text(notice, R.id.dialog_message_txt));
        click(notice.findViewById(R.id.dialog_ensure_btn));
        await(() -> "清除缓存成功".equals(toast()));
        // After clearing, the label reads 0K and the written file is gone.
        assertEquals("0K", text(mine, R.id.clearsize));
        assertFalse(cached.exists());
    }

    @Test
    public void updateDownloadsTheNewVersionAndOpensTheInstaller() throws Exception {
        login("13900150007");
        // Storage permission is granted first; without it the update stops with a toast (see
        // updateNeedsStoragePermissionAndSaysWhenCurrent).
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MineActivity mine = start(MineActivity.class);
        click(mine.findViewById(R.id.updatelayout));
        await(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog);
        assertEquals("您有新的版本，是否更新", text(ShadowDialog.getLatestDialog(), R.id.dialog_message_txt));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ensure_btn));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DemoService.class.getName(), service.getComponent().getClassName());
        String url = service.getStringExtra("downloadUrl");
        assertTrue(url, url.startsWith(server.root()) && url.endsWith(".apk"));

        // started directly, as the controller's startCommand would run the whole download's posted steps at once
        Robolectric.buildService(DemoService.class, service).create().get().onStartCommand(service, 0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean progressShown = false;
        long end = System.currentTimeMillis() + 10000;
        // Runs main-looper tasks one at a time for up to 10 s until the installer activity is
        // started; while the looper is idle the download thread is still working, so the loop only
        // sleeps briefly.
        while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
                // Progress is sampled after each task because the notification is only seen while
                // the download runs; a maximum of 100 marks the progress one.
                for (Notification shown : shadowOf(notifications).getAllNotifications()) {
                    progressShown |= shown.extras.getInt(Notification.EXTRA_PROGRESS_MAX) == 100;
                }
            }
        }
        Intent install = nextStarted();
        assertNotNull(install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // The apk is saved in the public Downloads directory under the URL's last path part, for
        // example xdk-1.1.apk for a URL ending in /upload/app/xdk-1.1.apk.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                url.substring(url.lastIndexOf('/') + 1)), apk);
        // The saved file must match the server's bytes exactly.
        assertTrue(Arrays.equals(fetch(url), Files.readAllBytes(apk.toPath())));
        assertTrue(progressShown);
    }

    @Test
    public void aFailedUpdateDownloadOrARestartWithoutIntentEndsTheService() throws Exception {
        Intent failing = new Intent(app, DemoService.class).putExtra("downloadUrl", "http://127.0.0.1:1/upload/app/xdk-1.1.apk");
        DemoService download = Robolectric.buildService(DemoService.class, failing).create().startCommand(0, 1).get();
        // On a failed download the service stops itself, leaving a toast, no notification and no
        // installer.
        await(() -> shadowOf(download).isStoppedBySelf());
        assertEquals("下载失败", toast());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertNull(nextStarted());

        DemoService restarted = Robolectric.buildService(DemoService.class).create().get();
        // A null intent carries no URL, and the service must stop itself instead of downloading.
        restarted.onStartCommand(null, 0, 1); // as the system restarts a sticky service it killed
        assertTrue(shadowOf(restarted).isStoppedBySelf());
    }

    @Test
    public void updateNeedsStoragePermissionAndSaysWhenCurrent() throws Exception {
        login("13900150008");
        MineActivity mine = start(MineActivity.class);
        click(mine.findViewById(R.id.updatelayout));
        // Pausing and resuming stands in for the permission prompt coming and going; the refusal
        // toast appears only after it.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(mine);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(mine);
        idle();
        assertEquals("没有文件写入权限", toast());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the installed version code raised to 2, the check finds nothing newer, so no
        // download service is started.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        click(mine.findViewById(R.id.updatelayout));
        await(() -> "已是最新版本".equals(toast()));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void logOutEndsTheSession() throws Exception {
        LoginDataBean user = login("13900150009");
        // A chat session is opened first, so the logout can be seen to end it as well.
        EMClient.getInstance().login(user.getChatAccount(), "", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        idle();
        assertEquals(user.getChatAccount(), EMClient.getInstance().getCurrentUser());
        MineActivity mine = start(MineActivity.class);
        click(mine.findViewById(R.id.logoutlayout));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("确定要注销登录？", text(notice, R.id.dialog_message_txt));
        click(notice.findViewById(R.id.dialog_ensure_btn));
        await(mine::isFinishing);
        assertEquals("注销成功", toast());
        assertNull(EMClient.getInstance().getCurrentUser());
        assertNull(UserManager.getIns().getUser());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        UserManager.getIns().saveUserInfo(user);
        // Saving the old user back and calling an API gets 401, so the server ended the token and
        // did not just forget it locally.
        assertEquals(401, Api.getRetrofit().qrcode().toBlocking().first().api_code);
    }

    @Test
    public void aLogoutAnsweredAfterTheProfileTabIsGoneStartsNothing() throws Exception {
        login("13900150011");
        ActivityController<AppCompatActivity> host = hostTheProfileTab();
        click(host.get().findViewById(R.id.logoutlayout));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ensure_btn).performClick();
        host.pause().stop().destroy();
        // Waits up to 200 × 10 ms for the logout request to show in the server log, then 200 ms
        // more for its answer to arrive.
        for (int i = 0; i < 200 && !server.calls().toString().contains("loginOut"); i++) {
            Thread.sleep(10); // the request may be cancelled before it is sent
        }
        Thread.sleep(200);
        idle();
        // With the host already destroyed, the late answer must neither toast nor start the login
        // screen.
        assertNull(toast());
        assertNull(nextStarted());
    }

    /** The device's media store, as far as handing a file to the camera asks it: the scan keeps the file's Uri. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return scanned;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * setup runs the bare activity through create, start and resume; commitNow adds the profile
     * fragment at once, so its views can be used as soon as this returns.
     */
    private static ActivityController<AppCompatActivity> hostTheProfileTab() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, MineFragment.newInstance()).commitNow();
        return host;
    }

    /**
     * Creates missing parent directories and fills the file with size zero bytes, so the cache
     * size is known exactly.
     */
    private static File write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** A real JPEG picture, as a camera or the gallery would hold. */
    private static File photo(File file) throws Exception {
        file.getParentFile().mkdirs();
        // A 320×240 RGB image with one filled rectangle, so the JPEG holds real image data.
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(40, 40, 100, 80);
        ImageIO.write(image, "jpg", file);
        return file;
    }

    private static byte[] fetch(String url) throws Exception {
        // A plain GET with OkHttp that returns the whole body as bytes.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }
}
