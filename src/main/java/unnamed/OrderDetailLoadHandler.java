/*
 * Receives the loaded order detail and shows it on the detail screen. populateOrder takes only the
 * activity, so the order must be stored with setOrder before it runs. onFinish hides the progress
 * bar if it is still visible.
 */
package unnamed;

import android.view.View;

import com.pelvitix.freelove.controller.mine.OrderDetailActivity;

public class OrderDetailLoadHandler extends ApiCallback<OrderDetail> {

    final OrderDetailActivity activity;

    public OrderDetailLoadHandler(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onResponse(OrderDetail order) {
        OrderDetailActivity.setOrder(activity, order);
        OrderDetailActivity.populateOrder(activity);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (OrderDetailActivity.getProgressBar(activity).getVisibility() == View.VISIBLE) {
            OrderDetailActivity.getProgressBar(activity).setVisibility(View.GONE);
        }
    }

}
