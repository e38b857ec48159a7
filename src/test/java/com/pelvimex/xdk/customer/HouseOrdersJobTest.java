/*
 * Tests the house order screens. It covers the review screen reached from a home tile, whose tabs
 * split orders by review state, and a tab's paging and pull-down reload. It also covers an order's
 * detail with its fields, rights months and pictures, and one customer's own purchase list. Orders
 * are made with OrderFixtures and reviewed on the server, and tabs are found through their
 * fragment's "schedule" argument. The last test hands both paged screens to a shared helper while
 * the network is cut.
 */
package com.pelvimex.xdk.customer;

import static com.pelvimex.xdk.customer.OrderFixtures.order;
import static com.pelvimex.xdk.customer.OrderFixtures.upload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.pelvimex.xdk.AppHarness;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.bean.HouseInfoBean;
import com.pelvimex.xdk.main.MainActivity;
import com.pelvimex.xdk.net.Api;
import com.pelvimex.xdk.utils.ImagePagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import rx.schedulers.TestScheduler;

public class HouseOrdersJobTest extends AppHarness {

    @Test
    public void ordersByReviewStateFromTheHomeTile() throws Exception {
        login("13812000001");
        String customer = addCustomer("张三", "13912000001", "男", "30", "0", "1");
        String pending = order(customer, "1-1-1-101", "", "");
        String approved = order(customer, "1-1-1-102", "", "");
        String rejected = order(customer, "1-2-1-101", "", "");
        // Review state 1 approves and 2 rejects. The pending order stays on tab 0, the approved
        // one moves to tab 1, and the rejected one to tab 2.
        server.review(approved, 1);
        server.review(rejected, 2);

        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.layout5));
        HouseInfoNewActivity screen = startNext(HouseInfoNewActivity.class);
        assertEquals("交易审核", text(screen, R.id.title));

        ListView tab0 = showTab(screen, 0, 1);
        assertEquals("张三 - 阳光花园", text(tab0.getChildAt(0), R.id.name));
        assertEquals("1-1-1-101", text(tab0.getChildAt(0), R.id.housenum));
        // A pending order opens the detail screen by orderId, while the rejected one below opens
        // the add screen with its id and opentype 1.
        click(tab0.getChildAt(0));
        assertOpened(HouseInfoDetailActivity.class, "orderId", pending);

        ListView tab2 = showTab(screen, 2, 1);
        assertEquals("1-2-1-101", text(tab2.getChildAt(0), R.id.housenum));
        click(tab2.getChildAt(0));
        Intent fix = assertOpened(AddHouseActivity.class, "id", rejected);
        assertEquals(1, fix.getIntExtra("opentype", 0));

        // approving on the server moves the order to the second tab
        server.review(pending, 1);
        // Once the server approves the pending order, tab 1 holds two orders: the one approved
        // earlier first, and the newly approved one at index 1.
        ListView tab1 = showTab(screen, 1, 2);
        assertEquals("1-1-1-102", text(tab1.getChildAt(0), R.id.housenum));
        click(tab1.getChildAt(1));
        assertOpened(HouseInfoDetailActivity.class, "orderId", pending);

        click(screen.findViewById(R.id.right_text));
        // The title's right text opens the add screen with no extras at all, so no order id is
        // passed.
        assertNull(assertOpened(AddHouseActivity.class, "id", null).getExtras());
    }

    @Test
    public void aTabPagesAndPullDownReloadsItsFirstPage() throws Exception {
        login("13812000002");
        String customer = addCustomer("张三", "13912000002", "男", "30", "0", "1");
        for (int month = 1; month <= 11; month++) {
            // Eleven orders, one past a page of ten, so paging yields one more row.
            order(customer, "2-1-1-101", String.format("2026年%02d月", month), "");
        }
        HouseInfoNewActivity screen = start(HouseInfoNewActivity.class);
        ListView tab0 = showTab(screen, 0, 10);
        View tab0Refresh = (View) tab0.getParent();
        assertEquals("2-1-1-101", text(tab0.getChildAt(0), R.id.housenum));
        // One month of rights shows as 1份.
        assertEquals("1份", text(tab0.getChildAt(0), R.id.buynum));
        assertEquals("2026-01-02", text(tab0.getChildAt(0), R.id.dealtime));

        reachEnd(tab0);
        await(() -> tab0.getAdapter().getCount() == 11 && !ShadowDialog.getLatestDialog().isShowing()); // its end stops the loading
        View noMore = ((View) tab0Refresh.getParent()).findViewById(R.id.nomoretext);
        reachEnd(tab0);
        await(() -> noMore.getVisibility() == View.VISIBLE);
        assertEquals(11, tab0.getAdapter().getCount());

        // a pull down shows the first page anew (with the order recorded since) and starts paging over
        String newest = order(customer, "2-1-1-101", "2026年12月", "");
        // The list is set back to its top first, so the drag reaches the refresh layout instead of
        // scrolling the list.
        tab0.setSelection(0);
        idle();
        drag(tab0Refresh, 400);
        // The reload shows ten rows again with the newest order on top; the wait also requires the
        // loading dialog to be gone before paging resumes.
        await(() -> tab0.getAdapter().getCount() == 10
                && ((HouseInfoBean) tab0.getAdapter().getItem(0)).getId().equals(newest) && !ShadowDialog.getLatestDialog().isShowing());
        reachEnd(tab0);
        // With twelve orders now stored, the next page takes the count from 10 to 12.
        await(() -> tab0.getAdapter().getCount() == 12);

        ListView tab2 = showTab(screen, 2, 0);
        // The empty view sits two parents above the list, outside its refresh layout.
        assertEquals(View.VISIBLE, ((View) tab2.getParent().getParent()).findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void orderDetailShowsItsFieldsRightsAndPictures() throws Exception {
        login("13812000003");
        String customer = addCustomer("张三", "13912000003", "男", "30", "0", "1");
        String pictures = upload("a.png", "b.png");
        String id = order(customer, "1-2-2-202", "2026年03月,2026年04月", pictures);

        HouseInfoDetailActivity detail = start(HouseInfoDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HouseInfoDetailActivity.class).putExtra("orderId", id));
        await(() -> "张三".equals(text(detail, R.id.nameedit)));
        // Pairs of a view id name and the text expected in that view. Banks and accounts are shown
        // one per line.
        String[][] expected = {{"idedit", "11010519491231002X"}, {"projectname", "阳光花园"}, {"buildingtext", "1"},
                {"uinttext", "2"}, {"floortext", "2"}, {"housetext", "202"}, {"priceedit", "1250000元"},
                {"buttext", "份"}, {"buytext2", "已选择2个权益"}, {"gatheringDatetext", "2026-01-05"},
                {"contractNumedit", "HT-1"}, {"contractDatetext", "2026-01-02"}, {"receiptNumedit", "SJ-1"},
                {"payTypetext", "按揭"}, {"bankedit", "工商银行\n建设银行"}, {"payaccountedit", "6222\n6227"},
                {"serialedit", "LS-1"}};
        for (String[] field : expected) {
            // Ids are resolved by name at run time, and the field name is the assertion message,
            // so a failure says which view differs.
            int viewId = detail.getResources().getIdentifier(field[0], "id", detail.getPackageName());
            assertEquals(field[0], field[1], text(detail, viewId));
        }

        click(detail.findViewById(R.id.buylayout2));
        MonthDetailActivity months = startNext(MonthDetailActivity.class);
        ListView monthList = months.findViewById(R.id.buymonthlist);
        // The order was made with two months, so the month list holds two entries and the second
        // is the later month.
        assertEquals(2, monthList.getAdapter().getCount());
        assertEquals("2026年04月", monthList.getAdapter().getItem(1));

        GridView grid = detail.findViewById(R.id.addgrid);
        assertEquals(2, grid.getAdapter().getCount());
        // Taps the second picture; the pager should receive every picture's URL and open at
        // position 1.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        ImagePagerActivity pager = startNext(ImagePagerActivity.class);
        ArrayList<String> urls = pager.getIntent().getStringArrayListExtra("urls");
        // Each URL is Api.getIp() followed by the uploaded path; here that is the second entry of
        // the comma-separated list returned by upload.
        assertEquals(Api.getIp() + pictures.split(",")[1], urls.get(1));
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.imagepager)).getCurrentItem());
    }

    @Test
    public void aWholeHouseOrderWithoutPicturesShowsNoRightsNorGrid() throws Exception {
        login("13812000004");
        String id = order(addCustomer("张三", "13912000004", "男", "30", "0", "1"), "1-1-2-201", "", "");
        HouseInfoDetailActivity detail = start(HouseInfoDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HouseInfoDetailActivity.class).putExtra("orderId", id));
        // No months were given, so the share text reads 整套 and the rights row and picture grid are
        // hidden.
        await(() -> "整套".equals(text(detail, R.id.buttext)));
        assertEquals(View.GONE, detail.findViewById(R.id.buylayout2).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.gridlayout).getVisibility());
    }

    @Test
    public void aCustomersPurchasesArePagedAndHisOnly() throws Exception {
        login("13812000005");
        String buyer = addCustomer("李四", "13912000005", "男", "30", "0", "1");
        // Another customer's order is made first, so the check that every row carries the buyer's
        // house number shows it was left out.
        order(addCustomer("王五", "13912000015", "男", "30", "0", "1"), "1-2-1-102", "", "");
        String first = order(buyer, "2-1-1-102", "2026年01月", "");
        for (int month = 2; month <= 11; month++) {
            order(buyer, "2-1-1-102", String.format("2026年%02d月", month), "");
        }
        // Approving the buyer's first order keeps it in his list; being the oldest, it comes last,
        // at index 10.
        server.review(first, 1);

        HouseInfoActivity purchases = start(HouseInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HouseInfoActivity.class).putExtra("id", buyer));
        ListView list = purchases.findViewById(R.id.houseinfolist);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        reachEnd(list);
        await(() -> list.getAdapter().getCount() == 11);
        for (int i = 0; i < 11; i++) {
            assertEquals("2-1-1-102", ((HouseInfoBean) list.getAdapter().getItem(i)).getHouse_no());
        }
        assertEquals(first, ((HouseInfoBean) list.getAdapter().getItem(10)).getId());
    }

    @Test
    public void pullsAfterAFailedFirstPageAndPagesLeftBehindDoNoHarm() throws Exception {
        login("13812000006");
        String buyer = addCustomer("赵六", "13912000006", "男", "30", "0", "1");
        order(buyer, "2-1-1-102", "2026年12月", "");
        TestScheduler network = slowNetwork();
        cutNetwork();
        ActivityController<HouseInfoActivity> purchases = Robolectric.buildActivity(HouseInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HouseInfoActivity.class).putExtra("id", buyer)).setup();
        pullsAroundAFailedFirstPage(network, purchases, purchases.get().findViewById(R.id.houseinfolist));

        // A new scheduler and a cut network for the second screen, whose first tab's list goes to
        // the same helper.
        network = slowNetwork();
        cutNetwork();
        ActivityController<HouseInfoNewActivity> review = Robolectric.buildActivity(HouseInfoNewActivity.class).setup();
        pullsAroundAFailedFirstPage(network, review, tabList(review.get(), 0));
    }

    // ---- helpers

    private Intent assertOpened(Class<?> screen, String key, String value) {
        // nextStarted yields the next activity the app asked to start; a null value checks that
        // the extra is absent.
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(value, next.getStringExtra(key));
        return next;
    }

    /** Shows the tab (by tapping its title) and waits until its list holds {@code rows} rows. */
    private ListView showTab(HouseInfoNewActivity screen, int tab, int rows) throws Exception {
        click(((ViewGroup) screen.findViewById(R.id.tabs)).getChildAt(tab));
        final ListView list = tabList(screen, tab);
        // The count alone is not enough: the child count must also match the laid-out rows,
        // min(rows, last visible position + 1). For an empty tab the last visible position is -1,
        // giving 0.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows
                && list.getChildCount() == Math.min(rows, list.getLastVisiblePosition() + 1));
        return list;
    }

    private static ListView tabList(HouseInfoNewActivity screen, int schedule) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Tabs are told apart by the "schedule" argument, the same index showTab taps; if no
            // attached fragment matches, AssertionError is thrown.
            if (f instanceof HouseInfoFragment && f.getArguments().getInt("schedule") == schedule) {
                return (ListView) f.getView().findViewById(R.id.houseinfolist);
            }
        }
        throw new AssertionError("no tab " + schedule);
    }
}
