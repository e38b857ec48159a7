/*
 * Bottom sheet for taking or picking a photo that reports the choice as an index through
 * OnCallBack. The constructor sets up the window first as a full-width, content-height panel
 * anchored to the bottom with a rising animation. It then inflates the layout and wires its three
 * buttons to onClick.
 */
package com.pelvimex.xdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelvimex.xdk.R;

public class SelectpicDialog extends Dialog implements View.OnClickListener {
    private View mContentView;
    OnCallBack callBack=null;
    public SelectpicDialog(Context context,int themeResId) {
        super(context,themeResId);

        Window win = getWindow();
        // Clearing the decor padding lets the MATCH_PARENT width reach both screen edges.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width= WindowManager.LayoutParams.MATCH_PARENT;  // 宽度填充屏幕
        lp.height=WindowManager.LayoutParams.WRAP_CONTENT; // 高度包裹内容
        win.setAttributes(lp);
        win.setGravity(Gravity.BOTTOM);     // 底部显示
        win.setWindowAnimations(com.pelvimex.xdk.R.style.Animation_Bottom_Rising);  // 设置窗口弹出动画
        setCanceledOnTouchOutside(true);    // 设置点击Dialog外部任意区域关闭Dialog
        setCancelable(true);

        mContentView = getLayoutInflater().inflate(R.layout.dialog_selectpic,null);
        setContentView(mContentView);
        mContentView.findViewById(R.id.btn_take_photo).setOnClickListener(this);
        mContentView.findViewById(R.id.btn_pick_photo).setOnClickListener(this);
        mContentView.findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    public interface OnCallBack {
        void onChoose(int type);
    }

    @Override
    public void onClick(View v) {
        // Take photo reports 0 and pick photo reports 1, neither of them dismissing the dialog;
        // the caller decides when to close it.
        if (callBack != null) {
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    callBack.onChoose(0);
                    break;
                case R.id.btn_pick_photo:
                    callBack.onChoose(1);
                    break;

            }
        }

        // Cancel is checked outside the callback test, so it dismisses the dialog even when no
        // callback was set.
        if(v.getId()==R.id.btn_cancel)
        {
            Log.i("ceshi","btn_cancel");
            dismiss();
        }
    }

    public void setonChoose(OnCallBack cBack) {
        callBack=cBack;
    }
}
