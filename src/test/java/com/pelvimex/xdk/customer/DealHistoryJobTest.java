/*
 * Tests a customer's order history. It is reached as the second page of the customer detail
 * screen, or opened on its own with an "id" extra. It lists the customer's orders ten at a time,
 * shows a no-more marker after the last page, and shows an empty view when there are none. Orders
 * are created with OrderFixtures before any screen opens.
 */
package com.pelvimex.xdk.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.pelvimex.xdk.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import rx.schedulers.TestScheduler;

public class DealHistoryJobTest extends CustomerHarness {

    /**
     * Waits only until the adapter is set, meaning the first answer has arrived; counts are
     * checked by each test.
     */
    private DealHistoryActivity open(String id) throws Exception {
        DealHistoryActivity screen = start(DealHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DealHistoryActivity.class).putExtra("id", id));
        ListView list = screen.findViewById(R.id.deallist);
        await(() -> list.getAdapter() != null);
        return screen;
    }

    @Test
    public void theDetailsSecondPageListsTheCustomersOrders() throws Exception {
        login("13900090041");
        String id = addCustomer("冯三", "13712347777", "男", "33", "0", "");
        // The order with no months is made first, and the list later shows it second, below the
        // newer one.
        OrderFixtures.order(id, "1-1-2-201", "", "");
        OrderFixtures.order(id, "1-1-1-101", "2026年03月,2026年04月", "");
        addCustomer("陈四", "13712348888", "男", "33", "0", "");

        CustomerActivity customers = start(CustomerActivity.class);
        ListView rows = customers.findViewById(R.id.customerlistview);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // Customers are listed newest first, so the first customer added sits at index 1.
        rows.performItemClick(row(rows, 1), 1, 1);
        CustomerDetailAcitivty detail = startNext(CustomerDetailAcitivty.class);
        ((ViewPager) detail.findViewById(R.id.pager)).setCurrentItem(1);
        ListView deals = detail.findViewById(R.id.deallist);
        await(() -> deals.getAdapter() != null && deals.getAdapter().getCount() == 2
                && "冯三".equals(text(detail, R.id.customername)));
        View share = row(deals, 0);
        assertEquals("阳光花园", text(share, R.id.name));
        assertEquals("2026-01-02", text(share, R.id.dealtime));
        assertEquals("1-1-1-101", text(share, R.id.housenum));
        // Two months were given for this order, shown as 2份; the order without months shows an
        // empty share count.
        assertEquals("2份", text(share, R.id.buynum));
        assertEquals("1-1-2-201", text(row(deals, 1), R.id.housenum));
        assertEquals("", text(row(deals, 1), R.id.buynum));
    }

    @Test
    public void ordersComeTenAPageAndAnEmptyHistoryShowsTheEmptyView() throws Exception {
        login("13900090042");
        String id = addCustomer("褚五", "13712349999", "男", "33", "0", "");
        for (int month = 1; month <= 11; month++) {
            // Eleven orders, one more than a page, so the second page holds exactly one.
            OrderFixtures.order(id, "1-1-1-102", String.format("2026年%02d月", month), "");
        }
        DealHistoryActivity screen = open(id);
        ListView list = screen.findViewById(R.id.deallist);
        assertEquals(10, list.getAdapter().getCount());
        assertFalse(screen.findViewById(R.id.empty_view).isShown());

        reachEnd(list);
        await(() -> list.getAdapter().getCount() == 11 && !ShadowDialog.getLatestDialog().isShowing()); // its end stops the loading
        assertEquals("1-1-1-102", text(row(list, 10), R.id.housenum));
        reachEnd(list);
        View noMore = screen.findViewById(R.id.nomoretext);
        await(() -> noMore.getVisibility() == View.VISIBLE);
        assertEquals(11, list.getAdapter().getCount());

        // A customer with no orders opens to an empty list, so its empty view shows.
        DealHistoryActivity empty = open(addCustomer("卫六", "13712340009", "男", "33", "0", ""));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void aPullBeforeTheFirstPageAndAPageLeftBehindDoNoHarm() throws Exception {
        login("13900090043");
        String id = addCustomer("蒋七", "13712340010", "男", "33", "0", "");
        OrderFixtures.order(id, "1-1-1-102", "2026年12月", "");
        // The test scheduler is taken before the network is cut. It is then handed, with the
        // screen built in that state, to the helper shared with the house order tests.
        TestScheduler network = slowNetwork();
        cutNetwork();
        ActivityController<DealHistoryActivity> opened = Robolectric.buildActivity(DealHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DealHistoryActivity.class).putExtra("id", id)).setup();
        pullsAroundAFailedFirstPage(network, opened, opened.get().findViewById(R.id.deallist));
    }
}
