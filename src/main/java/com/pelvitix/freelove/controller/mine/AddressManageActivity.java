/*
 * Shows the user's addresses in a plain pull-to-refresh list with no footers and no swipe menu.
 * The list callback and item click listener reach the list, adapter and loading view through the
 * static accessors.
 */
package com.pelvitix.freelove.controller.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.BaseExitActivity;
import com.widget.pullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserApi;
import unnamed.AddressInfo;
import unnamed.AddressManageAdapter;
import unnamed.AddressManageCallback;
import unnamed.AddressManageItemClickListener;
import unnamed.BaseListAdapter;

/**
 * 选择地址: started for a result by buying and publishing; returns the tapped address's "id".
 */
public class AddressManageActivity extends BaseExitActivity implements View.OnClickListener {

    private PullToRefreshListView listView;
    private View loadingView;
    private List<AddressInfo> addresses = new ArrayList<AddressInfo>();
    private BaseListAdapter<AddressInfo> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manage);
        setClickListeners(R.id.imgbtn_action_back);
        setTitleText("选择地址");

        loadingView = findView(R.id.progress);
        listView = findView(R.id.listview);
        ListView list = listView.getRefreshableView();
        adapter = new AddressManageAdapter(this, this, addresses, R.layout.item_address);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AddressManageItemClickListener(this));
        // The list is loaded only here, not in onResume, so returning to this screen does not
        // refresh it.
        UserApi.listAddresses(new AddressManageCallback(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgbtn_action_back) {
            finish();
        }
    }

    /**
     * The adapter shows this same list, so whoever fills it must notify the adapter.
     */
    public static List getAddresses(AddressManageActivity activity) {
        return activity.addresses;
    }

    public static BaseListAdapter getAdapter(AddressManageActivity activity) {
        return activity.adapter;
    }

    public static View getLoadingView(AddressManageActivity activity) {
        return activity.loadingView;
    }
}
