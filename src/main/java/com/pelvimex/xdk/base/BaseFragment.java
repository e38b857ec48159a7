package com.pelvimex.xdk.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Fragment twin of BaseActivity: inflates getLayoutId(), binds the views, then runs initView and
 * initOperation. releaseResource runs when the view goes, before the views are unbound.
 */
public abstract class BaseFragment extends Fragment {
    public abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initOperation();

    protected void releaseResource() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initView(view);
        initOperation();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseResource();
        ButterKnife.unbind(this);
    }
}
