/*
 * Gray, centered text view shown as the load-more footer, with fixed vertical padding and no state
 * of its own.
 */
package com.pelvimex.xdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Description: 自定义的footer，XRefreshView加载更多时显示
 */
public class XRefreshViewFooter2 extends TextView {

    public XRefreshViewFooter2(Context context) {
        super(context);
        // 12 dp converted with the screen density; at density 3 this gives 36 px above and below
        // the text.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setText("加载更多…");
    }
}
