/*
 * Shows the signed-in user's profile page and acts on taps on its menu rows. initView fills the
 * name and position from the user held by UserManager. onViewClicked, hooked up by the view
 * binder, switches on the tapped view's id to open the task, feedback or QR-code screens, clear
 * the cache on a worker thread, or confirm and send a logout request. The cache worker reports
 * back through handler so the toast runs on the handler's thread. The logout request is kept in
 * mSubscribe, and releaseResource closes both dialogs and unsubscribes it.
 */
package com.pelvimex.xdk.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelvimex.xdk.R;
import com.pelvimex.xdk.base.BaseFragment;
import com.pelvimex.xdk.bean.LoginDataBean;
import com.pelvimex.xdk.customer.MyQrCodeActivity;
import com.pelvimex.xdk.dialog.LoadingDialog;
import com.pelvimex.xdk.dialog.NoticeDialog;
import com.pelvimex.xdk.login.LoginActivity;
import com.pelvimex.xdk.net.Api;
import com.pelvimex.xdk.net.BaseObjectModel;
import com.pelvimex.xdk.net.BaseSubscriber;
import com.pelvimex.xdk.utils.CacheDataManager;
import com.pelvimex.xdk.utils.ToastUtils;
import com.pelvimex.xdk.utils.UserManager;
import com.pelvimex.xdk.widget.CircleImageView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineFragment extends BaseFragment {
    /**
     * The view fields are filled by the view binder's bind and nulled by its unbind, so they can
     * only be used between those two calls.
     */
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

/**
 * Created on the first cache-clear tap and reused after that; both the worker thread and handler
 * may dismiss it.
 */
private LoadingDialog mMDialog;
    private NoticeDialog noticeDialog;
    /**
     * Holds the latest logout request; each confirm replaces it, and releaseResource cancels it if
     * it is still running.
     */
    private Subscription mSubscribe;


    /**
     * A Handler built without a Looper attaches to the looper of the thread that creates the
     * fragment, so message 0 from the cache worker is handled there. Any other what value is
     * ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    ToastUtils.showToastShort("清除缓存成功");
                    if (mMDialog != null) {
                        mMDialog.dismiss();
                    }

                    break;
                }
            }
        }
    };



    /**
     * Attaches an empty Bundle so getArguments() returns non-null for this fragment.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Every id that the view binder looks up must exist in this layout, or bind fails.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view) {

        // With no stored user nothing is set, and both text views keep their layout text.
        if (UserManager.getIns().getUser()!=null){
            LoginDataBean userdata = UserManager.getIns().getUser();
            minename.setText(userdata.getName());
            // A stored user without a market keeps the layout's position text.
            if (userdata.getAccountMarket() != null) {
                mineposition.setText(userdata.getAccountMarket().getLabel());
            }
        }

    }

    @Override
    protected void initOperation() {

    }

    /**
     * Closes a logout or loading dialog that is still showing and drops a pending logout reply while
     * the fragment releases its resources. Any exception from dismissing is only logged.
     */
    @Override
    protected void releaseResource() {
        super.releaseResource();
        try {
            if (noticeDialog != null && noticeDialog.isShowing()) {
                noticeDialog.dismiss();
            }
            if (mMDialog != null && mMDialog.isShowing()) {
                mMDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sits outside the try, so a pending logout request is cancelled even when dismissing
        // a dialog throws.
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
    }

    /**
     * One Intent is built up front for the feedback and QR-code cases; the schedule case builds
     * its own.
     */
    @OnClick({R.id.earnlayout, R.id.customerphonelayout, R.id.schedulelayout, R.id.feedbacklayout, R.id.qr_codelayout, R.id.clearlayout, R.id.updatelayout, R.id.logoutlayout})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {

            case R.id.schedulelayout:
                startActivity(new Intent(getActivity(),TaskActivity.class));
                break;
            case R.id.feedbacklayout:
                intent.setClass(getActivity(), FeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.qr_codelayout:
                intent.setClass(getActivity(), MyQrCodeActivity.class);
                startActivity(intent);
                break;
            case R.id.clearlayout:
                // The dialog can be closed with back but not by touching outside it.
                if (mMDialog == null) {
                    mMDialog = new LoadingDialog(getActivity());
                    mMDialog.setCancelable(true);
                    mMDialog.setCanceledOnTouchOutside(false);
                }
                mMDialog.show();
                // Clearing and measuring the cache happen off the main thread; the one-second
                // sleep runs before the size is measured again.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CacheDataManager.clearAllCache(getActivity());
                            Thread.sleep(1000);
                            String cacheSize = CacheDataManager.getTotalCacheSize(getActivity());
                            // Success is judged from the size text alone. If it does not start
                            // with "0" the dialog is only dismissed; if anything above throws, no
                            // message is sent, so there is no toast and the dialog stays.
                            if (cacheSize.startsWith("0")) {

                                // Message 0 matches the only case in handler, which shows the
                                // toast and dismisses mMDialog.
                                handler.sendEmptyMessage(0);
                            } else if (mMDialog != null) {
                                mMDialog.dismiss();
                            }

                        } catch (Exception ignored) {

                        }
                    }
                }).start();
                break;
            case R.id.updatelayout:
                ToastUtils.showToastShort("检查更新");
                break;
            case R.id.logoutlayout:
                // A new NoticeDialog is built on every tap and replaces the reference. The first
                // listener only closes it; the second sends the logout.
                noticeDialog = new NoticeDialog(getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        noticeDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The request runs on the IO scheduler and its result is delivered on the
                        // main thread. LoginActivity opens only from onNext, after a response
                        // arrives while the view is still there.
                        mSubscribe = Api.getRetrofit().loginOut()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber<BaseObjectModel<Boolean>>(MineFragment.this.getActivity()) {
                                    @Override
                                    public void onNext(BaseObjectModel<Boolean> booleanBaseObjectModel) {
                                        // BaseSubscriber's own onNext handling runs first, then
                                        // the toast and the switch to the login screen.
                                        super.onNext(booleanBaseObjectModel);
                                        ToastUtils.showToastShort("注销成功");
                                        startActivity(new Intent(getActivity(),LoginActivity.class));
                                    }
                                });
                        // The dialog closes right away while the request keeps running, tracked by
                        // mSubscribe.
                        noticeDialog.dismiss();
                    }
                }).setMessage("确定要注销登录？");
                noticeDialog.show();
                break;
        }
    }
}
