/*
 * Exercises customer search. A query is searched from the keyboard action or the search icon.
 * Results list matching customers that open their details or dial them, and a blank query is
 * refused. Up to five distinct past queries are kept in UserManager and can be tapped to search
 * again. Results load ten per page, and pulling down reloads page one. A page answer that arrives
 * after the screen is destroyed must not fail. loadedList and names come from CustomerListJobTest.
 */
package com.pelvimex.xdk.customer;

import static com.pelvimex.xdk.customer.CustomerListJobTest.loadedList;
import static com.pelvimex.xdk.customer.CustomerListJobTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.pelvimex.xdk.AppHarness;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.utils.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import rx.schedulers.TestScheduler;

/** Search customers, with the local search history. */
public class SearchJobTest extends AppHarness {

    /**
     * Moves focus off the field and back before setting the text, so focus changes run again as
     * when a user taps the field.
     */
    private static void type(SearchActivity screen, String query) {
        EditText field = screen.findViewById(R.id.searchedit);
        field.clearFocus();
        field.requestFocus();
        field.setText(query);
    }

    /**
     * Joins the history items with single spaces; this gives "" when the list has no adapter or no
     * items.
     */
    private static String history(SearchActivity screen) {
        ListView list = screen.findViewById(R.id.historylist);
        StringBuilder b = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            b.append(list.getAdapter().getItem(i)).append(' ');
        }
        return b.toString().trim();
    }

    @Test
    public void searchFromTheKeyboardListsTheMatchingCustomers() throws Exception {
        login("13800000821");
        addCustomer("王小明", "13900003001", "男", "30", "0", "");
        addCustomer("李雷", "13900003002", "男", "30", "1", "");
        addCustomer("王小红", "13900003003", "女", "30", "2", "");
        CustomerActivity customers = start(CustomerActivity.class);
        click(customers.findViewById(R.id.button2));
        SearchActivity screen = startNext(SearchActivity.class);

        // The spaces in " 王 小" are removed: the history stores "王小", and both 王小明 and 王小红 match.
        type(screen, " 王 小");
        ((EditText) screen.findViewById(R.id.searchedit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = loadedList(screen.findViewById(android.R.id.content));
        assertEquals("王小红王小明", names(list));
        assertEquals("王小", UserManager.getIns().getSearchHistory());
        assertEquals(View.GONE, screen.findViewById(R.id.historylayout).getVisibility());

        // Row 1 is 王小明 in the order shown; the detail screen gets that customer's server id.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = nextStarted();
        assertEquals(CustomerDetailAcitivty.class.getName(), detail.getComponent().getClassName());
        assertEquals(find("王小明").getId(), detail.getStringExtra("id"));
        // Row 0's phone area dials 王小红's number.
        click(list.getChildAt(0).findViewById(R.id.phonelayout));
        assertEquals("tel:13900003003", nextStarted().getDataString());
    }

    @Test
    public void anEmptyQueryIsRefused() throws Exception {
        login("13800000822");
        addCustomer("王小明", "13900003011", "男", "30", "0", "");
        SearchActivity screen = start(SearchActivity.class);
        type(screen, "   ");
        click(screen.findViewById(R.id.search_img));
        assertEquals("请输入搜索内容", toast());
        ((EditText) screen.findViewById(R.id.searchedit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", toast());
        idle();
        // A null adapter shows no search request was made, and no history was stored.
        assertNull(((ListView) screen.findViewById(R.id.customerlistview)).getAdapter());
        assertEquals("", UserManager.getIns().getSearchHistory());
    }

    @Test
    public void theLastFiveQueriesAreKeptAndSearchAgainWhenTapped() throws Exception {
        login("13800000823");
        addCustomer("王小明", "13900003021", "男", "30", "0", "");
        addCustomer("李雷", "13900003022", "男", "30", "1", "");
        SearchActivity screen = start(SearchActivity.class);
        // Seven searches with 四 repeated. After 一 二 三 四 李 the history reads 李 四 三 二 一. 王 pushes
        // out the oldest, 一. The second 四 is already there, so nothing moves, giving 王 李 四 三 二.
        for (String query : new String[]{"一", "二", "三", "四", "李", "王", "四"}) {
            type(screen, query);
            click(screen.findViewById(R.id.search_img));
            await(() -> !ShadowDialog.getLatestDialog().isShowing()); // answers of earlier queries land first
        }
        // An empty field brings the history panel back.
        type(screen, "");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.historylayout).getVisibility());
        assertEquals("王 李 四 三 二", history(screen));

        ListView tags = screen.findViewById(R.id.historylist);
        // Tapping the second tag, 李, fills the field and searches it again.
        tags.performItemClick(tags.getChildAt(1), 1, 1);
        assertEquals("李", ((EditText) screen.findViewById(R.id.searchedit)).getText().toString());
        final ListView list = screen.findViewById(R.id.customerlistview);
        await(() -> list.getAdapter() != null && "李雷".equals(names(list)));

        click(screen.findViewById(R.id.deletehistory));
        assertEquals("", history(screen));
        assertEquals("", UserManager.getIns().getSearchHistory());
    }

    /** Later pages keep the query's own filters: all levels, as page 1 asks. */
    @Test
    public void laterPagesOfAResultKeepEveryLevel() throws Exception {
        login("13800000824");
        String names = "甲乙丙丁戊己庚辛壬癸子丑";
        for (int i = 0; i < 12; i++) {
            // Twelve customers named 张 plus one character, with phones 13900003040 to 13900003051;
            // 李雷 below does not match the query.
            addCustomer("张" + names.charAt(i), "139000030" + (40 + i), "男", "30", "1", "");
        }
        addCustomer("李雷", "13900003099", "男", "30", "0", "");
        SearchActivity screen = start(SearchActivity.class);
        type(screen, "张");
        click(screen.findViewById(R.id.search_img));
        final ListView list = loadedList(screen.findViewById(android.R.id.content));
        assertEquals(10, list.getAdapter().getCount());
        reachEnd(list);
        await(() -> list.getAdapter().getCount() == 12 && !ShadowDialog.getLatestDialog().isShowing()); // its end stops the loading
        // Each name has two characters, so substring(20) skips the first ten and leaves page two's
        // 张乙 then 张甲, the first two added.
        assertEquals("张乙张甲", names(list).substring(20));

        final View noMore = screen.findViewById(R.id.nomoretext);
        reachEnd(list);
        await(() -> noMore.getVisibility() == View.VISIBLE);
        list.setSelection(0);
        idle();
        // Dragging the list's parent down 400 pixels pulls to refresh, which brings the list back
        // to page one's 10 rows.
        drag((View) list.getParent(), 400);
        await(() -> list.getAdapter().getCount() == 10);
    }

    /** A page asked for just before leaving reaches none of the closed screen's views. */
    @Test
    public void aPageLeftBehindDoesNoHarm() throws Exception {
        login("13800000825");
        addCustomer("郑一", "13900003101", "男", "30", "0", "");
        // Built through a controller so the test can take the screen through pause, stop and
        // destroy itself.
        ActivityController<SearchActivity> opened = Robolectric.buildActivity(SearchActivity.class).setup();
        type(opened.get(), "郑");
        click(opened.get().findViewById(R.id.search_img));
        ListView list = loadedList(opened.get().findViewById(android.R.id.content));
        // The returned TestScheduler holds the page request until triggerActions, which runs after
        // the screen is destroyed.
        TestScheduler network = slowNetwork();
        reachEnd(list);
        opened.pause().stop().destroy();
        network.triggerActions();
        // Passing means the late answer ran without throwing.
        idle();
    }
}
