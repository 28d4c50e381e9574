/*
 * Applies one page of orders to the order list screen. A refresh clears the shared list before
 * appending the page, while a later-page load appends to what is already there. Either way the
 * adapter is then told the data changed. onFinish ends the pull-to-refresh animation and hides the
 * loading view if either is still showing.
 */
package unnamed;

import android.view.View;

import com.pelvitix.freelove.controller.mine.OrderActivity;

public class OrderListHandler extends ApiCallback<PageResult<OrderInfo>> {

    final OrderActivity activity;
    final boolean refresh;

    public OrderListHandler(OrderActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    protected void onResponse(PageResult<OrderInfo> result) {
        if (refresh) {
            // Without this clear, a refresh would add page one after the rows already loaded and
            // show them twice.
            OrderActivity.getOrderList(activity).clear();
        }
        OrderActivity.getOrderList(activity).addAll(result.items);
        OrderActivity.getAdapter(activity).notifyDataSetChanged();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (OrderActivity.getRefreshLayout(activity).isRefreshing()) {
            OrderActivity.getRefreshLayout(activity).onRefreshComplete();
        }
        if (OrderActivity.getLoadingView(activity).getVisibility()
                == View.VISIBLE) {
            OrderActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }

}
