/*
 * Shows the category list fetched from the server and lets the user pick one. CategoryListCallback
 * fills the categories list, which it reaches through getCategories, and works with the public
 * adapter. CategoryItemClickListener handles the pick. Both helpers receive this activity, so they
 * share one list and one adapter.
 */
package com.pelvitix.freelove.controller.publish;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.BaseExitActivity;
import com.widget.pullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AreaApi;
import unnamed.BaseListAdapter;
import unnamed.CategoryAdapter;
import unnamed.CategoryItem;
import unnamed.CategoryItemClickListener;
import unnamed.CategoryListCallback;

/** 选择宝贝分类：返回 "categoryId" 和 "categoryName" */
public class CategoryActivity extends BaseExitActivity implements View.OnClickListener {

    /**
     * Public, unlike categories, which the helpers reach through getCategories.
     */
    public BaseListAdapter<CategoryItem> adapter = null;
    private List<CategoryItem> categories = new ArrayList<CategoryItem>();

    public static List getCategories(CategoryActivity activity) {
        return activity.categories;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        setTitleText("宝贝分类");
        setClickListeners(R.id.imgbtn_action_back);

        // 列表第0行是表头，点击位置减1才是分类
        ListView listView = ((PullToRefreshListView) findView(R.id.listview)).getRefreshableView();
        adapter = new CategoryAdapter(this, this, categories, R.layout.item_category);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CategoryItemClickListener(this));
        // The fetch starts only after the adapter is attached, so the callback always finds it
        // set.
        AreaApi.fetchCategories(new CategoryListCallback(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgbtn_action_back) {
            finish();
        }
    }
}
