/*
 * Screen for writing and sending an SMS to one customer. The customer's name and phone arrive as
 * intent extras. Tapping the right title text opens SmsMouldActivity, and a chosen template comes
 * back as a SmsMouldReturnBean on RxBus, replacing the typed text. Commit sends the trimmed text
 * together with the phone through Api, then toasts and finishes on success. The bus subscription
 * lives from initView until releaseResource.
 */
package com.pelvimex.xdk.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelvimex.xdk.R;
import com.pelvimex.xdk.base.BaseActivity;
import com.pelvimex.xdk.bean.SmsMouldReturnBean;
import com.pelvimex.xdk.customer.SmsMouldActivity;
import com.pelvimex.xdk.net.Api;
import com.pelvimex.xdk.net.BaseObjectModel;
import com.pelvimex.xdk.net.BaseSubscriber;
import com.pelvimex.xdk.utils.ToastUtils;
import com.pelvimex.xdk.utils.rxjava.RxBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SendSmsActivity extends BaseActivity {

    @Bind(R.id.back_image)
    ImageView backImage;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.feedbackedit)
    EditText feedbackedit;
    @Bind(R.id.commit)
    RelativeLayout commit;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.name)
    TextView nametext;

    /**
     * Read from the "phone" extra and passed as-is to sendSms; it is null if the caller omitted
     * that extra.
     */
    private String phone;
    private String name;
    private Subscription mSubscribe;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sendsms;
    }

    @Override
    protected void initView() {

        name = getIntent().getStringExtra("name");
        phone = getIntent().getStringExtra("phone");
        title.setText("发送短信");
        rightText.setText("使用模板");
        rightText.setVisibility(View.VISIBLE);
        // If the "name" extra is missing, Java string concatenation shows the word null after the
        // label.
        nametext.setText("客户："+name);
        // Every SmsMouldReturnBean posted while this subscription is live overwrites the edit text
        // on the main thread, replacing whatever the user had typed.
        mSubscribe = RxBus.getInstance().toObserverable(SmsMouldReturnBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SmsMouldReturnBean>() {
                    @Override
                    public void call(SmsMouldReturnBean event) {
                        feedbackedit.setText(event.getContent());
                    }
                });
    }

    @OnClick({R.id.back_image, R.id.commit,R.id.right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.commit:
                // Text is trimmed before both the check and the send, so whitespace-only input
                // counts as empty and leading or trailing spaces are never sent.
                if (TextUtils.isEmpty(feedbackedit.getText().toString().trim())) {
                    ToastUtils.showToastShort("请填写短信内容");
                }else {
                    sendSms(feedbackedit.getText().toString().trim());
                }
                break;
            case R.id.right_text:
                startActivity(new Intent(this,SmsMouldActivity.class));
                break;
        }
    }

    /**
     * The request runs on the IO scheduler and its result is delivered on the main thread. Only
     * onNext closes the screen, after BaseSubscriber's own handling, so the typed text stays if
     * the request fails.
     */
    private void sendSms(String message) {      Api.getRetrofit().sendSms(message,phone)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseSubscriber<BaseObjectModel<Boolean>>(SendSmsActivity.this) {
            @Override
            public void onNext(BaseObjectModel<Boolean> booleanBaseObjectModel) {
                super.onNext(booleanBaseObjectModel);
                ToastUtils.showToastShort("发送成功");
                finish();
            }
        });
    }
    /**
     * Unsubscribing stops later template events from writing into this activity's edit text after
     * it is released.
     */
    @Override
    protected void releaseResource() {
        super.releaseResource();
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
    }

}
