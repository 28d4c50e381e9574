/*
 * Shows the favorited goods of the user whose id arrives in the intent, in a grid backed by
 * goodsList, and fetches them page by page through GoodsApi.queryUserCollections. The list, page
 * counter, total, loading flag and latest request are private, so the CollectionCallback and
 * CollectionScrollListener objects that receive this activity reach them through the static
 * accessors below. setUp builds the grid and adapter before the first request is made. A
 * registered receiver keeps the list current: a cancel broadcast drops one item locally, and a
 * success broadcast requests the current page again.
 */
package com.pelvitix.freelove.controller.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.BaseExitActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiRequest;
import unnamed.BaseListAdapter;
import unnamed.CollectionAdapter;
import unnamed.CollectionCallback;
import unnamed.CollectionScrollListener;
import unnamed.FavoriteGoods;
import unnamed.GoodsApi;

public class CollectionActivity extends BaseExitActivity implements View.OnClickListener {

    /**
     * Intent extra key for the user id; when the extra is missing, readIntentAndLoad reads it as
     * 0.
     */
    public static final String USER_ID_KEY = "userId";

    private BaseListAdapter<FavoriteGoods> adapter;
    /**
     * This same list instance is handed to CollectionAdapter, so edits to it show up after
     * notifyDataSetChanged; assigning a new list to the field would leave the adapter showing the
     * old one.
     */
    private List<FavoriteGoods> goodsList = new ArrayList<>();//商品数据
    private GridView gridView;

    /**
     * Each loadGoods call overwrites this with the newest ApiRequest, so only the latest request
     * is reachable through getRequest.
     */
    private ApiRequest request;//向服务器请求列表数据
    private long userId;//用户ID
    private boolean loading = false;//是否在加载
    /**
     * Starts at 1 and is reset to 1 in readIntentAndLoad; only nextPage advances it, and loadGoods
     * reads whatever value it holds at call time.
     */
    private int page = 1;
    /**
     * Only written and read through the static accessors; no code in this class reads it.
     */
    private int total;

    // 供回调、滑动监听访问
    public static void setTotal(CollectionActivity activity, int total) {
        activity.total = total;
    }

    public static int getTotal(CollectionActivity activity) {
        return activity.total;
    }

    public static int getPage(CollectionActivity activity) {
        return activity.page;
    }

    /**
     * Only advances the counter; no request for the new page is made until reloadGoods is called.
     */
    public static void nextPage(CollectionActivity activity) {
        activity.page++;
    }

    public static List getGoodsList(CollectionActivity activity) {
        return activity.goodsList;
    }

    public static BaseListAdapter getAdapter(CollectionActivity activity) {
        return activity.adapter;
    }

    public static void setLoading(CollectionActivity activity, boolean loading) {
        activity.loading = loading;
    }

    public static boolean isLoading(CollectionActivity activity) {
        return activity.loading;
    }

    public static ApiRequest getRequest(CollectionActivity activity) {
        return activity.request;
    }

    /**
     * Requests whatever page is current, e.g. after nextPage has moved page from 1 to 2, this asks
     * for page 2.
     */
    public static void reloadGoods(CollectionActivity activity) {
        activity.loadGoods();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community);
        setUp();
    }

    private void setUp(){
        initViews();
        readIntentAndLoad();
        // onReceive compares the intent action against these same literals, so each string must
        // match exactly in both places.
        registerActionReceiver(new CollectionReceiver(), "more.freelove .collect.cancle", "more.freelove .collect.success");
    }

    private void initViews(){
        setClickListeners(R.id.imgbtn_action_back);
        setTitleText("我的收藏");

        gridView = (GridView) findView(R.id.gridview);
        adapter = new CollectionAdapter(this,this,goodsList,R.layout.item_user_goodsdetails);
        gridView.setAdapter(adapter);

        ImageView emptyView = new ImageView(this);
        emptyView.setImageResource(R.drawable.list_empty);
        emptyView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ((ViewGroup) gridView.getParent()).addView(emptyView);
        gridView.setEmptyView(emptyView);
        gridView.setOnScrollListener(new CollectionScrollListener(this));
    }

    private void readIntentAndLoad(){
        // A missing extra gives 0, and that 0 is sent as the user id.
        userId = getIntent().getLongExtra(USER_ID_KEY,0);
        this.page = 1;
        loadGoods();
    }

    private void loadGoods(){
        // Each call creates a new callback, and with page unchanged it repeats the same page's
        // request.
        request = GoodsApi.queryUserCollections(userId,page,new CollectionCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgbtn_action_back:
                finish();
                break;
        }
    }

    /**
     * 取消收藏
     */
    public void removeGoods(long goodsId) {
        // Removes only the first item whose id matches; the break right after remove ends the
        // for-each before its iterator is used again, which would throw
        // ConcurrentModificationException. If no id matches, the list is unchanged but the adapter
        // is still notified.
        for (FavoriteGoods goods : goodsList) {
            if (goods.goodsId == goodsId) {
                goodsList.remove(goods);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    class CollectionReceiver extends BroadcastReceiver{

        private CollectionReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("more.freelove .collect.cancle")) {//取消收藏
                // A missing goodsId extra reads as 0.
                long goodsId = intent.getLongExtra("goodsId", 0);
                removeGoods(goodsId);
            } else if (intent.getAction().equals("more.freelove .collect.success")) {//收藏成功
                // Requests the current value of page, which is 1 only until nextPage has advanced
                // it.
                loadGoods();
            }
        }
    }
}
