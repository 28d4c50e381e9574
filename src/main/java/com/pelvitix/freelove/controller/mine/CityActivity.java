/*
 * Walks down through provinces, cities and districts in a single list. onCreate fetches RegionData
 * once and shows its provinces. The item click listener reaches the shared state through the
 * static accessors: the items, level, mode, region data, adapter and the chosen names.
 * setCurrentProvince and setCurrentCity put the path so far in the title. mode comes from the MODE
 * extra and defaults to 1.
 */
package com.pelvitix.freelove.controller.mine;

import android.os.Bundle;
import android.view.View;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.BaseExitActivity;
import com.widget.pullToRefresh.PullToRefreshSwipeListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiCallback;
import unnamed.AreaApi;
import unnamed.BaseListAdapter;
import unnamed.CityAdapter;
import unnamed.CityItemClickListener;
import unnamed.RegionData;

/**
 * 选择地区: provinces, then the cities of the tapped province, then (mode other than 0) its
 * districts. Returns "content" as "province&city" or "province&city&district".
 */
public class CityActivity extends BaseExitActivity implements View.OnClickListener {

    /**
     * The intent extra key for mode. When it is absent, mode is 1.
     */
    public static final String MODE = "mode";

    private PullToRefreshSwipeListView listView;
    private List<String> items = new ArrayList<String>();
    private BaseListAdapter<String> adapter;
    /**
     * Starts as an empty RegionData, so getRegionData does not return null before the fetch
     * answers. onSuccess then replaces it.
     */
    private RegionData regionData = new RegionData();
    private int mode;
    /**
     * The current depth. It starts at 1 with provinces shown and changes only through setLevel.
     */
    private int level = 1;
    private String provinceName;
    private String cityName;
    private String districtName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        mode = getIntent().getIntExtra(MODE, 1);
        setClickListeners(R.id.imgbtn_action_back);
        setTitleText("选择地区");

        listView = findView(R.id.listview);
        adapter = new CityAdapter(this, this, items, R.layout.item_region);
        listView.getRefreshableView().setAdapter(adapter);
        listView.getRefreshableView().setOnItemClickListener(new CityItemClickListener(this));

        // Only one request is made. Only onSuccess is overridden, so if the request fails the list
        // stays empty.
        AreaApi.fetchRegions(new ApiCallback<RegionData>() {
            @Override
            protected void onSuccess(RegionData data) {
                regionData = data;
                // The province list is appended while items is still empty, since nothing else
                // fills it before this reply.
                items.addAll(data.getProvinces());
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgbtn_action_back) {
            finish();
        }
    }

    public static List getItems(CityActivity activity) {
        return activity.items;
    }

    public static int getLevel(CityActivity activity) {
        return activity.level;
    }

    public static void setLevel(CityActivity activity, int level) {
        activity.level = level;
    }

    public static int getMode(CityActivity activity) {
        return activity.mode;
    }

    public static RegionData getRegionData(CityActivity activity) {
        return activity.regionData;
    }

    public static BaseListAdapter getAdapter(CityActivity activity) {
        return activity.adapter;
    }

    public static PullToRefreshSwipeListView getListView(CityActivity activity) {
        return activity.listView;
    }

    public static String getProvinceName(CityActivity activity) {
        return activity.provinceName;
    }

    public static void setProvinceName(CityActivity activity, String name) {
        activity.provinceName = name;
    }

    public static String getCityName(CityActivity activity) {
        return activity.cityName;
    }

    public static void setCityName(CityActivity activity, String name) {
        activity.cityName = name;
    }

    public static String getDistrictName(CityActivity activity) {
        return activity.districtName;
    }

    public static void setDistrictName(CityActivity activity, String name) {
        activity.districtName = name;
    }

    /** Shows the chosen province in the title. */
    public static void setCurrentProvince(CityActivity activity, String name) {
        activity.setTitleText(name);
    }

    /** Shows the chosen province and city in the title. */
    public static void setCurrentCity(CityActivity activity, String name) {
        // Uses the stored provinceName, so setProvinceName should be called first. With none set,
        // the title begins with "null".
        activity.setTitleText(activity.provinceName + " " + name);
    }
}
