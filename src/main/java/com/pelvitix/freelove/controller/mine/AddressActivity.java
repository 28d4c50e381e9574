/*
 * Shows the address list in a swipe list with two footers: a divider and an add row. onResume
 * reloads the list through UserApi on every visit. The list callback, item click listener and
 * swipe menu classes reach the list, mode, adapter and loading view through the static accessors.
 * mode comes from the MODE extra and defaults to 0.
 */
package com.pelvitix.freelove.controller.mine;

import android.os.Bundle;
import android.view.View;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.BaseExitActivity;
import com.widget.pullToRefresh.PullToRefreshSwipeListView;
import com.widget.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddressAdapter;
import unnamed.UserApi;
import unnamed.AddressInfo;
import unnamed.AddressItemClickListener;
import unnamed.AddressListCallback;
import unnamed.AddressMenuCreator;
import unnamed.AddressMenuItemListener;
import unnamed.BaseListAdapter;

/**
 * 常用地址: the user's address book. Rows open the editor, the last row adds one, a swipe deletes.
 * In mode 1 a tapped address is returned under "id".
 */
public class AddressActivity extends BaseExitActivity implements View.OnClickListener {

    /**
     * The intent extra key for mode. When it is absent, mode is 0.
     */
    public static final String MODE = "mode";

    private PullToRefreshSwipeListView listView;
    private View loadingView;
    private List<AddressInfo> addresses = new ArrayList<AddressInfo>();
    private BaseListAdapter<AddressInfo> adapter;
    private int mode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        mode = getIntent().getIntExtra(MODE, 0);
        setClickListeners(R.id.imgbtn_action_back);
        setTitleText("常用地址");

        loadingView = findView(R.id.progress);
        listView = findView(R.id.listview);
        SwipeMenuListView list = listView.getRefreshableView();
        // The divider and the add row follow the addresses, so the add row is at size + 2.
        list.addFooterView(getLayoutInflater().inflate(R.layout.item_divider, list, false));
        list.addFooterView(getLayoutInflater().inflate(R.layout.item_address_add, list, false));
        // The footers are added before setAdapter, which older ListView versions require.
        adapter = new AddressAdapter(this, this, addresses, R.layout.item_address);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AddressItemClickListener(this));
        list.setMenuCreator(new AddressMenuCreator(this));
        list.setOnMenuItemClickListener(new AddressMenuItemListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The editor is not started for a result, so the list is loaded again on every return.
        loadAddresses(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgbtn_action_back) {
            finish();
        }
    }

    public static void loadAddresses(AddressActivity activity) {
        // Asks for the whole list in one request, with no paging. The callback receives the
        // activity.
        UserApi.listAddresses(new AddressListCallback(activity));
    }

    /**
     * This is the same list the adapter shows, so any change to it must be followed by notifying
     * the adapter.
     */
    public static List getAddresses(AddressActivity activity) {
        return activity.addresses;
    }

    public static int getMode(AddressActivity activity) {
        return activity.mode;
    }

    public static BaseListAdapter getAdapter(AddressActivity activity) {
        return activity.adapter;
    }

    public static View getLoadingView(AddressActivity activity) {
        return activity.loadingView;
    }
}
