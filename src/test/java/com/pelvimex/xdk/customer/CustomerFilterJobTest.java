/*
 * Job tests for the customer list's filter drawer, built on AppHarness and on list helpers from
 * CustomerListJobTest. Each test seeds customers and opens the list. It opens the drawer, clicks
 * chips in the project, sex, age and level grids, and applies them. It then waits for the filtered
 * names together with no loading dialog showing. The tests also cover a filter reload that fails
 * after logging out, and the reset of all filters when a customer is added from the "+" menu.
 */
package com.pelvimex.xdk.customer;

import static com.pelvimex.xdk.customer.CustomerListJobTest.loadedList;
import static com.pelvimex.xdk.customer.CustomerListJobTest.names;
import static com.pelvimex.xdk.customer.CustomerListJobTest.stage;
import static com.pelvimex.xdk.customer.CustomerListJobTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pelvimex.xdk.AppHarness;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.login.LoginActivity;
import com.pelvimex.xdk.net.Api;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Filter the customer list; a customer added from the "+" menu resets the filters. */
public class CustomerFilterJobTest extends AppHarness {

    /** Five customers: 目标 matches project 阳光花园, 男, 31~40 and B类; each other one misses one of them. */
    private static void addCustomers() {
        // From the filter results below, a fifth value of "1" is B类 and "0" is A类, and project id
        // 1 is 阳光花园.
        addCustomer("客户甲", "13900002001", "男", "35", "1", "2");
        addCustomer("客户乙", "13900002002", "女", "35", "1", "1");
        addCustomer("客户丙", "13900002003", "男", "45", "1", "1");
        addCustomer("客户丁", "13900002004", "男", "35", "0", "1");
        addCustomer("客户目标", "13900002005", "男", "35", "1", "1,3");
    }

    /** Opens the drawer with the filter button and waits until it has slid in. */
    private static DrawerLayout openFilter(CustomerActivity screen) throws Exception {
        final DrawerLayout drawer = screen.findViewById(R.id.id_menu);
        final View menu = screen.findViewById(R.id.filtermenu);
        final GridView projects = screen.findViewById(R.id.projectgrid);
        // The project chips come from the screen's own load, so the filter button is pressed only
        // once they are there.
        await(() -> projects.getAdapter() != null); // the projects come in the screen's own answer
        click(screen.findViewById(R.id.filter));
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(menu));
        return drawer;
    }

    /** Lets the drawer's slide run to its end (Robolectric draws no frames, which would step it). */
    private static void slide(DrawerLayout drawer) {
        // Twenty steps of 50 ms give the drawer one second of looper time, and computeScroll
        // advances its scroller on each step.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
    }

    /** Applies the chosen chips; the drawer slides away. */
    private static void ok(CustomerActivity screen) {
        click(screen.findViewById(R.id.okbtn));
        slide((DrawerLayout) screen.findViewById(R.id.id_menu));
    }

    /** No loading dialog of the screen is showing: every request it made has been answered. */
    private static boolean settled() {
        // getShownDialogs also returns dialogs that were shown earlier, so each one is checked for
        // isShowing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Joins each chip's item text with spaces and trims the end, e.g. "全部 男 女".
     */
    private static String chips(GridView grid) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            b.append(grid.getAdapter().getItem(i)).append(' ');
        }
        return b.toString().trim();
    }

    private static void choose(CustomerActivity screen, int grid, int position) {
        GridView chips = screen.findViewById(grid);
        // getChildAt needs the grid already laid out, so position also indexes a visible child.
        chips.performItemClick(chips.getChildAt(position), position, position);
    }

    @Test
    public void filterEveryTabByProjectSexAgeAndLevel() throws Exception {
        login("13800000811");
        addCustomers();
        // Moving 目标 and 乙 to stage 3 puts them on tab 3 as well, so one filter can be checked
        // against two tabs.
        stage("客户目标", 3, "1", "3");
        stage("客户乙", 3, "1");
        // a customer screen opened and left before must not answer this one's filter (nor say it failed)
        ActivityController<CustomerActivity> left = Robolectric.buildActivity(CustomerActivity.class).setup();
        for (int i = 0; i < 5; i++) {
            loadedList(tab(left.get(), i));
        }
        left.pause().stop().destroy();
        CustomerActivity screen = start(CustomerActivity.class);
        final ListView all = loadedList(tab(screen, 0));
        final ListView deposits = loadedList(tab(screen, 3));
        // Names are expected in reverse order of adding.
        assertEquals("目标丁丙乙甲", names(all));
        assertEquals("目标乙", names(deposits));

        DrawerLayout drawer = openFilter(screen);
        assertEquals("全部 阳光花园 滨江壹号 湖畔雅苑", chips((GridView) screen.findViewById(R.id.projectgrid)));
        assertEquals("全部 男 女", chips((GridView) screen.findViewById(R.id.sexgrid)));
        assertEquals("全部 30以下 31~40 41~50 50以上", chips((GridView) screen.findViewById(R.id.agegrid)));
        assertEquals("全部 A类客户 B类客户 C类客户", chips((GridView) screen.findViewById(R.id.levelgrid)));
        // Chip 1 in the project and sex grids is 阳光花园 and 男, and chip 2 in the age and level grids
        // is 31~40 and B类客户, matching the chip strings above.
        choose(screen, R.id.projectgrid, 1);
        choose(screen, R.id.sexgrid, 1);
        choose(screen, R.id.agegrid, 2);
        choose(screen, R.id.levelgrid, 2);
        ok(screen);
        assertTrue(!drawer.isDrawerOpen(screen.findViewById(R.id.filtermenu)));
        // Tab 3 is filtered as well as the tab on show.
        await(() -> "目标".equals(names(all)) && "目标".equals(names(deposits)) && settled());
        assertNull(toast());
    }

    @Test
    public void aFailedFilterReloadKeepsTheListAndSaysSo() throws Exception {
        login("13800000812");
        addCustomers();
        CustomerActivity screen = start(CustomerActivity.class);
        ListView all = loadedList(tab(screen, 0));
        openFilter(screen);
        choose(screen, R.id.sexgrid, 2);
        // Logging out through the Api first makes the filter reload fail. The list keeps its rows,
        // the error toast shows, and the login screen is started next.
        assertEquals(200, Api.getRetrofit().loginOut().toBlocking().first().api_code);
        click(screen.findViewById(R.id.okbtn));

        await(() -> "获取数据失败，请重试".equals(toast()));
        assertEquals("目标丁丙乙甲", names(all));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void addingACustomerFromThePlusMenuResetsTheFilters() throws Exception {
        login("13800000813");
        addCustomers();
        CustomerActivity screen = start(CustomerActivity.class);
        final ListView all = loadedList(tab(screen, 0));
        openFilter(screen);
        // Level chip 1, A类客户, leaves only 丁.
        choose(screen, R.id.levelgrid, 1);
        ok(screen);
        await(() -> "丁".equals(names(all)));
        // Switching to tab 2 lets the test see the pager go back to tab 0 after the add.
        click(((ViewGroup) screen.findViewById(R.id.tabs)).getChildAt(2));

        click(screen.findViewById(R.id.button));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.addcustomer));
        AddCustomerActivity add = startNext(AddCustomerActivity.class);
        ((EditText) add.findViewById(R.id.nameedit)).setText("客户新");
        ((EditText) add.findViewById(R.id.phoneedit)).setText("13900002009");
        click(add.findViewById(R.id.customerlevel));
        // The positive button accepts the level dialog without choosing a row, giving the new
        // customer a level.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        click(add.findViewById(R.id.addcustomer));
        await(add::isFinishing);

        // The new customer heads an unfiltered list of six, so the filters were reset.
        await(() -> "新目标丁丙乙甲".equals(names(all)) && settled()); // tab 0 was asked again
        assertEquals(0, ((ViewPager) screen.findViewById(R.id.pager)).getCurrentItem());
        ListAdapter before = all.getAdapter();
        openFilter(screen);
        ok(screen);
        // Applying the drawer again without touching a chip reloads the list, with the static
        // filter fields back at "0" and "".
        await(() -> all.getAdapter() != before && "0".equals(CustomerActivity.projectId) && "".equals(CustomerActivity.level));
        assertEquals("新目标丁丙乙甲", names(all));
    }
}
