/*
 * Collects up to 200 characters of user feedback and sends them, along with device details, to the
 * server. A text watcher keeps the trimmed text in feedContent and updates a counter, cutting the
 * text back to 200 characters when it grows longer. Tapping the submit button with non-blank text
 * passes feedContent to commit, which makes the request off the main thread and closes the screen
 * once a result arrives.
 */
package com.pelvimex.xdk.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelvimex.xdk.R;
import com.pelvimex.xdk.base.BaseActivity;
import com.pelvimex.xdk.net.Api;
import com.pelvimex.xdk.net.BaseObjectModel;
import com.pelvimex.xdk.net.BaseSubscriber;
import com.pelvimex.xdk.utils.EditUtils;
import com.pelvimex.xdk.utils.PhoneInfoUtils;
import com.pelvimex.xdk.utils.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedBackActivity extends BaseActivity {

    @Bind(R.id.back_image)
    ImageView backImage;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.feedbackedit)
    EditText feedbackedit;
    @Bind(R.id.commit)
    RelativeLayout commit;
    /**
     * Updated by the text watcher on every edit; commit sends this value, not the field's raw
     * text.
     */
    private String feedContent;    //文本框中的字符内容
    @Bind(R.id.feed_back_txt_count)
    TextView feedCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        title.setText("用户反馈");
        EditTextChanged();
        // The 200 passed here matches the limit the watcher enforces.
        EditUtils.setEtFilter(feedbackedit, 200);
    }

    @OnClick({R.id.back_image, R.id.commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.commit:
                // Text that is empty after trimming, such as only spaces, is rejected with a hint
                // and nothing is sent.
                if (TextUtils.isEmpty(feedbackedit.getText().toString().trim())) {
                    ToastUtils.showToastShort("请填写内容");
                } else {
                    // The text is non-blank at this point, so the watcher has already stored its
                    // trimmed form in feedContent.
                    commit(feedContent);
                }

                break;
        }
    }


    //计算用户输入的字数
    private void EditTextChanged() {
        feedbackedit.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter and the limit count the trimmed text, so "  ab  " shows 2/200.
                feedContent = feedbackedit.getText().toString().trim();
                // When the text becomes empty, the counter goes back to 0.
                if (feedContent != null && feedContent.length() > 0) {
                    // setText below fires this watcher again with exactly 200 characters, which
                    // then shows 200/200; with 205 pasted characters, the first pass cuts the text
                    // and the second updates the counter.
                    if (feedContent.length() > 200) {
                        ToastUtils.showToastShort("反馈内容长度不能超过200");
                        feedbackedit.setText(feedContent.substring(0, 200));
                        // Moves the cursor to the end of the cut text, which is exactly 200
                        // characters long.
                        feedbackedit.setSelection(200);
                    } else {
                        feedCount.setText(feedContent.length() + "/" + "200");
                    }
                } else {
                    feedCount.setText("0/200");
                }
            }
        });
    }


    /**
     * Gathers the device terminal, app version, system platform, system version and phone model,
     * and sends them with the feedback in one request.
     */
    private void commit(String feedback) {
        String terminal = PhoneInfoUtils.getTerminal(this);//终端
        String version = PhoneInfoUtils.getVersionName(this);//版本号
        String system = PhoneInfoUtils.getSystem();//系统平台
        String systemVersion = PhoneInfoUtils.getSystemVersion();//系统版本
        String phoneName = PhoneInfoUtils.getPhoneName();//手机型号
        // The request runs on the IO scheduler and its result arrives on the main thread; only
        // onNext is overridden, so other outcomes go to BaseSubscriber's handling, and success
        // shows a toast and closes the screen.
        Api.getRetrofit().feedback(feedback, terminal, version, system, systemVersion, phoneName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseObjectModel<Boolean>>(this) {
            @Override
            public void onNext(BaseObjectModel<Boolean> booleanBaseObjectModel) {
                super.onNext(booleanBaseObjectModel);
                ToastUtils.showToastShort("提交成功");
                finish();
            }
        });

    }
}
