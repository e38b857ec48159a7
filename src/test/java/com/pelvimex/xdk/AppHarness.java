package com.pelvimex.xdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.AbsListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.pelvimex.xdk.bean.CustomerListBean;
import com.pelvimex.xdk.bean.LoginDataBean;
import com.pelvimex.xdk.net.Api;
import com.pelvimex.xdk.net.BaseModel;
import com.pelvimex.xdk.net.BaseObjectModel;
import com.pelvimex.xdk.stubserver.StubServer;
import com.pelvimex.xdk.utils.SharePreHelper;
import com.pelvimex.xdk.utils.UserManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * Base of the job tests: the replacement API server runs in-process on a free port and the app is pointed at it
 * through its own server setting; screens are started as the app starts them and torn down after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    protected static StubServer server;
    private final List<ActivityController<?>> started = new ArrayList<>();

    public interface Condition {
        boolean met() throws Exception;
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAppAtServer() {
        SharePreHelper.getIns().savePath(server.baseUrl());
    }

    /** Points the app at a port where nothing listens, so that its requests fail as without a network; pointAppAtServer() ends it. */
    protected static void cutNetwork() {
        SharePreHelper.getIns().savePath("http://127.0.0.1:1/kjyj/api/");
    }

    /** Holds the app's requests until triggerActions(), as a slow network does; a crash on the main thread then fails the test. */
    protected static TestScheduler slowNetwork() {
        TestScheduler held = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(io -> held);
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> {
            throw new AssertionError(e);
        });
        return held;
    }

    /** Ends slowNetwork() (each test ends it too). */
    protected static void normalNetwork() {
        RxJavaHooks.setOnIOScheduler(null);
        Thread.currentThread().setUncaughtExceptionHandler(null);
    }

    /** With page 1 failed (held by slowNetwork()), a pull up asks for nothing and a pull down shows page 1; the network stays back. */
    protected static void pullsAfterAFailedFirstPage(TestScheduler network, ListView list) throws Exception {
        network.triggerActions();
        idle();
        assertEquals("当前网络不给力", toast());
        SharePreHelper.getIns().savePath(server.baseUrl()); // the network is back, as pointAppAtServer() does
        View refresh = (View) list.getParent();
        int calls = server.calls().size();
        drag(refresh, -300);
        network.triggerActions();
        idle();
        assertEquals(calls, server.calls().size());
        normalNetwork();
        drag(refresh, 600);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }

    /** pullsAfterAFailedFirstPage(), then a page still on its way when the screen closes reaches none of its views. */
    protected static void pullsAroundAFailedFirstPage(TestScheduler network, ActivityController<?> opened, ListView list)
            throws Exception {
        pullsAfterAFailedFirstPage(network, list);
        TestScheduler late = slowNetwork();
        reachEnd(list);
        opened.pause().stop().destroy();
        late.triggerActions();
        idle();
    }

    /**
     * Hands the project row shown at {@code shown} on to the item at {@code other}, its cover and icon urls
     * blanked, as the list recycles rows: the row drops both pictures it showed.
     */
    protected static void recycledRowDropsItsPictures(ListView list, int shown, int other) throws Exception {
        View row = row(list, shown);
        ImageView cover = row.findViewById(R.id.projectimg), icon = row.findViewById(R.id.projecticon);
        await(() -> cover.getDrawable() instanceof GlideDrawable
                && (icon.getDrawable() instanceof GlideDrawable || icon.getDrawable() instanceof TransitionDrawable));
        Drawable coverShown = cover.getDrawable(), iconShown = icon.getDrawable();
        ReflectionHelpers.setField(list.getAdapter().getItem(other), "cover", "");
        ReflectionHelpers.setField(list.getAdapter().getItem(other), "images", "");
        list.getAdapter().getView(other, row, list);
        idle();
        assertNotSame(coverShown, cover.getDrawable());
        assertNotSame(iconShown, icon.getDrawable());
    }

    /** Ends the screens a test started, so that their bus subscriptions don't reach the next test (a test may call it to leave the app). */
    @After
    public void closeScreens() {
        idle();
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished and destroyed by the app itself
            }
        }
        started.clear();
        idle();
        normalNetwork();
    }

    /** Logs an agent in through the app's own API client and saves the user as the login screen does. */
    protected LoginDataBean login(String phone) {
        Api.getRetrofit().smscode(phone, "login").toBlocking().first();
        BaseObjectModel<LoginDataBean> answer =
                Api.getRetrofit().login(server.smsCode(phone), phone, "", "0").toBlocking().first();
        assertNotNull(answer.api_message, answer.getApi_data());
        UserManager.getIns().saveUserInfo(answer.getApi_data());
        return answer.getApi_data();
    }

    protected static void ok(BaseModel answer) {
        assertEquals(answer.api_message, 200, answer.api_code);
    }

    /** Registers a customer through the app's API client, as the add screen does; returns its id. */
    protected static String addCustomer(String name, String phone, String sex, String age, String level, String projectIds) {
        ok(Api.getRetrofit().accountregister(age, name, phone, projectIds, sex, "", "", level, "").toBlocking().first());
        return find(phone).getId();
    }

    /** The one customer that the list's search finds for this phone or name. */
    protected static CustomerListBean find(String phoneOrName) {
        List<CustomerListBean> rows = Api.getRetrofit().customerlist("1", "10", phoneOrName, 0, "0", "0", "0", "")
                .toBlocking().first().getApi_data();
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    protected <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        started.add(controller);
        controller.setup();
        idle();
        return controller.get();
    }

    /** Starts the screen the app asked for last, and checks it is the expected one. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T startNext(Class<T> expected) {
        Intent next = nextStarted();
        if (next == null || next.getComponent() == null
                || !expected.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to be started, got " + next);
        }
        return start(expected, next);
    }

    protected Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network answers come from OkHttp's threads). */
    protected static void await(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.met()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
        }
    }

    /** A list's row as the list shows it (scrolled to it, then laid out). */
    protected static View row(AbsListView list, int position) {
        list.setSelection(position);
        shadowOf(list).populateItems();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Scrolls the list to its last row and pulls up on its refresh view, as a user reaching the end does. */
    protected static void reachEnd(ListView list) {
        list.setSelection(list.getAdapter().getCount() - 1);
        idle();
        drag((View) list.getParent(), -300);
    }

    /** A finger drag on a view, e.g. a pull down (dy > 0) or up (dy < 0) on a refresh view. */
    protected static void drag(View view, float dy) {
        long t = System.currentTimeMillis();
        float x = view.getWidth() / 2f;
        float y = dy > 0 ? 20 : Math.max(view.getHeight() - 20, -dy + 20);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }
}
