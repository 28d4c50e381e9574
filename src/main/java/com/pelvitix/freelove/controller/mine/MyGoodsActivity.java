/*
 * Lists the signed-in user's own goods, keyed by App.userId, in a pull-to-refresh list, fetched
 * page by page through GoodsApi.queryUserGoods. requestGoods(true) restarts at page 1 and
 * requestGoods(false) moves on to the next page; GoodsListCallback receives the isRefresh flag
 * together with the activity. The list, adapter, list view and progress bar are private, so the
 * callback, refresh and item-click listeners reach them through the static accessors. A
 * GoodsReceiver changes the status of one listed item when a broadcast names its id.
 */
package com.pelvitix.freelove.controller.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pelvitix.freelove.App;
import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.BaseExitActivity;
import com.widget.pullToRefresh.PullToRefreshSwipeListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.GoodsApi;
import unnamed.GoodsInfo;
import unnamed.GoodsItemClickListener;
import unnamed.GoodsListCallback;
import unnamed.GoodsRefreshListener;
import unnamed.LoadingDrawable;
import unnamed.MyGoodsAdapter;

public class MyGoodsActivity extends BaseExitActivity implements View.OnClickListener {

    private PullToRefreshSwipeListView listView;//列表
    private ProgressBar progressBar;//进度条

    /**
     * The adapter is given this same list instance, so edits to it show up after
     * notifyDataSetChanged.
     */
    private List<GoodsInfo> goodsList = new ArrayList<GoodsInfo>();
    /**
     * Stays 0 until the first requestGoods(true) sets it to 1; after that, each
     * requestGoods(false) increments it before sending, so the next call asks for page 2.
     */
    private int page = 0;
    private BaseListAdapter<GoodsInfo> adapter;

    // 供列表回调、刷新和点击监听访问
    public static List getGoodsList(MyGoodsActivity activity) {
        return activity.goodsList;
    }

    public static void requestGoods(MyGoodsActivity activity, boolean isRefresh) {
        activity.requestGoods(isRefresh);
    }

    public static BaseListAdapter getAdapter(MyGoodsActivity activity) {
        return activity.adapter;
    }

    public static PullToRefreshSwipeListView getListView(MyGoodsActivity activity) {
        return activity.listView;
    }

    public static ProgressBar getProgressBar(MyGoodsActivity activity) {
        return activity.progressBar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setUp();
    }

    private void setUp() {
        initViews();
        initHeader();
        registerActionReceiver(new GoodsReceiver(), "more.freelove.goods.under", "more.freelove.edit.success");
    }

    protected void initViews() {
        setClickListeners(R.id.imgbtn_action_back);

        progressBar = (ProgressBar) findView(R.id.progress);
        listView = (PullToRefreshSwipeListView) findView(R.id.listview);

        // 进度条
        progressBar.setIndeterminateDrawable(new LoadingDrawable.Builder(this)
                .setInterpolator(new DecelerateInterpolator()).setReversed(false).build());

        // 列表
        adapter = new MyGoodsAdapter(this, this, goodsList, R.layout.item_goods);
        // The adapter goes on the inner refreshable list, not on the pull-to-refresh wrapper.
        listView.getRefreshableView().setAdapter(adapter);

        ImageView emptyView = new ImageView(this);
        emptyView.setImageResource(R.drawable.list_empty);
        emptyView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        listView.getRefreshableView().setEmptyView(emptyView);
        listView.setOnRefreshListener(new GoodsRefreshListener(this));
        listView.getRefreshableView().setOnItemClickListener(new GoodsItemClickListener(this));
    }

    protected void initHeader() {
        setTitleText("我的宝贝");

        // Shown before the first request; nothing in this class hides it again, and getProgressBar
        // exposes it.
        progressBar.setVisibility(View.VISIBLE);
        requestGoods(true);
    }

    private void requestGoods(boolean isRefresh) {
        // A refresh always restarts at page 1, and any other call first advances page, so the page
        // number sent is the new value.
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        // App.userId is passed through unchanged as the owner of the goods.
        GoodsApi.queryUserGoods(App.userId, page, new GoodsListCallback(this, isRefresh));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_action_back:
                finish();
                break;
        }
    }

    /**
     * 接收状态改变的广播
     *
     */
    class GoodsReceiver extends BroadcastReceiver {

        private GoodsReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            /**
             * 下架成功
             */
            if (intent.getAction().equals("more.freelove.goods.under")) {

                // A missing extra reads as 0; only the first item whose id matches is changed, and
                // the adapter is notified only when a match is found.
                long goodsId = intent.getLongExtra("goodsId", 0);
                for (GoodsInfo goods : goodsList) {
                    if (goods.goodsId == goodsId) {
                        // Status 9 is written in place, with no new request to the server.
                        goods.status = 9;
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
                /**
                 * 编辑成功
                 */
            } else if (intent.getAction().equals("more.freelove.edit.success")) {
                // The same lookup as above; on a match, the item's status is set to 1 and the
                // adapter is notified.
                long goodsId = intent.getLongExtra("goodsId", 0);

                for (GoodsInfo goods : goodsList) {
                    if (goods.goodsId == goodsId) {
                        goods.status = 1;
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }

    }

}
