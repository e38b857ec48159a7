/*
 * Lets the user choose the API base address, either from a fixed list or by typing one, saves it
 * through SharePreHelper, then opens LoadingActivity and closes itself. Choosing a list entry that
 * differs from the stored address first clears the saved user info.
 */
package com.pelvimex.xdk.utils;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.pelvimex.xdk.R;
import com.pelvimex.xdk.base.BaseActivity;
import com.pelvimex.xdk.guide.LoadingActivity;

import java.util.ArrayList;

public class ApiActivity extends BaseActivity {

    private ListView mListview;
    private ArrayList<String> mList;
    private EditText mAddress;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_api;
    }

    @Override
    protected void initView() {

        mListview = (ListView) findViewById(R.id.listview);
        mAddress = (EditText) findViewById(R.id.et_address);
        mList = new ArrayList<>();

        mList.add("http://192.168.1.105:9090/kjyj/api/");
        mList.add("http://203.0.113.1:8081/kjyj/api/");
        mList.add("http://192.168.1.39:8081/kjyj/api/");
        mList.add("http://192.168.1.250:8085/kjyj/api/");
        mList.add("http://203.0.113.2:8081/kjyj/api/");
        mList.add("http://192.168.1.22:8086/kjyj/api/");

        // Each string in the list is shown with the api_item_text layout.
        mListview.setAdapter(new ArrayAdapter(this, R.layout.api_item_text,mList));
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored user info is kept only when the chosen address equals the one already
                // saved.
                if(!SharePreHelper.getIns().getPath().equals(mList.get(position))){
                    UserManager.getIns().clearUserInfo();
                }
                SharePreHelper.getIns().clearPath();
                SharePreHelper.getIns().savePath(mList.get(position));
                startActivity(new Intent(ApiActivity.this,LoadingActivity.class));
                finish();
            }
        });
    }

    public void onClick(View view){
        // The stored path is cleared first, so an empty field leaves no saved address when
        // LoadingActivity opens.
        SharePreHelper.getIns().clearPath();
        String address = mAddress.getText().toString();
        if(!TextUtils.isEmpty(address)){
            SharePreHelper.getIns().clearPath();
            SharePreHelper.getIns().savePath(address);
        }
        startActivity(new Intent(ApiActivity.this,LoadingActivity.class));
        finish();
    }
}
