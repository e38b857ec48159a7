/*
 * Shows a read-only list of month strings passed in the starting intent, with an empty view when
 * the list has none; the back image closes the screen.
 */
package com.pelvimex.xdk.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelvimex.xdk.R;
import com.pelvimex.xdk.adapter.SearchHistoryAdapter;
import com.pelvimex.xdk.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MonthDetailActivity extends BaseActivity {

    @Bind(R.id.back_image)
    ImageView backImage;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.save)
    RelativeLayout save;
    @Bind(R.id.buymonthlist)
    ListView buymonthlist;
    @Bind(R.id.empty_view)
    View emptyview;
    private SearchHistoryAdapter searchHistoryAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buymonth;
    }

    @Override
    protected void initView() {
        title.setText("信息详情");
        save.setVisibility(View.GONE);
        List<String> buyMonthList = new ArrayList<>();
        // The caller must supply a "months" string-list extra: getStringArrayListExtra returns
        // null when the extra is absent, and size() below would then throw.
        List<String> months = getIntent().getStringArrayListExtra("months");
        if (months.size() == 0) {
            emptyview.setVisibility(View.VISIBLE);
        } else {
            emptyview.setVisibility(View.GONE);
        }
        // The adapter is given the same months list, while the empty view reflects its size only
        // once, at setup.
        searchHistoryAdapter = new SearchHistoryAdapter(MonthDetailActivity.this,months,1);
        buymonthlist.setAdapter(searchHistoryAdapter);

    }


    @OnClick(R.id.back_image)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                MonthDetailActivity.this.finish();
                break;
        }
    }

}
