/*
 * Starts paying the stored order for the buy screen's total price. PayCallback reads this
 * listener's activity and order id when the result arrives.
 */
package unnamed;

import android.view.View;

import com.pelvitix.freelove.controller.home.FashionBuyInfoActivity;

public class PayClickListener implements View.OnClickListener {
    final FashionBuyInfoActivity activity;
    final long orderId;

    public PayClickListener(FashionBuyInfoActivity activity, long orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View v) {
        OrderApi.payOrder(orderId, FashionBuyInfoActivity.getTotalPrice(activity), "", new PayCallback(this));
    }
}
