/*
 * Checks ApiActivity's two ways of choosing a server through the AppHarness helpers. A typed
 * address becomes Api's server URL, starts LoadingActivity and still serves logins. Picking a
 * listed server stores that list entry as the path, clears the logged-in user and also starts
 * LoadingActivity.
 */
package com.pelvimex.xdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.ListView;

import com.pelvimex.xdk.AppHarness;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.guide.LoadingActivity;
import com.pelvimex.xdk.net.Api;

import org.junit.Test;

public class ApiActivityJobTest extends AppHarness {

    @Test
    public void typedAddressIsUsedFromTheRestart() {
        // Starts with no stored path, so the server URL checked below can only have come from the
        // typed address.
        SharePreHelper.getIns().clearPath();
        ApiActivity screen = start(ApiActivity.class);
        ((EditText) screen.findViewById(R.id.et_address)).setText(server.baseUrl());
        screen.onClick(null);
        assertEquals(server.baseUrl(), Api.getServerUrl());
        assertEquals(LoadingActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNotNull(login("13800000041").getToken());
    }

    @Test
    public void pickingAnotherServerForgetsTheUser() {
        login("13800000042");
        ApiActivity screen = start(ApiActivity.class);
        ListView servers = screen.findViewById(R.id.listview);
        servers.performItemClick(servers.getChildAt(1), 1, 1);
        assertNull(UserManager.getIns().getUser());
        assertEquals(servers.getAdapter().getItem(1), SharePreHelper.getIns().getPath());
        assertEquals(LoadingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
