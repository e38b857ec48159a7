/*
 * Drop-down popup offering two actions, reporting which one was tapped through
 * OnItemOnClickListener. The constructor reads the screen size, inflates the layout and wires both
 * action views to one shared click handler. show measures the anchor on screen and places the
 * popup just below it near the right screen edge. The listener is read at click time, so it can be
 * set before or after show.
 */
package com.pelvimex.xdk.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelvimex.xdk.R;

public class AddPopup extends PopupWindow {

    private OnItemOnClickListener mItemOnClickListener;

    private boolean mIsDirty;
    private Context mContext;
    private ListView mListView;

    /**
     * Pixel gap from the right screen edge used in show's x calculation.
     */
    protected final int LIST_PADDING = 10;
    private int mScreenWidth;
    private int mScreenHeight;
    private Rect mRect = new Rect();
    private final int[] mLocation = new int[2];
    private int popupGravity = Gravity.NO_GRAVITY;

    public interface OnItemOnClickListener{
        void onItemClick(int pos);
    }

    public AddPopup(Context context) {
        this(context, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }
    public AddPopup(Context context, int width, int height){
        mContext = context;

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mScreenWidth = wm.getDefaultDisplay().getWidth();
        mScreenHeight = wm.getDefaultDisplay().getHeight();
        setWidth(width);
        setHeight(height);

        // A non-null background is what lets the outside-touch setting dismiss the popup on older
        // platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_add, null);
        setContentView(view);
        View.OnClickListener OnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Maps the tapped view to a fixed index: qr_code is 0, addcustomer is 1. The popup
                // dismisses on every tap, even when no listener is set.
                if(mItemOnClickListener!=null){
                    switch (v.getId()){
                        case R.id.qr_code:
                            mItemOnClickListener.onItemClick(0);
                            break;
                        case R.id.addcustomer:
                            mItemOnClickListener.onItemClick(1);
                            break;
                    }
                }
                dismiss();
            }
        };
        view.findViewById(R.id.qr_code).setOnClickListener(OnClickListener);
        view.findViewById(R.id.addcustomer).setOnClickListener(OnClickListener);
    }

    private void initUI() {

    }


    /**
     * 弹出popup窗口
     * @param anchorView
     */
    public void show(View anchorView) {

        // The anchor's absolute screen bounds go into mRect so that its bottom edge can serve as
        // the popup's y.
        anchorView.getLocationOnScreen(mLocation);
        mRect.set(mLocation[0], mLocation[1], mLocation[0] + anchorView.getWidth(),
                mLocation[1] + anchorView.getHeight());

        if (mIsDirty) {
            populateActions();
        }

        // With NO_GRAVITY the offsets are absolute screen coordinates: on a 1080-pixel-wide screen
        // with a popup width of 300, x is 1080 - 10 - 150 = 920, and y is the anchor's bottom
        // edge.
        showAtLocation(anchorView, popupGravity,
                mScreenWidth - LIST_PADDING - (this.getWidth() / 2), mRect.bottom);
    }

    private void populateActions() {
        mIsDirty = false;
    }
    public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        this.mItemOnClickListener = onItemOnClickListener;
    }
}
