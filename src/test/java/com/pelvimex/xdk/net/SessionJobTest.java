/*
 * Checks how the projects screen handles a failed request. A 401 after the session has ended leads
 * to the login screen with no toast. An unavailable service and a cut network each show their own
 * toast.
 */
package com.pelvimex.xdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.pelvimex.xdk.AppHarness;
import com.pelvimex.xdk.login.LoginActivity;
import com.pelvimex.xdk.project.ProjectActivity;
import com.pelvimex.xdk.utils.SharePreHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SessionJobTest extends AppHarness {

    @Test
    public void aLostSessionOpensLoginWithoutAToast() throws Exception {
        login("13800000031");
        // Ends the session through the app's own API, so the projects request that follows answers
        // 401.
        Api.getRetrofit().loginOut().toBlocking().first();
        start(ProjectActivity.class);
        await(() -> server.calls().contains("GET /kjyj/api/sysProject -> 401"));
        Intent next = awaitNextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(toast());
    }

    @Test
    public void otherFailuresAreToldInAToast() throws Exception {
        login("13800000032");
        SharePreHelper.getIns().savePath(server.root() + "upload/");
        start(ProjectActivity.class);
        await(() -> "服务暂不可用".equals(toast()));

        // Clears the first toast so the next wait cannot pass on it.
        ShadowToast.reset();
        cutNetwork();
        start(ProjectActivity.class);
        await(() -> "当前网络不给力".equals(toast()));
    }

    private Intent awaitNextStarted() throws Exception {
        // The result is held in a one-slot array because the lambda may only capture an
        // effectively final local.
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }
}
