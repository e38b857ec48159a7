/*
 * Count badge with a fluent setter chain; each setter returns the badge, so calls can be strung
 * together.
 */
package com.pelvimex.xdk.widget.badgeview;

import android.view.View;

/**
 * 未读数角标
 */
public interface Badge {

    /**
     * @param badgeNum 显示的数字，0 隐藏角标
     */
    Badge setBadgeNumber(int badgeNum);

    Badge setBadgeGravity(int gravity);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgePadding(float padding, boolean isDpValue);

    boolean isShowShadow();

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    /**
     * 设置后角标可以拖动，拖出范围松手即消失
     */
    Badge setOnDragStateChangedListener(OnDragStateChangedListener listener);

    /**
     * State codes passed as dragState, together with the badge and the view it is bound to; the
     * five values are distinct ints from 1 to 5.
     */
    interface OnDragStateChangedListener {
        int STATE_START = 1;
        int STATE_DRAGGING = 2;
        int STATE_DRAGGING_OUT_OF_RANGE = 3;
        int STATE_CANCELED = 4;
        int STATE_SUCCEED = 5;

        void onDragStateChanged(int dragState, Badge badge, View targetView);
    }
}
