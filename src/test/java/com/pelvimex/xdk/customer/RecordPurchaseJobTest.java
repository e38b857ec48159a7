/*
 * Drives the purchase-order form as an agent would and checks what the server stored. The test
 * picks a customer and walks project, building, unit, floor and house through choice dialogs. It
 * then chooses whole-house or by-shares buying, with rights picked on the rights screen, and sets
 * dates, payment and photos. After saving, it reads the order back through the app's Api. One test
 * reopens a rejected order by id to check reloading, editing and resubmission. Two tests walk the
 * form's and the rights screen's refusals in order. The private helpers drive every dialog the
 * same way: each waits for the latest list dialog to offer the item, picks and confirms it, then
 * waits for any loading dialog to close before the next click.
 */
package com.pelvimex.xdk.customer;

import static com.pelvimex.xdk.customer.OrderFixtures.order;
import static com.pelvimex.xdk.customer.OrderFixtures.picture;
import static com.pelvimex.xdk.customer.OrderFixtures.upload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pelvimex.xdk.AppHarness;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.bean.HouseInfoBean;
import com.pelvimex.xdk.bean.HouseOrder;
import com.pelvimex.xdk.bean.HouseStatusBean;
import com.pelvimex.xdk.net.Api;
import com.utils.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecordPurchaseJobTest extends AppHarness {

    @Test
    public void recordAPurchaseBySharesWithPhotos() throws Exception {
        login("13813000001");
        // This is the agent's only customer, which pickCustomer relies on when it waits for
        // exactly one row.
        addCustomer("赵六", "13913000001", "男", "30", "0", "1");
        // The order list stays open underneath so that, after saving, the test can check which tab
        // it shows.
        HouseInfoNewActivity orders = start(HouseInfoNewActivity.class);
        click(orders.findViewById(R.id.right_text));
        AddHouseActivity form = startNext(AddHouseActivity.class);

        pickCustomer(form);
        assertEquals("赵六", text(form, R.id.nameedit));

        pickHouse(form, "阳光花园", "1", "2", "2", "202");
        click(form.findViewById(R.id.buylayout));
        choose("份");
        click(form.findViewById(R.id.buylayout2));
        BuyMonthActivity rights = startNext(BuyMonthActivity.class);
        // The house number joins the picked building, unit, floor and room with dashes: "1", "2",
        // "2", "202" become "1-2-2-202".
        assertEquals("1-2-2-202", rights.getIntent().getStringExtra("houseNo"));
        ListView rightList = rights.findViewById(R.id.buymonthlist);
        // Row index 2 is clicked below, so more than two rows must be laid out first.
        await(() -> rightList.getChildCount() > 2);
        // The server offers twelve rights for this house; tapping rows 0 and 2 picks the ones
        // saved below as 2026年01月 and 2026年03月.
        assertEquals(12, rightList.getAdapter().getCount());
        click(rightList.getChildAt(0));
        click(rightList.getChildAt(2));
        click(rights.findViewById(R.id.save));
        // Saving with at least one right chosen closes the rights screen at once, and the form's
        // label reports how many were picked.
        assertTrue(rights.isFinishing());
        assertEquals("已选择2个权益", text(form, R.id.buytext2));

        fillTheRest(form, "11010519491231002X");
        click(form.findViewById(R.id.payTypelayout));
        choose("按揭");
        ((EditText) form.findViewById(R.id.bankedit)).setText("工商银行");
        ((EditText) form.findViewById(R.id.payaccountedit)).setText("6222");
        ((EditText) form.findViewById(R.id.serialedit)).setText("LS-9");

        GridView grid = form.findViewById(R.id.addgrid);
        // With no photos yet, the grid's first child is the add tile.
        click(grid.getChildAt(0).findViewById(R.id.addpic));
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // The selector is opened with a limit of 9 pictures.
        assertEquals(9, pick.getIntExtra("max_select_count", 0));
        File dir = form.getCacheDir();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture(dir, "one.png").getPath());
        picked.add(picture(dir, "two.png").getPath());
        // Robolectric delivers the selector's result as if the user had picked the two cache PNGs;
        // the form then uploads them. The grid grows to 3 entries: two photos, then the add tile.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        await(() -> grid.getAdapter().getCount() == 3);
        // Grid items are server URLs under Api.getIp() + "upload/", which shows the upload's
        // answer replaced the local paths.
        assertTrue(((String) grid.getAdapter().getItem(0)).startsWith(Api.getIp() + "upload/"));
        // a photo opens in the viewer without the add tile, and the grid keeps both photos and the tile
        click(row(grid, 1).findViewById(R.id.housepic));
        assertEquals(2, nextStarted().getStringArrayListExtra("urls").size());
        assertEquals("addpic", grid.getAdapter().getItem(2));

        click(form.findViewById(R.id.save));
        // Saving waits for the server, and the form finishes only after it accepts the order.
        await(form::isFinishing);
        assertEquals("添加成功", toast());

        // the order list has gone back to its first tab, which now shows the order under review
        ListView[] tab0 = {null};
        // Looks for the HouseInfoFragment whose "schedule" argument is 0; the one-element array
        // lets the lambda below read the list found inside the loop.
        for (Fragment tab : orders.getSupportFragmentManager().getFragments()) {
            if (tab instanceof HouseInfoFragment && tab.getArguments().getInt("schedule") == 0) {
                tab0[0] = tab.getView().findViewById(R.id.houseinfolist);
            }
        }
        await(() -> tab0[0].getAdapter() != null && tab0[0].getAdapter().getCount() == 1);
        // The list row carries only the order id; the full order is fetched from the server with
        // getOrderInfo.
        HouseOrder saved = Api.getRetrofit().getOrderInfo(((HouseInfoBean) tab0[0].getAdapter().getItem(0)).getId())
                .toBlocking().first().getApi_data();
        assertEquals(0, saved.schedule);
        assertEquals("赵六", saved.userName);
        assertEquals("1-2-2-202", saved.house_no);
        // The picked months are stored comma-joined in the order they were ticked.
        assertEquals("2026年01月,2026年03月", saved.month);
        // A delta of 0 requires the exact price typed by fillTheRest.
        assertEquals(1250000, saved.price, 0);
        assertEquals("1", saved.buyType);
        assertEquals("工商银行", saved.bankName);
        assertEquals(2, saved.pictureList.size());
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Both dates are today because sure() confirmed each date dialog on its preset day.
        assertTrue(saved.contractDate.startsWith(today) && saved.orderDate.startsWith(today));
        // Reads the house statuses for the levels above house 202 and expects four houses. Only
        // 202 is marked sold, and each house number serves as its assertion message.
        List<HouseStatusBean> houses = Api.getRetrofit().getHousestatus("sysProject/1/house", "1", "2")
                .toBlocking().first().getApi_data();
        assertEquals(4, houses.size());
        for (HouseStatusBean house : houses) {
            assertEquals(house.getHouseNo(), house.getHouseNo().equals("202"), house.isStatus());
        }
    }


    @Test
    public void fixARejectedOrderAndSendItBackToReview() throws Exception {
        login("13813000002");
        String customer = addCustomer("张三", "13913000002", "男", "30", "0", "1");
        // Records a whole-house order (empty month) with two uploaded pictures through the app's
        // own API, without using the form.
        String id = order(customer, "2-1-1-101", "", upload("a.png", "b.png"));
        // Sets the order to review state 2 on the test server before the form loads it.
        server.review(id, 2);

        // Passing the order id with opentype 1 makes the form load that order instead of opening
        // empty.
        AddHouseActivity form = start(AddHouseActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AddHouseActivity.class).putExtra("id", id).putExtra("opentype", 1));
        await(() -> "张三".equals(text(form, R.id.nameedit)));
        // Each pair gives a view id name and the text the reloaded form must show, matching the
        // values the fixture recorded.
        String[][] filled = {{"idedit", "11010519491231002X"}, {"projectname", "阳光花园"}, {"buildingtext", "2"},
                {"uinttext", "1"}, {"floortext", "1"}, {"housetext", "101"}, {"priceedit", "1250000"},
                {"buttext", "整套"}, {"gatheringDatetext", "2026-01-05"}, {"contractNumedit", "HT-1"},
                {"contractDatetext", "2026-01-02"}, {"receiptNumedit", "SJ-1"}, {"payTypetext", "按揭"},
                {"bankedit", "工商银行#建设银行"}, {"payaccountedit", "6222#6227"}, {"serialedit", "LS-1"}};
        for (String[] field : filled) {
            // Ids are looked up by name at run time, and the name is the message of any failing
            // assertion.
            assertEquals(field[0], field[1], text(form, form.getResources().getIdentifier(field[0], "id", form.getPackageName())));
        }
        GridView grid = form.findViewById(R.id.addgrid);
        // Three entries: the two stored pictures plus the add tile.
        assertEquals(3, grid.getAdapter().getCount());

        click(form.findViewById(R.id.buylayout));
        choose("份");
        click(form.findViewById(R.id.buylayout2));
        BuyMonthActivity rights = startNext(BuyMonthActivity.class);
        ListView rightList = rights.findViewById(R.id.buymonthlist);
        await(() -> rightList.getChildCount() > 0);
        // Row 0 is the right that is later stored as 2026年01月, replacing the whole-house choice.
        click(rightList.getChildAt(0));
        click(rights.findViewById(R.id.save));
        // Deleting the first photo leaves one photo and the tile.
        click(grid.getChildAt(0).findViewById(R.id.deleteimg));
        assertEquals(2, grid.getAdapter().getCount());
        ((EditText) form.findViewById(R.id.priceedit)).setText("1300000");

        click(form.findViewById(R.id.save));
        await(form::isFinishing);
        assertEquals("添加成功", toast());
        HouseOrder saved = Api.getRetrofit().getOrderInfo(id).toBlocking().first().getApi_data();
        assertEquals(0, saved.schedule);
        // accountId equals the id addCustomer returned, so the reloaded order keeps its customer.
        assertEquals(customer, saved.accountId);
        assertEquals(1, saved.payType);
        assertEquals("2026年01月", saved.month);
        assertEquals(1300000, saved.price, 0);
        // Only the photo left in the grid is stored; the deleted one is dropped.
        assertEquals(1, saved.pictureList.size());
    }

    @Test
    public void theFormRefusesWhatIsMissingOrWrong() throws Exception {
        login("13813000003");
        // Records a sold whole-house order of 1-1-2-201, which the form must refuse to sell again
        // further down.
        order(addCustomer("赵六", "13913000003", "男", "30", "0", "1"), "1-1-2-201", "", "");
        AddHouseActivity form = start(AddHouseActivity.class);
        // The guards are paired by index with the messages below. Saving an empty form asks to
        // complete it, and each lower level refuses until the level above is chosen. The rights
        // row asks for project and building.
        int[][] guards = {{R.id.save}, {R.id.buildinglayout}, {R.id.unitlayout}, {R.id.floorlayout},
                {R.id.houselayout}, {R.id.buylayout}, {R.id.buylayout2}};
        String[] messages = {"请补全信息", "请先选择所属项目", "请先选择楼栋", "请先选择单元", "请先选择楼层", "请先选择房号",
                "请填写所属项目和楼栋号"};
        for (int i = 0; i < guards.length; i++) {
            click(form.findViewById(guards[i][0]));
            assertEquals(messages[i], toast());
        }
        EditText price = form.findViewById(R.id.priceedit);
        // A leading zero makes "012" an invalid amount; the field is cleared as soon as the text
        // changes.
        price.setText("012");
        assertEquals("请输入合法金额", toast());
        assertEquals("", price.getText().toString());

        pickCustomer(form);
        pickHouse(form, "湖畔雅苑");
        click(form.findViewById(R.id.buildinglayout));
        // This project has no buildings, so opening the building list only shows "暂无数据".
        await(() -> "暂无数据".equals(toast()));

        // a house sold by shares only: no rights chosen
        pickHouse(form, "阳光花园", "1", "1", "2", "202");
        click(form.findViewById(R.id.buylayout));
        choose("份");
        // The buy-mode dialog for this house offers a single option.
        assertEquals(1, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount());
        // The id card "123" is invalid, but the missing-rights check comes first, so that is the
        // toast saving gives.
        fillTheRest(form, "123");
        click(form.findViewById(R.id.payTypelayout));
        choose("全款");
        click(form.findViewById(R.id.save));
        assertEquals("请选择购买权益", toast());

        // another house clears the buy mode; this one is sold whole only, and already sold
        click(form.findViewById(R.id.houselayout));
        // Picking 201 on the same floor clears the buy mode and hides the rights row.
        choose("201");
        assertEquals("", text(form, R.id.buttext));
        assertEquals(View.GONE, form.findViewById(R.id.buylayout2).getVisibility());
        click(form.findViewById(R.id.buylayout));
        choose("整套");
        click(form.findViewById(R.id.save));
        // With 整套, no rights are needed, so the next check, the id card, now refuses.
        assertEquals("请输入正确的身份证号码", toast());
        ((EditText) form.findViewById(R.id.idedit)).setText("11010519491231002X");
        click(form.findViewById(R.id.save));
        // Only the server knows 201 is sold; its answer keeps the form open.
        await(() -> "该房屋已售出".equals(toast()));
        assertFalse(form.isFinishing());

        // another project clears every level below it
        click(form.findViewById(R.id.projectlayout));
        choose("滨江壹号");
        // Changing the project empties the building, unit, floor, house and buy-mode labels.
        for (int level : new int[]{R.id.buildingtext, R.id.uinttext, R.id.floortext, R.id.housetext, R.id.buttext}) {
            assertEquals("", text(form, level));
        }
    }

    @Test
    public void theRightsScreenAsksForAChoiceAndSaysWhenThereIsNone() throws Exception {
        login("13813000004");
        // The selectKey "2026年02月" arrives pre-ticked in the second row; unticking it leaves
        // nothing chosen.
        BuyMonthActivity rights = start(BuyMonthActivity.class, rightsOf("1-1-1-102", "2026年02月"));
        ListView list = rights.findViewById(R.id.buymonthlist);
        await(() -> list.getChildCount() > 1);
        CheckBox second = list.getChildAt(1).findViewById(R.id.checkbox);
        assertTrue(second.isChecked());
        click(list.getChildAt(1));
        click(rights.findViewById(R.id.save));
        assertEquals("请选择购买权益", toast());
        assertFalse(rights.isFinishing());

        // House 1-1-2-201 has no rights, so the empty view shows and saving refuses.
        BuyMonthActivity none = start(BuyMonthActivity.class, rightsOf("1-1-2-201", ""));
        await(() -> none.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        click(none.findViewById(R.id.save));
        assertEquals("暂无权益", toast());
        assertFalse(none.isFinishing());
    }

    // ---- helpers

    private static Intent rightsOf(String houseNo, String selectKey) {
        // Builds the rights screen's intent with project "1" fixed; selectKey carries the months
        // already chosen, or an empty string for none.
        return new Intent(RuntimeEnvironment.getApplication(), BuyMonthActivity.class)
                .putExtra("houseNo", houseNo).putExtra("projectid", "1").putExtra("selectKey", selectKey);
    }

    /** Picks the agent's (only) customer in the customer list the form opens. */
    private void pickCustomer(AddHouseActivity form) throws Exception {
        click(form.findViewById(R.id.nameedit));
        CustomerListActivity customers = startNext(CustomerListActivity.class);
        RecyclerView rows = customers.findViewById(R.id.rv);
        // The list must hold exactly one row, the customer created by the test.
        await(() -> rows.getChildCount() == 1);
        click(rows.getChildAt(0));
        // Robolectric does not pass a finished activity's result back on its own, so it is handed
        // over here.
        returnResult(customers, form);
    }

    /** Picks project, building, unit, floor and house from the server's lists, as a user does. */
    private static void pickHouse(AddHouseActivity form, String project, String... levels) throws Exception {
        // Row 0 is the project; levels fill rows 1 to 4 in order, and fewer levels stop early. For
        // example, pickHouse(form, "湖畔雅苑") sets only the project.
        int[] rows = {R.id.projectlayout, R.id.buildinglayout, R.id.unitlayout, R.id.floorlayout, R.id.houselayout};
        click(form.findViewById(rows[0]));
        choose(project);
        for (int i = 0; i < levels.length; i++) {
            click(form.findViewById(rows[i + 1]));
            choose(levels[i]);
        }
    }

    /** Id card, price, numbers and both dates (today). */
    private static void fillTheRest(AddHouseActivity form, String idCard) {
        ((EditText) form.findViewById(R.id.idedit)).setText(idCard);
        ((EditText) form.findViewById(R.id.priceedit)).setText("1250000");
        ((EditText) form.findViewById(R.id.contractNumedit)).setText("HT-9");
        ((EditText) form.findViewById(R.id.receiptNumedit)).setText("SJ-9");
        // Confirms both date dialogs on their preset day.
        click(form.findViewById(R.id.contractDatelayout));
        sure();
        click(form.findViewById(R.id.gatheringDatelayout));
        sure();
    }

    /** Waits for the choice dialog offering {@code item}, picks it and confirms; waits for what it starts. */
    private static void choose(String item) throws Exception {
        // A one-element array lets the lambda store the index; -1 means the item has not been
        // listed yet, and the last matching row wins.
        final int[] index = {-1};
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Skips dialogs not yet showing and those without a list, such as a loading dialog.
            if (!(d instanceof AlertDialog) || !d.isShowing() || ((AlertDialog) d).getListView() == null) {
                return false;
            }
            ListAdapter items = ((AlertDialog) d).getListView().getAdapter();
            for (int i = 0; i < items.getCount(); i++) {
                if (item.equals(String.valueOf(items.getItem(i)))) {
                    index[0] = i;
                }
            }
            return index[0] >= 0;
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A click with a null view selects the row, and the positive button then confirms the
        // choice.
        dialog.getListView().performItemClick(null, index[0], index[0]);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // a pick may start a request (a house's buy type): wait for its loading dialog to close
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Confirms the date dialog on its preset day. */
    private static void sure() {
        // Expects the date picker to be the latest dialog and presses its positive button.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Hands the result a finished screen set to the screen that started it for a result. */
    private static void returnResult(Activity from, Activity to) {
        ShadowActivity finished = shadowOf(from);
        // The screen must already be finishing, or its result code and intent are not final.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), finished.getResultCode(), finished.getResultIntent());
        // Lets the receiving screen process the result before the caller continues.
        idle();
    }

}
