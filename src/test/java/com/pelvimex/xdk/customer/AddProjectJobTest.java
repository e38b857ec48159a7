/*
 * Job tests for the project picker. They check what it lists, that a project already picked is
 * left out the next time, and that confirming with nothing checked is refused. They also cover
 * paging with a pull up, reloading with a pull down, and how the picker behaves when its first
 * page fails. picker and name are small helpers that wait for the list and read a row's project
 * name.
 */
package com.pelvimex.xdk.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.andview.refreshview.XRefreshView;
import com.pelvimex.xdk.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import rx.schedulers.TestScheduler;

public class AddProjectJobTest extends CustomerHarness {

    /**
     * Waits until the list's adapter is set by the first load, then returns the same screen so the
     * call can wrap startNext.
     */
    private static AddProjectActivity picker(AddProjectActivity screen) throws Exception {
        ListView list = screen.findViewById(R.id.projectlist);
        await(() -> list.getAdapter() != null);
        return screen;
    }

    private static String name(AddProjectActivity screen, int position) {
        return text(row((ListView) screen.findViewById(R.id.projectlist), position), R.id.projectname);
    }

    @Test
    public void pickedProjectsComeBackAndAreHiddenNextTime() throws Exception {
        login("13900090011");
        AddCustomerActivity add = start(AddCustomerActivity.class);
        ListView interest = add.findViewById(R.id.interestprojectlist);

        click(add.findViewById(R.id.addinterestlayout));
        AddProjectActivity first = picker(startNext(AddProjectActivity.class));
        // The first opening lists three projects. Once "滨江壹号" (row 1) is picked, the second
        // opening lists only the other two.
        assertEquals(3, ((ListView) first.findViewById(R.id.projectlist)).getAdapter().getCount());
        assertEquals("高新区 · 地铁口 两房三房", text(row((ListView) first.findViewById(R.id.projectlist), 0), R.id.projectadr));
        click(row((ListView) first.findViewById(R.id.projectlist), 1));
        click(first.findViewById(R.id.addproject));
        await(() -> interest.getAdapter() != null && interest.getAdapter().getCount() == 1);

        click(add.findViewById(R.id.addinterestlayout));
        AddProjectActivity second = picker(startNext(AddProjectActivity.class));
        ListView list = second.findViewById(R.id.projectlist);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("阳光花园", name(second, 0));
        assertEquals("湖畔雅苑", name(second, 1));
        click(row(list, 0));
        click(row(list, 1));
        click(second.findViewById(R.id.addproject));
        // Finishing is checked straight after the click, without waiting. The new picks are added
        // after the earlier one: row 0 stays "滨江壹号", and "湖畔雅苑" lands in row 2.
        assertTrue(second.isFinishing());
        await(() -> interest.getAdapter().getCount() == 3);
        assertEquals("滨江壹号", text(row(interest, 0), R.id.projectname));
        assertEquals("湖畔雅苑", text(row(interest, 2), R.id.projectname));
    }

    @Test
    public void noneCheckedIsRefusedAndTheListPagesAndReloads() throws Exception {
        login("13900090012");
        // Started directly with these extras, the picker is expected to list two projects.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddProjectActivity.class)
                .putExtra("addtype", 1).putExtra("projectIds", "3");
        AddProjectActivity screen = picker(start(AddProjectActivity.class, intent));
        ListView list = screen.findViewById(R.id.projectlist);
        click(screen.findViewById(R.id.addproject));
        assertEquals("请选择项目", toast());
        assertFalse(screen.isFinishing());

        XRefreshView refresh = screen.findViewById(R.id.customerrefresh);
        // A negative drag pulls up for the next page; the no-more text appears and the count stays
        // at 2.
        drag(refresh, -300);
        View noMore = screen.findViewById(R.id.nomoretext);
        await(() -> noMore.getVisibility() == View.VISIBLE);
        assertEquals(2, list.getAdapter().getCount());

        // A checked row does not survive a pull-down reload: a new adapter replaces the old one,
        // and confirming is refused again as if nothing were checked.
        click(row(list, 0));
        ListAdapter before = list.getAdapter();
        drag(refresh, 400);
        await(() -> list.getAdapter() != before);
        assertEquals(2, list.getAdapter().getCount());
        click(screen.findViewById(R.id.addproject));
        assertEquals("请选择项目", toast());
    }

    @Test
    public void withoutItsFirstPageTheListSavesNothingAndOnlyPullingDownLoads() throws Exception {
        login("13900090013");
        // The first page is made to fail. Confirming on the empty list is refused the same way as
        // with nothing checked.
        TestScheduler network = slowNetwork();
        cutNetwork();
        AddProjectActivity screen = start(AddProjectActivity.class);
        click(screen.findViewById(R.id.addproject));
        assertEquals("请选择项目", toast());
        assertFalse(screen.isFinishing());

        ListView list = screen.findViewById(R.id.projectlist);
        // Server calls are counted before the pulls. Exactly one more afterwards means only the
        // pull-down request went out, and a pull up did not ask for page 2 before page 1 existed.
        int asked = server.calls().size();
        pullsAfterAFailedFirstPage(network, list);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(asked + 1, server.calls().size()); // the pull down alone: no page 2 before page 1
    }
}
