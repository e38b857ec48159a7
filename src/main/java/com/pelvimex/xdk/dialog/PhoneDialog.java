/*
 * Dialog offering four contact choices that reports the chosen one as an index through the
 * OnCallBack registered with setonChoose.
 */
package com.pelvimex.xdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.pelvimex.xdk.R;

public class PhoneDialog extends Dialog implements View.OnClickListener {
    private View mContentView;
    /**
     * Package-private, so classes in the same package can also assign it directly.
     */
    OnCallBack callBack=null;
    public PhoneDialog(Context context,int themeResId) {
        super(context,themeResId);
        mContentView = getLayoutInflater().inflate(R.layout.dialog_phone,null);
        setContentView(mContentView);

        mContentView.findViewById(R.id.callphone).setOnClickListener(this);
        mContentView.findViewById(R.id.onlinetalk).setOnClickListener(this);
        mContentView.findViewById(R.id.sms_me).setOnClickListener(this);
        mContentView.findViewById(R.id.sms_higher).setOnClickListener(this);
    }
    public interface OnCallBack {
        void onChoose(int type);
    }

    @Override
    public void onClick(View v) {
        // Indexes are callphone 0, onlinetalk 1, sms_me 2 and sms_higher 3. Taps are ignored while
        // no callback is set, and nothing here dismisses the dialog, so closing it is left to the
        // caller.
        if (callBack != null) {
            switch (v.getId()) {
                case R.id.callphone:
                    callBack.onChoose(0);
                    break;
                case R.id.onlinetalk:
                    callBack.onChoose(1);
                    break;
                case R.id.sms_me:
                    callBack.onChoose(2);
                    break;
                case R.id.sms_higher:
                    callBack.onChoose(3);
                    break;
            }
        }
    }


    public void setonChoose(OnCallBack cBack) {
        callBack=cBack;
    }
}
