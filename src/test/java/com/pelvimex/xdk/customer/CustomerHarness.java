package com.pelvimex.xdk.customer;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.pelvimex.xdk.AppHarness;
import com.pelvimex.xdk.bean.CustomerInfoinnerBean;
import com.pelvimex.xdk.bean.ProjectListBean;
import com.pelvimex.xdk.net.Api;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Helpers of the customer job tests: pickers, and customers looked up and followed up through the app's API client. */
abstract class CustomerHarness extends AppHarness {

    /** Opens a picker row and chooses the entry at {@code index}. */
    static void pick(View row, int index) {
        click(row);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(index);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static CustomerInfoinnerBean info(String id) {
        return Api.getRetrofit().getCustomerInfo(Api.getServerUrl() + "wechat/customer/" + id)
                .toBlocking().first().getApi_data().getAccountWechat();
    }

    /** The names of the customer's interested projects, as the server holds them. */
    static List<String> projectNames(String id) {
        List<String> names = new ArrayList<>();
        for (ProjectListBean p : Api.getRetrofit().customerdetail(Api.getServerUrl() + "wechat/contacts/" + id)
                .toBlocking().first().getApi_data().getProject()) {
            names.add(p.getName());
        }
        return names;
    }

    /** Posts a follow-up as the edit screen does. */
    static void follow(String id, String note, int flowType, String... projectIds) {
        ok(Api.getRetrofit().changeDetail(Api.getServerUrl() + "wechat/contacts/" + id, note, "",
                Arrays.asList(projectIds), flowType).toBlocking().first());
    }
}
