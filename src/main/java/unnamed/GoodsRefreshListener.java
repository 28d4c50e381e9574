/*
 * Pull listener shared by the two goods list screens: it passes isRefresh true for pull-down and
 * false for pull-up to the static loader of the screen that created it.
 */
package unnamed;

import com.pelvitix.freelove.controller.mine.MyGoodsActivity;
import com.pelvitix.freelove.controller.mine.SellingActivity;
import com.widget.pullToRefresh.PullToRefreshBase;

/**
 * 我的宝贝：下拉从第一页刷新，上拉加载下一页
 */
public class GoodsRefreshListener implements PullToRefreshBase.OnRefreshListener {

    final MyGoodsActivity activity;
    final SellingActivity sellingActivity;

    public GoodsRefreshListener(MyGoodsActivity activity) {
        this.activity = activity;
        this.sellingActivity = null;
    }

    public GoodsRefreshListener(SellingActivity activity) {
        this.activity = null;
        this.sellingActivity = activity;
    }

    @Override
    public void onPullDownToRefresh() {
        load(true);
    }

    @Override
    public void onPullUpToRefresh() {
        load(false);
    }

    private void load(boolean isRefresh) {
        // Each constructor sets exactly one of the two activities, so this null check picks the
        // screen that built the listener.
        if (activity != null) {
            MyGoodsActivity.requestGoods(activity, isRefresh);
        } else {
            SellingActivity.loadGoods(sellingActivity, isRefresh);
        }
    }
}
