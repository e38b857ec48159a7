/*
 * Android base activity that fixes one creation order for subclasses and undoes its ExicUtil
 * registration and ButterKnife binding when destroyed.
 */
package com.pelvimex.xdk.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import butterknife.ButterKnife;

import com.pelvimex.xdk.utils.ExicUtil;

public abstract class BaseActivity extends AppCompatActivity {
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected void init() {}

    protected void setParams() {}


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setParams();
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Log.i("BaseActivity", this.getClass().getSimpleName());
        // Bind after setContentView so the layout's views exist.
        ButterKnife.bind(BaseActivity.this);
        ExicUtil.addActivity(this);
        initView();
        init();
    }

    @Override
    protected void onDestroy() {
        ExicUtil.removeActivity(this);
        super.onDestroy();
        releaseResource();
        ButterKnife.unbind(this);
    }

    protected void releaseResource() {}
}
