/*
 * Confirm dialog built from one inflated layout holding a title, message, confirm button and
 * cancel button; its setters return the dialog so calls can be chained before show. Every
 * constructor runs through the theme constructor, which inflates the layout and routes both
 * buttons to onClick; the other constructors then store the callbacks. onClick dismisses the
 * dialog and then forwards the click to the matching callback if one was given.
 */
package com.pelvimex.xdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.pelvimex.xdk.R;

public class NoticeDialog extends Dialog implements View.OnClickListener {

    private View.OnClickListener mEnsureListener; //确认事件回调
    private View.OnClickListener mCancelListener; //取消事件回调
    private View mContentView;

    /**
     * No callbacks are stored, so either button only dismisses the dialog.
     */
    public NoticeDialog(Context context) {
        this(context, R.style.LoadingDialogStyle);
    }

    public NoticeDialog(Context context, View.OnClickListener cancelListener, View.OnClickListener ensureListener) {
        this(context, R.style.LoadingDialogStyle);
        this.mCancelListener = cancelListener;
        this.mEnsureListener = ensureListener;
    }

    /**
     * Confirm-only variant: the cancel button and the img_line view are hidden, and
     * mCancelListener stays null, so only the confirm callback can fire.
     */
    public NoticeDialog(Context context, View.OnClickListener ensureListener) {
        this(context, R.style.LoadingDialogStyle);
        this.mEnsureListener = ensureListener;
        mContentView.findViewById(R.id.dialog_cancel_btn).setVisibility(View.GONE);
        mContentView.findViewById(R.id.img_line).setVisibility(View.GONE);
    }

    /**
     * The inflated view is kept in mContentView because every setter and the confirm-only
     * constructor look views up in it; constructor chaining makes sure it exists before any of
     * them run.
     */
    public NoticeDialog(Context context, int theme) {
        super(context, theme);
        mContentView = getLayoutInflater().inflate(R.layout.dialog_notice, null);
        mContentView.findViewById(R.id.dialog_ensure_btn).setOnClickListener(this);
        mContentView.findViewById(R.id.dialog_cancel_btn).setOnClickListener(this);
        setContentView(mContentView);
    }

    /**设置message*/
    public NoticeDialog setMessage(String msg){
        TextView messageTxt = (TextView)mContentView.findViewById(R.id.dialog_message_txt);
        messageTxt.setText(msg);
        return this;
    }
    /**设置message*/
    public NoticeDialog setMessage(int strID){
        TextView messageTxt = (TextView)mContentView.findViewById(R.id.dialog_message_txt);
        messageTxt.setText(strID);
        return this;
    }

    /**
     * 设置Messges的Gravity属性，gravity为1时左对齐显示
     */
    public NoticeDialog setMessageGravity(int gravity){
        // Only the value 1 changes anything, switching the message to left alignment; any other
        // value keeps the alignment the layout defines.
        if (gravity == 1){
            TextView messageTxt = (TextView)mContentView.findViewById(R.id.dialog_message_txt);
            messageTxt.setGravity(Gravity.LEFT);
        }
        return this;
    }

    /**设置titile*/
    public NoticeDialog setDialogTitle(String strTitle){
        TextView titleTxt = (TextView)mContentView.findViewById(R.id.dialog_title_txt);
        titleTxt.setText(strTitle);
        // Setting a title also makes the title view visible.
        titleTxt.setVisibility(View.VISIBLE);
        return this;
    }
    /**设置titile*/
    public NoticeDialog setDialogTitle(int strID){
        TextView titleTxt = (TextView)mContentView.findViewById(R.id.dialog_title_txt);
        titleTxt.setText(strID);
        titleTxt.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 设置确定按钮的文字
     */
    public NoticeDialog setPositiveBtnText(int strID){
        TextView ensureBtn = (TextView)mContentView.findViewById(R.id.dialog_ensure_btn);
        ensureBtn.setText(strID);
        return this;
    }

    /**
     * 设置确定按钮的文字
     */
    public NoticeDialog setPositiveBtnText(String str){
        TextView ensureBtn = (TextView)mContentView.findViewById(R.id.dialog_ensure_btn);
        ensureBtn.setText(str);
        return this;
    }

    /**
     * 设置取消按钮的文字
     */
    public NoticeDialog setNegativeBtnText(String str){
        TextView cancelBtn = (TextView)mContentView.findViewById(R.id.dialog_cancel_btn);
        cancelBtn.setText(str);
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_ensure_btn:
                // The dialog is dismissed before the callback runs, and the callback receives the
                // tapped button as its View.
                this.dismiss();
                if (mEnsureListener!=null){
                    mEnsureListener.onClick(v);
                }
                break;
            case R.id.dialog_cancel_btn:
                this.dismiss();
                if (mCancelListener!=null){
                    mCancelListener.onClick(v);
                }
                break;
        }
    }
}
