/*
 * Drives the project list and project detail screens against the test server and checks what they
 * show. List tests read each row as "name|place|state" and use pull gestures on the refresh view:
 * a negative drag pulls up for the next page and a positive one pulls down to reload. A new
 * adapter instance marks that a reload has landed. Detail tests start the screen with "projectid"
 * and "areaName" extras and wait until the name text fills. They then check the banner, tags,
 * house grid, pickers, the introduction page and sharing.
 */
package com.pelvimex.xdk.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvimex.xdk.AppHarness;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.main.WebActivity;
import com.pelvimex.xdk.net.Api;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.schedulers.TestScheduler;

public class ProjectJobTest extends AppHarness {

    @Test
    public void browseTheProjectsAndOpenOne() throws Exception {
        login("13900200001");
        ProjectActivity projects = start(ProjectActivity.class);
        ListView rows = projects.findViewById(R.id.projectlist);
        // Rows exist once the list has an adapter, and the first answer brings three projects.
        await(() -> rows.getAdapter() != null);
        assertEquals(Arrays.asList("阳光花园|高新区 · 地铁口 两房三房|在售", "滨江壹号|滨江区 · 江景 大平层|在建", "湖畔雅苑|湖西区|售罄"),
                projectRows(rows));

        // a row handed on to a project without pictures drops the pictures it showed
        recycledRowDropsItsPictures(rows, 0, 2);

        // Opening the second row, 滨江壹号, leads to a detail where the single project image view
        // shows and the banner stays hidden.
        shadowOf(rows).performItemClick(1);
        ProjectDetailActivity detail = startNext(ProjectDetailActivity.class);
        await(() -> "滨江壹号 — 滨江区".equals(text(detail, R.id.name)));
        assertEquals("在建", text(detail, R.id.status));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.projectimg).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.convenientBanner).getVisibility());
    }

    @Test
    public void theListEndsAfterTheLastPageAndPullDownStartsAgain() throws Exception {
        login("13900200002");
        ProjectActivity projects = start(ProjectActivity.class);
        ListView rows = projects.findViewById(R.id.projectlist);
        View refresh = projects.findViewById(R.id.customerrefresh);
        await(() -> rows.getAdapter() != null);

        // A drag of -200 pulls up. The no-more text appears and the list still holds its 3 rows,
        // so there is only one page.
        drag(refresh, -200);
        await(() -> projects.findViewById(R.id.nomoretext).getVisibility() == View.VISIBLE);
        assertEquals(3, rows.getCount());
        // The adapter seen now is kept so that a fresh one, set by the reload, can be told apart
        // from it.
        Object first = rows.getAdapter();
        drag(refresh, 600);
        // A new adapter shows the pull-down reloaded, and the count is back at the 3 rows of page
        // 1.
        await(() -> rows.getAdapter() != first);
        assertEquals(3, rows.getCount());
    }

    @Test
    public void afterAFailedFirstPageAPullUpAsksForNoPage2AndAPullDownLoadsThePage() throws Exception {
        login("13900200008");
        TestScheduler network = slowNetwork();
        cutNetwork();
        ListView rows = start(ProjectActivity.class).findViewById(R.id.projectlist);
        // Calls are counted before the pulls, so the final count shows that the pull-up reached
        // the server not at all.
        int asked = server.calls().size();
        pullsAfterAFailedFirstPage(network, rows);
        assertEquals(3, rows.getCount());
        assertEquals(asked + 1, server.calls().size()); // the pull-down's page 1 alone
    }

    @Test
    public void aProjectShowsItsBannerFactsAndWhichHousesAreTaken() throws Exception {
        login("13900200003");
        // The order for house "2-1-10-1001" is committed straight through the API and must answer
        // api_code 200. Building 2, unit 1 later shows chip 1001 as taken, while 101, 102 and 1002
        // stay free.
        String customer = addCustomer("周杰", "13700200003", "男", "35", "0", "1");
        assertEquals(200, Api.getRetrofit().buyHouseCommit(Api.getServerUrl() + "contacts//order", customer,
                "周杰", "2-1-10-1001", "", "2026-01-05", "1200000", "1", 0, "", "", "", "", "", 0, "", "", "")
                .toBlocking().first().api_code);

        ProjectDetailActivity detail = openDetail("1", "高新区");
        assertEquals("阳光花园 — 高新区", text(detail, R.id.name));
        assertEquals("在售", text(detail, R.id.status));
        assertEquals("高新区科技路1号", text(detail, R.id.location));
        ViewGroup tags = detail.findViewById(R.id.flow_layout);
        assertEquals(3, tags.getChildCount());
        assertEquals("学区", ((TextView) tags.getChildAt(1)).getText().toString());
        // The banner's first child is its ViewPager, whose adapter holds 3 pages here, while the
        // single-image view is hidden.
        ViewPager banner = (ViewPager) ((ViewGroup) detail.findViewById(R.id.convenientBanner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals(View.GONE, detail.findViewById(R.id.projectimg).getVisibility());

        GridView houses = detail.findViewById(R.id.housegrid);
        assertEquals("1栋", text(detail, R.id.buildingtext));
        assertEquals("1单元", text(detail, R.id.uinttext));
        await(() -> houses.getCount() > 0); // the houses come in an answer of their own
        assertEquals(Arrays.asList("101 free", "102 free", "201 free", "202 free"), houseChips(houses));

        // Picking building 2 clears the unit shown. Only after unit 1 is picked does the test wait
        // for a new grid adapter.
        choose(detail, R.id.buildinglayout, "2");
        assertEquals("2栋", text(detail, R.id.buildingtext));
        assertEquals("", text(detail, R.id.uinttext));
        Object before = houses.getAdapter();
        choose(detail, R.id.unitlayout, "1");
        assertEquals("1单元", text(detail, R.id.uinttext));
        await(() -> houses.getAdapter() != before);
        assertEquals(Arrays.asList("101 free", "102 free", "1001 taken", "1002 free"), houseChips(houses));
    }

    @Test
    public void aSoldOutProjectWithoutImagesOrHouses() throws Exception {
        login("13900200004");
        ProjectDetailActivity bare = openDetail("3", "湖西区");
        assertEquals("湖畔雅苑 — 湖西区", text(bare, R.id.name));
        assertEquals("售罄", text(bare, R.id.status));
        // With no houses, the whole house section is hidden.
        assertEquals(View.GONE, bare.findViewById(R.id.houselayout).getVisibility());
    }

    @Test
    public void aMissingOrUnknownProject() throws Exception {
        login("13900200005");
        // Started with no extras, the detail toasts and finishes at once, so no wait is needed.
        ProjectDetailActivity none = start(ProjectDetailActivity.class);
        assertEquals("获取项目ID失败，请返回重试", toast());
        assertTrue(none.isFinishing());

        ProjectDetailActivity unknown = start(ProjectDetailActivity.class, detailIntent("999", "高新区"));
        await(() -> "项目不存在".equals(toast()));
        // Tapping share before any detail has loaded only toasts and starts no screen.
        click(unknown.findViewById(R.id.button));
        assertEquals("请等待项目详情加载完成", toast());
        assertEquals(null, nextStarted());
    }

    @Test
    public void theIntroductionOpensTheProjectsWebPage() throws Exception {
        login("13900200006");
        click(openDetail("1", "高新区").findViewById(R.id.introduce));
        WebActivity web = startNext(WebActivity.class);
        assertEquals("地产详情", text(web, R.id.title));
        assertEquals("http://portal.example/wechat/project/landview?projectId=1",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void shareHandsTheProjectToAndroidsShareSheet() throws Exception {
        login("13900200007");
        click(openDetail("1", "高新区").findViewById(R.id.button));
        // The share starts a chooser whose EXTRA_INTENT is a send intent: its subject is the
        // project title and its text holds the description and share link.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("阳光花园 — 高新区", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String shared = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.contains("地铁口 两房三房"));
        assertTrue(shared.contains("http://share.example/wechat/project/share?projectId=1"));
    }

    /**
     * Starts the detail for one project and returns once its name text is filled, that is, once
     * the detail answer has been shown.
     */
    private ProjectDetailActivity openDetail(String id, String areaName) throws Exception {
        ProjectDetailActivity detail = start(ProjectDetailActivity.class, detailIntent(id, areaName));
        await(() -> text(detail, R.id.name).length() > 0);
        return detail;
    }

    private static Intent detailIntent(String id, String areaName) {
        return new Intent(RuntimeEnvironment.getApplication(), ProjectDetailActivity.class)
                .putExtra("projectid", id).putExtra("areaName", areaName);
    }

    /** Opens a picker and confirms the given choice. */
    private static void choose(ProjectDetailActivity detail, int picker, String value) {
        // The picker opens as an AlertDialog, taken as the latest dialog shown.
        click(detail.findViewById(picker));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView items = dialog.getListView();
        // Every item equal to the value is clicked. If none matches, the positive button still
        // confirms whatever was selected before.
        for (int i = 0; i < items.getCount(); i++) {
            if (value.equals(items.getAdapter().getItem(i))) {
                shadowOf(items).performItemClick(i);
            }
        }
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Each row as "name|place|state". */
    private static List<String> projectRows(ListView rows) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            View row = row(rows, i);
            shown.add(text(row, R.id.projectname) + "|" + text(row, R.id.projectadr) + "|" + text(row, R.id.status));
        }
        return shown;
    }

    /** Each chip as "houseNo free|taken" (blue or gray background). */
    private static List<String> houseChips(GridView grid) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            View chip = row(grid, i);
            // Chips are told apart by the drawable resource their background was created from:
            // gray marks a taken house, blue4 a free one, and anything else shows as "?".
            int background = shadowOf(chip.findViewById(R.id.filteritemlayout).getBackground()).getCreatedFromResId();
            shown.add(text(chip, R.id.filtertext) + " "
                    + (background == R.drawable.round_corner_gray ? "taken" : background == R.drawable.round_corner_blue4 ? "free" : "?"));
        }
        return shown;
    }
}
