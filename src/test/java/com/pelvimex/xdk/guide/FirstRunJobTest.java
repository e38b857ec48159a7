/*
 * Checks the first-run flow and where later starts lead. On a first start, the loading screen
 * opens a four-page guide; every page's image must load, and swiping past the last page leads to
 * login. The next start goes straight to login. With a saved user, leaving the guide and starting
 * again both lead to the main screen.
 */
package com.pelvimex.xdk.guide;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.pelvimex.xdk.AppHarness;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.login.LoginActivity;
import com.pelvimex.xdk.main.MainActivity;

import org.junit.Test;

public class FirstRunJobTest extends AppHarness {

    @Test
    public void guideOnFirstStartThenLoginAndNoGuideAgain() throws Exception {
        start(LoadingActivity.class);
        GuideActivity guide = startNext(GuideActivity.class);
        final ViewPager pager = guide.findViewById(R.id.vp_activity);
        assertEquals(4, pager.getAdapter().getCount());
        for (int page = 0; page < 4; page++) {
            pager.setCurrentItem(page, false);
            idle();
            // A ViewPager's child order need not match page order, so childShowing picks the child
            // whose left edge equals the scroll offset.
            final ImageView image = pager.getChildAt(childShowing(pager)).findViewById(R.id.guideimg);
            await(() -> image.getDrawable() != null);
        }
        // The loop left the pager on page 3, the last, so this swipe leaves the guide.
        swipeLeft(pager);
        startNext(LoginActivity.class);

        // A second start skips the guide.
        start(LoadingActivity.class);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void savedUserGoesHome() throws Exception {
        login("13800000011");
        GuideActivity guide = start(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.vp_activity);
        pager.setCurrentItem(3, false);
        idle();
        swipeLeft(pager);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        start(LoadingActivity.class);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private static int childShowing(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return i;
            }
        }
        throw new AssertionError("no page showing");
    }

    /** A finger swipe to the left across the pager. */
    private static void swipeLeft(ViewPager pager) {
        // The finger goes down 10 pixels in from the right edge at mid-height. Ten moves follow,
        // each 30 pixels further left and 10 ms apart, and the finger lifts 300 pixels left of the
        // start at 110 ms.
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        float x = pager.getWidth() - 10;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 30, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x - 300, y, 0));
        idle();
    }
}
