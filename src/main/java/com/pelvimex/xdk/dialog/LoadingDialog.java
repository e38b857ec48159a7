/*
 * Builds its whole view in code: a centered vertical LinearLayout on a rounded, mostly opaque
 * black card holds an indeterminate ProgressBar above a white caption, inside a dialog themed
 * LoadingDialogStyle.
 */
package com.pelvimex.xdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvimex.xdk.R;

/**
 * A spinner with "加载中..." on a dark rounded card.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialogStyle);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are in dp times density: at density 2.0 the padding is 40 px, the caption sits 20
        // px below the spinner, and corners are 16 px.
        int padding = (int) (20 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable card = new GradientDrawable();
        // ARGB with alpha 0xCC, 204 of 255, about 80% opaque.
        card.setColor(0xCC000000);
        card.setCornerRadius(8 * density);
        layout.setBackgroundDrawable(card);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        text.setPadding(0, padding / 2, 0, 0);
        layout.addView(text);
        setContentView(layout);
    }
}
