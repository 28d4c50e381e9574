/*
 * Receives one page of goods for either goods list screen, taking that screen's list, adapter,
 * list view and progress bar. A refresh clears the list before appending the page, while a
 * load-more only appends. onFinish closes the pull indicator and hides the progress bar.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import com.pelvitix.freelove.controller.mine.MyGoodsActivity;
import com.pelvitix.freelove.controller.mine.SellingActivity;
import com.widget.pullToRefresh.PullToRefreshSwipeListView;

import java.util.List;

/**
 * 我的宝贝的一页（G.Q.8）：刷新时替换列表，否则追加；结束时收起下拉和进度条
 */
public class GoodsListCallback extends ApiCallback<PageResult<GoodsInfo>> {

    final List<GoodsInfo> goodsList;
    final BaseListAdapter adapter;
    final PullToRefreshSwipeListView listView;
    final ProgressBar progressBar;
    final boolean isRefresh;

    public GoodsListCallback(MyGoodsActivity activity, boolean isRefresh) {
        this(MyGoodsActivity.getGoodsList(activity), MyGoodsActivity.getAdapter(activity),
                MyGoodsActivity.getListView(activity), MyGoodsActivity.getProgressBar(activity), isRefresh);
    }

    public GoodsListCallback(SellingActivity activity, boolean isRefresh) {
        this(SellingActivity.getGoodsList(activity), SellingActivity.getAdapter(activity),
                SellingActivity.getListView(activity), SellingActivity.getProgressBar(activity), isRefresh);
    }

    private GoodsListCallback(List<GoodsInfo> goodsList, BaseListAdapter adapter, PullToRefreshSwipeListView listView,
            ProgressBar progressBar, boolean isRefresh) {
        this.goodsList = goodsList;
        this.adapter = adapter;
        this.listView = listView;
        this.progressBar = progressBar;
        this.isRefresh = isRefresh;
    }

    @Override
    protected void onSuccess(PageResult<GoodsInfo> result) {
        // result is null when the reply's data is not an object; the list and adapter are then
        // left unchanged.
        if (result != null) {
            if (isRefresh) {
                goodsList.clear();
            }
            // items is never null, because convert always builds it as a list, which is empty when
            // the page has no Data array.
            goodsList.addAll(result.items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFinish() {
        // Runs after success and failure alike, including errors reported through
        // ApiCallback.handleFailure.
        super.onFinish();
        listView.onRefreshComplete();
        progressBar.setVisibility(View.GONE);
    }
}
