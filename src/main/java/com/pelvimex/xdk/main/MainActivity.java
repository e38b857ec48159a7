/*
 * Shows the home screen: a title bar and six entry tiles sized to the display, each of which opens
 * another screen through one shared click handler. initView loads chat groups and conversations,
 * sizes the tiles and subscribes to push messages on the RxBus, opening a login dialog screen for
 * each message. The Back key needs two presses within two seconds to exit. releaseResource ends
 * the push subscription that initView started.
 */
package com.pelvimex.xdk.main;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.application.MyApp;
import com.pelvimex.xdk.base.BaseActivity;
import com.pelvimex.xdk.bean.JPushMessageBean;
import com.pelvimex.xdk.customer.AddCustomerActivity;
import com.pelvimex.xdk.customer.CustomerActivity;
import com.pelvimex.xdk.customer.HouseInfoNewActivity;
import com.pelvimex.xdk.login.LoginDialogActivity;
import com.pelvimex.xdk.mine.MineActivity;
import com.pelvimex.xdk.mine.TaskActivity;
import com.pelvimex.xdk.project.ProjectActivity;
import com.pelvimex.xdk.utils.CommonUtils;
import com.pelvimex.xdk.utils.ToastUtils;
import com.pelvimex.xdk.utils.UserManager;
import com.pelvimex.xdk.utils.rxjava.RxBus;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MainActivity extends BaseActivity {

    @Bind(R.id.back_image)
    ImageView backImage;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.layout1)
    LinearLayout layout1;
    @Bind(R.id.layout2)
    LinearLayout layout2;
    @Bind(R.id.layout3)
    LinearLayout layout3;
    @Bind(R.id.layout4)
    LinearLayout layout4;
    @Bind(R.id.layout5)
    LinearLayout layout5;
    @Bind(R.id.layout6)
    LinearLayout layout6;
    /**
     * Holds the RxBus subscription from initView so releaseResource can cancel it.
     */
    private Subscription mSubscribe;
    @Bind(R.id.menulayout1)
    RelativeLayout menulayout1;
    @Bind(R.id.menulayout2)
    RelativeLayout menulayout2;
    @Bind(R.id.menulayout3)
    RelativeLayout menulayout3;
    @Bind(R.id.menulayout4)
    RelativeLayout menulayout4;
    @Bind(R.id.menulayout5)
    RelativeLayout menulayout5;
    @Bind(R.id.menulayout6)
    RelativeLayout menulayout6;


    @Override
    protected int getLayoutId() {

        return R.layout.activity_mainnew;
    }

    /**
     * Runs after the bound view fields are set, because it uses them directly.
     */
    @Override
    protected void initView() {


        //加载聊天会话消息到内存
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();

        Log.e("MainActivity", "initView: " + UserManager.getIns().getHxStatus());
        backImage.setVisibility(View.GONE);
        title.setText(getString(R.string.app_name));
        // Only the display height is used below, to fit three rows of tiles vertically.
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        int tileWidth =( width-CommonUtils.dpToPx(this,55))/2;
        // The height reserved for other content is removed and the rest is split into three rows;
        // if dpToPx(181) gives 543 on a 1920 px display, each tile is (1920 - 543) / 3 = 459 px
        // tall.
        int tileHeight = (height-CommonUtils.dpToPx(this,181))/3;

       // Width 0 with weight 1 makes the tiles in a row share its width equally; the odd-numbered
       // containers share this one params object.
       LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, tileHeight, 1);
        menulayout1.setLayoutParams(layoutParams);
        menulayout3.setLayoutParams(layoutParams);
        menulayout5.setLayoutParams(layoutParams);

        // The even-numbered containers also get a 15 dp left margin, which is the gap between the
        // tiles of a row.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, tileHeight, 1);
        layoutParams1.setMargins(CommonUtils.dpToPx(this,15),0,0,0);
        menulayout2.setLayoutParams(layoutParams1);
        menulayout4.setLayoutParams(layoutParams1);
        menulayout6.setLayoutParams(layoutParams1);

        // Each push message posted on the bus is delivered on the main thread, since onNext starts
        // an activity.
        mSubscribe = RxBus.getInstance().toObserverable(JPushMessageBean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JPushMessageBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("onError------", e.toString());
            }

            @Override
            public void onNext(JPushMessageBean jPushMessageBean) {
                Log.e("onNext=======>", jPushMessageBean.toString());
                // The message travels to the login dialog screen as an extra under the key
                // "JPushMessageBean".
                startActivity(new Intent(MyApp.getInstance().getApplicationContext(), LoginDialogActivity.class).putExtra("JPushMessageBean", jPushMessageBean));
            }
        });
    }

    /**
     * One handler for all six tiles: it picks the destination screen by the clicked view's ID.
     */
    @OnClick({R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4, R.id.layout5, R.id.layout6})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //客户管理
            case R.id.layout1:
                startActivity(new Intent(MainActivity.this, CustomerActivity.class));
                break;
            //项目管理
            case R.id.layout2:
                startActivity(new Intent(MainActivity.this, ProjectActivity.class));
                break;
            //添加客户
            case R.id.layout3:

                // Opens the add-customer screen with "opentype" set to 0.
                startActivity(new Intent(MainActivity.this, AddCustomerActivity.class).putExtra("opentype",0));
                break;
            //待办任务
            case R.id.layout4:
                startActivity(new Intent(MainActivity.this, TaskActivity.class));
                break;
            //楼盘信息
            case R.id.layout5:
                startActivity(new Intent(MainActivity.this, HouseInfoNewActivity.class));
                break;
            //我的
            case R.id.layout6:
                startActivity(new Intent(MainActivity.this, MineActivity.class));
                break;
        }

    }

    /**
     * Time of the last Back press that showed the exit hint; 0 means there has been none yet.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the key-down of Back is handled here; other keys and key-ups go to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // 两次按返回键间隔不超过2秒时退出应用
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                // A first press, or one more than 2000 ms after the last hint, shows the hint and
                // restarts the window: a press at 10000 ms followed by one at 11500 ms exits,
                // while one at 12500 ms shows the hint again.
                ToastUtils.showToastShort("再按一次退出程序");
                exitTime = System.currentTimeMillis();// 将系统当前的时间赋值给exitTime
            } else {
                // A second press within 2000 ms finishes the activity and ends the process.
                finish();
                System.exit(0);
            }


            // Returning true consumes the Back press, so the default behaviour does not close the
            // screen on the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void releaseResource() {
        super.releaseResource();
        // The null check covers the case where initView never subscribed, and the state check
        // avoids unsubscribing twice.
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
    }

}
