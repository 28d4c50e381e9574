/*
 * Click handler that pays the order shown on the order detail screen and sends the reply to a
 * PayResponseHandler built around this listener.
 */
package unnamed;

import android.view.View;

import com.pelvitix.freelove.controller.mine.OrderDetailActivity;

public class DetailPayClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    public DetailPayClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Pays the loaded order with the activity's balance and an empty third argument. getOrder
        // must not return null here.
        OrderApi.payOrder(OrderDetailActivity.getOrder(activity).orderId,
                OrderDetailActivity.getBalance(activity), "", new PayResponseHandler(this));
    }

}
