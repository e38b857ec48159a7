/*
 * Shows a customer screen with a tabbed pager and a side drawer of four filter grids: project,
 * sex, age and level. initView wires the pager and tabs, starts the project fetch and subscribes
 * to an integer event bus. getProjectList pages through the project list and, on the last page,
 * builds one FilterAdapter per grid. The filter button opens the drawer once those adapters exist,
 * or else starts a fetch that opens it when done, and the OK button posts the four adapters'
 * statuses on the bus. Static fields hold filter values and the selected page index; onDestroy and
 * the refresh event reset them.
 */
package com.pelvimex.xdk.customer;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelvimex.xdk.R;
import com.pelvimex.xdk.adapter.CustomerPagerAdapter;
import com.pelvimex.xdk.adapter.FilterAdapter;
import com.pelvimex.xdk.application.MyApp;
import com.pelvimex.xdk.base.BaseActivity;
import com.pelvimex.xdk.bean.FilterStatusBean;
import com.pelvimex.xdk.bean.ProjectListBean;
import com.pelvimex.xdk.bean.ProjectListDataBean;
import com.pelvimex.xdk.dialog.AddPopup;
import com.pelvimex.xdk.net.Api;
import com.pelvimex.xdk.net.BaseSubscriber;
import com.pelvimex.xdk.utils.rxjava.RxBus;
import com.pelvimex.xdk.widget.PagerSlidingTabStrip;
import com.pelvimex.xdk.widget.SpecialGridView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Extends BaseActivity and supplies its layout, view setup and resource release through the three
 * overrides below.
 */
public class CustomerActivity extends BaseActivity
{
    /**
     * Public and static, so they belong to the class rather than to an instance. The defaults are
     * "0" for project, sex and age and empty for level, and both onDestroy and the refresh event
     * put these defaults back.
     */
    public static String projectId = "0", sex = "0", ageType = "0", level = "";
    /**
     * Index of the page the tab strip's listener last reported as selected; the refresh handler
     * reads it to decide whether it must post the page refresh itself.
     */
    public static int onPageSelected = 0;
    /**
     * Projects returned by getProjectList. The list starts empty, so any size check before the
     * first response sees zero. Later pages are appended to whatever list object the first page's
     * getApi_data returned.
     */
    private List<ProjectListBean> projectList = new ArrayList<>();
    /**
     * Parallel label and id lists, one pair per grid: the label at position i is shown and the id
     * at the same position belongs to it, so both lists of a pair must be filled in the same
     * order. Every pair starts with an all entry, so in the project pair a position i above zero
     * maps to projectList entry i - 1.
     */
    private List<String> projectlist, projectidlist, sexlist, sexidlist, agelist, ageidlist, levellist, levelidlist;
    /**
     * Replaced by fresh instances each time the grids are built; the item listeners and the OK
     * button read whichever instance the field holds at that moment.
     */
    private FilterAdapter ageadapter, sexadatper, projectadapter, leveladapter;
    /**
     * Bus subscriptions created in initView and released in releaseResource; they are null until
     * initView runs.
     */
    private Subscription mSubscribe, mRefreshFilterSubscribe;
    /**
     * isopen records that a filter tap had to wait for the project fetch. The fetch callback opens
     * the drawer and clears the flag. isinitdraw becomes true once the four adapters have been
     * built by initView, the fetch callback, bus event 6 or the filter button.
     */
    private boolean isopen = false, isinitdraw = false;

    /**
     * Filled by the generated view binder, which assigns these fields directly, so they must stay
     * non-private.
     */
    @Bind(R.id.back_image)
    ImageView backImage;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.button)
    RelativeLayout button;
    @Bind(R.id.button2)
    RelativeLayout button2;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.filter)
    RelativeLayout filter;
    @Bind(R.id.searchlayout)
    RelativeLayout searchlayout;
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.projectgrid)
    SpecialGridView projectgrid;
    @Bind(R.id.sexgrid)
    SpecialGridView sexgrid;
    @Bind(R.id.agegrid)
    SpecialGridView agegrid;
    @Bind(R.id.okbtn)
    Button okbtn;
    @Bind(R.id.cancelbtn)
    Button cancelbtn;
    @Bind(R.id.filtermenu)
    RelativeLayout filtermenu;
    /**
     * The drawer layout that holds filtermenu. initView locks it closed, so it opens only from
     * code.
     */
    @Bind(R.id.id_menu)
    DrawerLayout idMenu;
    @Bind(R.id.levelgrid)
    SpecialGridView levelgrid;

    /**
     * Handles the add popup's rows: position 0 opens MyQrCodeActivity, position 1 opens
     * AddCustomerActivity with an opentype extra of 1, and any other position does nothing.
     */
    private AddPopup.OnItemOnClickListener onitemClick=new AddPopup.OnItemOnClickListener()
    {
        @Override
        public void onItemClick(int position) {
            switch (position)
            {
                case 0:
                    startActivity(new Intent(CustomerActivity.this,MyQrCodeActivity.class));
                    break;
                case 1:
                    startActivity(new Intent(CustomerActivity.this, AddCustomerActivity.class).putExtra("opentype", 1));
                    break;
            }

        }
    };

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The filter values and page index are static, so without this reset the next
        // CustomerActivity would start with the values this one left behind.
        projectId = "0";
        sex = "0";
        ageType = "0";
        level = "";
        onPageSelected = 0;
    }

    @Override
    protected int getLayoutId()
    {
        // Every id the view binder looks up must exist in this layout, because those lookups are
        // required and throw when an id is missing.
        return R.layout.activity_customer;
    }

    @Override
    protected void initView()
    {
        title.setText("客户");

        CustomerPagerAdapter adapter = new CustomerPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // Keeps up to four pages on each side of the current one alive, so they are not torn down
        // while switching tabs.
        pager.setOffscreenPageLimit(4);
        tabs.setIndicatorColor(getResources().getColor(R.color.background_tab_pressed));
        tabs.setIndicatorHeight(10);
        tabs.setTextSize(15);
        // Only page selection matters here: it records the index and posts the page refresh on the
        // bus. The scroll callbacks are left empty.
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Inside this listener the name resolves to the static field, because Java keeps
                // field and method names in separate namespaces.
                onPageSelected = position;
                RxBus.getInstance().post(MyApp.CUSTOMERREFRESH2);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabs.setViewPager(pager);

        // Starts at page 1 without a loading dialog. The response is delivered later on the main
        // thread, which is busy with initView until it returns, so the projectList check further
        // down still sees the list as it was before the fetch.
        getProjectList(1, false);

        // While locked closed, the drawer cannot be swiped open; it opens only through the
        // openDrawer calls in this class.
        idMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // In the sex pair, the first entry, 全部, is the all choice with an empty id, and the other
        // entries use their label text as their id.
        sexlist = new ArrayList<>();
        sexidlist = new ArrayList<>();
        sexlist.add("全部");
        sexidlist.add("");
        sexlist.add("男");
        sexidlist.add("男");
        sexlist.add("女");
        sexidlist.add("女");

        // Age ids run "0" to "4" by position, so a position equals its id; for example, position
        // 2, 31~40, has id "2".
        agelist = new ArrayList<>();
        ageidlist = new ArrayList<>();
        agelist.add("全部");
        ageidlist.add("0");
        agelist.add("30以下");
        ageidlist.add("1");
        agelist.add("31~40");
        ageidlist.add("2");
        agelist.add("41~50");
        ageidlist.add("3");
        agelist.add("50以上");
        ageidlist.add("4");

        // Level ids are offset by one from their position. The all entry has an empty id and
        // position 1, A类客户, has id "0", so a position p above zero maps to id p - 1.
        levellist = new ArrayList<>();
        levelidlist = new ArrayList<>();
        levellist.add("全部");
        levelidlist.add("");
        levellist.add("A类客户");
        levelidlist.add("0");
        levellist.add("B类客户");
        levelidlist.add("1");
        levellist.add("C类客户");
        levelidlist.add("2");

        // The grids are built here only when projectList already holds entries. With an empty
        // list, isinitdraw stays false and the fetch callback or the filter button builds them
        // instead.
        if (projectList.size() > 0)
        {
            // The list starts with an all entry whose id is "0", then has one entry per project;
            // with three projects the grid shows four cells.
            projectlist = new ArrayList<>();
            projectidlist = new ArrayList<>();
            projectlist.add("全部");
            projectidlist.add("0");
            for (int i = 0; i < projectList.size(); i++)
            {
                projectlist.add(projectList.get(i).getName());
                projectidlist.add(projectList.get(i).getId());
            }
            projectadapter = new FilterAdapter(this, projectlist, projectidlist, false);
            projectgrid.setAdapter(projectadapter);
            // The listener reads the projectadapter field at click time, so after any later
            // rebuild, clicks go to the new adapter.
            projectgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    projectadapter.setSelected(position);
                }
            });

            // The sex, age and level adapters are built together with the project adapter, so once
            // isinitdraw is true all four exist.
            sexadatper = new FilterAdapter(this, sexlist, sexidlist, false);
            sexgrid.setAdapter(sexadatper);
            sexgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    sexadatper.setSelected(position);
                }
            });

            ageadapter = new FilterAdapter(this, agelist, ageidlist, false);
            agegrid.setAdapter(ageadapter);
            agegrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    ageadapter.setSelected(position);
                }
            });

            leveladapter = new FilterAdapter(this, levellist, levelidlist, false);
            levelgrid.setAdapter(leveladapter);
            levelgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    leveladapter.setSelected(position);
                }
            });

            // Set only after all four adapters exist; the filter button's direct path and the OK
            // button depend on that.
            isinitdraw = true;
        }

        // Receives integer bus events on the main thread until releaseResource unsubscribes it.
        mRefreshFilterSubscribe = RxBus.getInstance().toObserverable(Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>()
                {
                    @Override
                    public void call(Integer type)
                    {
                        if (type == MyApp.REFRESHFILTER)
                        {
                        }
                    }
                });

        // 收到6时重置筛选条件并回到第一页
        mSubscribe = RxBus.getInstance().toObserverable(Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>()
                {
                    @Override
                    public void call(Integer num)
                    {
                        // The four static filter values return to their defaults first. The grids
                        // then get fresh adapters, so selections held by the old adapters are no
                        // longer read.
                        if (num == MyApp.CUSTOMERREFRESH)
                        {
                            projectId = "0";
                            sex = "0";
                            ageType = "0";
                            level = "";

                            // Skipped when no projects have loaded; the grids then keep whatever
                            // adapters they had, and isinitdraw keeps its value.
                            if (projectList.size() > 0)
                            {
                                projectlist = new ArrayList<>();
                                projectidlist = new ArrayList<>();
                                projectlist.add("全部");
                                projectidlist.add("0");
                                for (int i = 0; i < projectList.size(); i++)
                                {
                                    projectlist.add(projectList.get(i).getName());
                                    projectidlist.add(projectList.get(i).getId());
                                }
                                // Uses CustomerActivity.this, because inside the anonymous
                                // Action1, this refers to the callback and not to the activity.
                                projectadapter = new FilterAdapter(CustomerActivity.this, projectlist, projectidlist, false);
                                projectgrid.setAdapter(projectadapter);
                                projectgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        projectadapter.setSelected(position);
                                    }
                                });
                                sexadatper = new FilterAdapter(CustomerActivity.this, sexlist, sexidlist, false);
                                sexgrid.setAdapter(sexadatper);
                                sexgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        sexadatper.setSelected(position);
                                    }
                                });
                                ageadapter = new FilterAdapter(CustomerActivity.this, agelist, ageidlist, false);
                                agegrid.setAdapter(ageadapter);
                                agegrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        ageadapter.setSelected(position);
                                    }
                                });
                                leveladapter = new FilterAdapter(CustomerActivity.this, levellist, levelidlist, false);
                                levelgrid.setAdapter(leveladapter);
                                levelgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        leveladapter.setSelected(position);
                                    }
                                });
                                // Marks the grids as built, so a filter tap after a refresh opens
                                // the drawer directly.
                                isinitdraw = true;
                            }

                            // ViewPager reports no page selection when the requested page is
                            // already current. In that case the listener does not post 10, so it
                            // is posted here and a refresh follows either way. Otherwise the
                            // listener posts it from setCurrentItem, which sets onPageSelected to 0,
                            // so the check comes first.
                            if (onPageSelected == 0)
                            {
                                RxBus.getInstance().post(MyApp.CUSTOMERREFRESH2);
                            }
                            pager.setCurrentItem(0);
                        }
                    }
                });
    }

    /**
     * Releases both bus subscriptions so their callbacks stop touching views once the activity is
     * being torn down.
     */
    @Override
    protected void releaseResource()
    {
        super.releaseResource();
        // Each null check covers a release that runs before initView has assigned the
        // subscription.
        if (mSubscribe != null && !mSubscribe.isUnsubscribed())
        {
            mSubscribe.unsubscribe();
        }
        if (mRefreshFilterSubscribe != null && !mRefreshFilterSubscribe.isUnsubscribed())
        {
            mRefreshFilterSubscribe.unsubscribe();
        }
    }

    /**
     * Receives the six clicks routed by the view binder. The switch on the view id chooses the
     * action, and any other id is ignored.
     */
    @OnClick({R.id.back_image, R.id.button, R.id.button2, R.id.filter, R.id.okbtn, R.id.cancelbtn})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.back_image:
                finish();
                break;
            case R.id.button://添加
                // Shows the add popup at wrap-content size, anchored to the tapped button;
                // onitemClick handles its rows.
                final AddPopup dialog=new AddPopup(this,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.setItemOnClickListener(onitemClick);
                dialog.show(button);
                break;
            case R.id.button2:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.filter:
                // Toggles the drawer. When it is closed, the drawer opens right away if the grids
                // are built; if projects are loaded, the grids are built first; otherwise projects
                // are fetched and the fetch callback opens the drawer.
                if (idMenu.isDrawerOpen(filtermenu))
                {
                    idMenu.closeDrawer(filtermenu);
                }
                else
                {
                    if (isinitdraw)
                    {
                        idMenu.openDrawer(filtermenu);
                    }
                    else
                    {
                        // This branch is reached only with isinitdraw false, so the grids are
                        // built here exactly when projects have already loaded.
                        if (projectList.size() > 0 && !isinitdraw)
                        {
                            // New lists are created here, so after the size checks the rebuild
                            // starts from empty and begins with the all entry "0".
                            projectlist = new ArrayList<>();
                            projectidlist = new ArrayList<>();
                            if (projectlist.size() > 0)
                            {
                                projectlist.clear();
                            }
                            if (projectidlist.size() > 0)
                            {
                                projectidlist.clear();
                            }
                            projectlist.add("全部");
                            projectidlist.add("0");
                            for (int i = 0; i < projectList.size(); i++)
                            {
                                projectlist.add(projectList.get(i).getName());
                                projectidlist.add(projectList.get(i).getId());
                            }
                            projectadapter = new FilterAdapter(this, projectlist, projectidlist, false);
                            projectgrid.setAdapter(projectadapter);
                            projectgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    projectadapter.setSelected(position);
                                }
                            });
                            // The sex, age and level grids get new adapters too, so all four grids
                            // are rebuilt together.
                            sexadatper = new FilterAdapter(this, sexlist, sexidlist, false);
                            sexgrid.setAdapter(sexadatper);
                            sexgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    sexadatper.setSelected(position);
                                }
                            });

                            ageadapter = new FilterAdapter(this, agelist, ageidlist, false);
                            agegrid.setAdapter(ageadapter);
                            agegrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    ageadapter.setSelected(position);
                                }
                            });

                            leveladapter = new FilterAdapter(this, levellist, levelidlist, false);
                            levelgrid.setAdapter(leveladapter);
                            levelgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    leveladapter.setSelected(position);
                                }
                            });

                            // Opens the drawer in the same tap that built the grids, then marks
                            // them as built so the next tap takes the direct path.
                            if (!idMenu.isDrawerOpen(filtermenu))
                            {
                                idMenu.openDrawer(filtermenu);
                            }
                            isinitdraw = true;
                        }
                        else
                        {
                            // This fetch shows a dialog, unlike the one started in initView.
                            // isopen is set after the call but still before the response: the
                            // request runs on an io thread, and the result is delivered to the
                            // main thread, which is busy with this click until it returns.
                            getProjectList(1, true);
                            isopen = true;
                        }

                    }
                }
                break;
            case R.id.okbtn:
                // Posts one FilterStatusBean built from getStatus of all four adapters, in
                // project, sex, age, level order. It reads the adapter fields as they stand, so
                // the grids must have been built.
                RxBus.getInstance().post(new FilterStatusBean(projectadapter.getStatus(), sexadatper.getStatus(), ageadapter.getStatus(), leveladapter.getStatus()));

                if (idMenu.isDrawerOpen(filtermenu))
                {
                    idMenu.closeDrawer(filtermenu);
                }
                break;
            case R.id.cancelbtn:
                // Cancel only closes the drawer and posts nothing on the bus.
                if (idMenu.isDrawerOpen(filtermenu))
                {
                    idMenu.closeDrawer(filtermenu);
                }
                break;
        }
    }

    /**
     * Fetches one page of projects with a requested page size of 100. Once the page info shows
     * totalRows not above rowPerPage times curpage, it rebuilds the four grids. Otherwise it
     * requests curpage + 1 without a dialog. For example, 80 rows at 100 per page builds from page
     * 1 directly, and 150 rows build after page 2.
     */
    private void getProjectList(int curpage, boolean isshowdialog)
    {
        // Sends the page number built from curpage and a page size of "100", both as strings, with
        // an empty third argument. The request runs on an io thread, and onNext runs on the main
        // thread, so it may touch views.
        Api.getRetrofit().projectlist(curpage + "", "100", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ProjectListDataBean>(this, isshowdialog)
                {
                    @Override
                    public void onNext(ProjectListDataBean projectListData)
                    {
                        super.onNext(projectListData);
                        // Any curpage of 1 or less counts as the first page and replaces
                        // projectList; higher pages append to it.
                        if (curpage <= 1)
                        {
                            // The new empty list is replaced at once by the response's own list,
                            // so projectList becomes that list object and later pages add into it.
                            projectList = new ArrayList<>();
                            projectList = projectListData.getApi_data();

                            // Without page info, nothing tells whether more pages exist, so the
                            // grids are built from this page alone.
                            if (projectListData.getApi_page() != null)
                            {
                                // Uses the rows per page the server reports, not the requested
                                // 100. With 250 total rows at 100 per page, page 1 checks 250 <=
                                // 100 and page 2 checks 250 <= 200, both false; page 3 checks 250
                                // <= 300 and builds.
                                if (projectListData.getApi_page().getTotalRows() <= projectListData.getApi_page().getRowPerPage() * curpage)
                                {
                                    projectList = projectListData.getApi_data();
                                    projectlist = new ArrayList<>();
                                    projectidlist = new ArrayList<>();
                                    if (projectlist.size() > 0)
                                    {
                                        projectlist.clear();
                                    }
                                    if (projectidlist.size() > 0)
                                    {
                                        projectidlist.clear();
                                    }
                                    // Rebuilds the project labels and ids from the full
                                    // projectList; the other three grids reuse the fixed lists
                                    // from initView.
                                    projectlist.add("全部");
                                    projectidlist.add("0");
                                    for (int i = 0; i < projectList.size(); i++)
                                    {
                                        projectlist.add(projectList.get(i).getName());
                                        projectidlist.add(projectList.get(i).getId());
                                    }
                                    projectadapter = new FilterAdapter(CustomerActivity.this, projectlist, projectidlist, false);
                                    projectgrid.setAdapter(projectadapter);
                                    projectgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            projectadapter.setSelected(position);
                                        }
                                    });
                                    // sexlist, agelist and levellist are created in initView after
                                    // the first fetch starts; this callback still finds them,
                                    // because the callback runs only after initView has returned.
                                    sexadatper = new FilterAdapter(CustomerActivity.this, sexlist, sexidlist, false);
                                    sexgrid.setAdapter(sexadatper);
                                    sexgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            sexadatper.setSelected(position);
                                        }
                                    });
                                    ageadapter = new FilterAdapter(CustomerActivity.this, agelist, ageidlist, false);
                                    agegrid.setAdapter(ageadapter);
                                    agegrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            ageadapter.setSelected(position);
                                        }
                                    });
                                    leveladapter = new FilterAdapter(CustomerActivity.this, levellist, levelidlist, false);
                                    levelgrid.setAdapter(leveladapter);
                                    levelgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            leveladapter.setSelected(position);
                                        }
                                    });

                                    // Marks the grids as built. If a filter tap was waiting for
                                    // this fetch, the drawer opens now and the wait flag is
                                    // cleared, so a later fetch does not reopen it.
                                    isinitdraw = true;
                                    if (isopen)
                                    {
                                        if (!idMenu.isDrawerOpen(filtermenu))
                                        {
                                            idMenu.openDrawer(filtermenu);
                                        }
                                        isopen = false;
                                    }
                                }
                                else
                                {
                                    // Requests the next page without a dialog; the grids are built
                                    // only when the final page arrives.
                                    getProjectList(curpage + 1, false);
                                }
                            }
                            else
                            {
                                // Same build as the paged case, applied to this single page.
                                projectList = projectListData.getApi_data();
                                projectlist = new ArrayList<>();
                                projectidlist = new ArrayList<>();
                                if (projectlist.size() > 0)
                                {
                                    projectlist.clear();
                                }
                                if (projectidlist.size() > 0)
                                {
                                    projectidlist.clear();
                                }
                                projectlist.add("全部");
                                projectidlist.add("0");
                                for (int i = 0; i < projectList.size(); i++)
                                {
                                    projectlist.add(projectList.get(i).getName());
                                    projectidlist.add(projectList.get(i).getId());
                                }
                                projectadapter = new FilterAdapter(CustomerActivity.this, projectlist, projectidlist, false);
                                projectgrid.setAdapter(projectadapter);
                                projectgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        projectadapter.setSelected(position);
                                    }
                                });
                                sexadatper = new FilterAdapter(CustomerActivity.this, sexlist, sexidlist, false);
                                sexgrid.setAdapter(sexadatper);
                                sexgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        sexadatper.setSelected(position);
                                    }
                                });
                                ageadapter = new FilterAdapter(CustomerActivity.this, agelist, ageidlist, false);
                                agegrid.setAdapter(ageadapter);
                                agegrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        ageadapter.setSelected(position);
                                    }
                                });
                                leveladapter = new FilterAdapter(CustomerActivity.this, levellist, levelidlist, false);
                                levelgrid.setAdapter(leveladapter);
                                levelgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        leveladapter.setSelected(position);
                                    }
                                });
                                isinitdraw = true;

                                if (isopen)
                                {
                                    if (!idMenu.isDrawerOpen(filtermenu))
                                    {
                                        idMenu.openDrawer(filtermenu);
                                    }
                                    isopen = false;
                                }
                            }
                        }
                        else
                        {
                            // Appends this page's projects to the list collected so far.
                            for (int i = 0; i < projectListData.getApi_data().size(); i++)
                            {
                                projectList.add(projectListData.getApi_data().get(i));
                            }

                            // Same end test as on the first page, now against the rows collected
                            // over curpage pages; for example, page 3 of 250 rows at 100 per page
                            // passes 250 <= 300.
                            if (projectListData.getApi_page().getTotalRows() <= projectListData.getApi_page().getRowPerPage() * curpage)
                            {
                                projectlist = new ArrayList<>();
                                projectidlist = new ArrayList<>();
                                if (projectlist.size() > 0)
                                {
                                    projectlist.clear();
                                }
                                if (projectidlist.size() > 0)
                                {
                                    projectidlist.clear();
                                }
                                projectlist.add("全部");
                                projectidlist.add("0");
                                for (int i = 0; i < projectList.size(); i++)
                                {
                                    projectlist.add(projectList.get(i).getName());
                                    projectidlist.add(projectList.get(i).getId());
                                }
                                projectadapter = new FilterAdapter(CustomerActivity.this, projectlist, projectidlist, false);
                                projectgrid.setAdapter(projectadapter);
                                projectgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        projectadapter.setSelected(position);
                                    }
                                });
                                sexadatper = new FilterAdapter(CustomerActivity.this, sexlist, sexidlist, false);
                                sexgrid.setAdapter(sexadatper);
                                sexgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        sexadatper.setSelected(position);
                                    }
                                });
                                ageadapter = new FilterAdapter(CustomerActivity.this, agelist, ageidlist, false);
                                agegrid.setAdapter(ageadapter);
                                agegrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        ageadapter.setSelected(position);
                                    }
                                });
                                leveladapter = new FilterAdapter(CustomerActivity.this, levellist, levelidlist, false);
                                levelgrid.setAdapter(leveladapter);
                                levelgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        leveladapter.setSelected(position);
                                    }
                                });
                                // Marks the grids as built and, if a filter tap is waiting, opens
                                // the drawer once and clears the flag.
                                isinitdraw = true;

                                if (isopen)
                                {
                                    if (!idMenu.isDrawerOpen(filtermenu))
                                    {
                                        idMenu.openDrawer(filtermenu);
                                    }
                                    isopen = false;
                                }
                            }
                            else
                            {
                                // Asks for the following page; the chain ends when a page passes
                                // the total-rows test.
                                getProjectList(curpage + 1, false);
                            }
                        }
                    }
                });
    }
}
