/*
 * Click handler for the main action control on the detail screen. Its effect depends on the order
 * status and on isOwnOrder. Status 0 opens the pay choice for this order. Status 1 acts only when
 * the order is not the viewer's own, and status 2 acts only when it is. Any other status does
 * nothing, and dialog outcomes reach the activity through their request codes.
 */
package unnamed;

import android.view.View;

import com.pelvitix.freelove.controller.mine.OrderDetailActivity;
import com.widget.dialog.SimpleDialogFragment;

public class DetailActionClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    public DetailActionClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (OrderDetailActivity.getStatus(activity) == 0) {
            OrderDetailActivity.showPayChoiceFor(activity,
                    OrderDetailActivity.getOrderId(activity));
        } else if (OrderDetailActivity.getStatus(activity) == 1) {
            if (!activity.isOwnOrder()) {
                //show dialog if shipping type is self
                if (OrderDetailActivity.getDeliveryType(activity) == 2) {
                    // The confirmation result comes back under REQUEST_SELF_PICKUP. Any other
                    // delivery type gets the courier form below instead.
                    SimpleDialogFragment.SimpleDialogBuilder builder = SimpleDialogFragment.createBuilder(activity, activity.getSupportFragmentManager());
                    builder.setTitle("确认买家自取？").setPositiveButtonText("确认").setNegativeButtonText("取消").setMessage("确认买家自取？")
                            .setRequestCode(OrderDetailActivity.REQUEST_SELF_PICKUP).show();
                } else {
                    OrderDetailActivity.showShipDialogFor(activity,
                            activity.getSupportFragmentManager(), OrderDetailActivity.getOrderId(activity));
                }
            }
        } else if (OrderDetailActivity.getStatus(activity) == 2) {
            if (activity.isOwnOrder()) {
                // Only REQUEST_RECEIVE tells the activity's result handling that this confirmation
                // is a receipt.
                SimpleDialogFragment.SimpleDialogBuilder builder = SimpleDialogFragment.createBuilder(activity, activity.getSupportFragmentManager());
                builder.setTitle("确认收货").setPositiveButtonText("确认").setNegativeButtonText("取消").setMessage("确认收货？")
                        .setRequestCode(OrderDetailActivity.REQUEST_RECEIVE).show();
            }
        }
    }

}
