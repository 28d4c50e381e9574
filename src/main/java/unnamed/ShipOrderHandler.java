/*
 * Handles the reply to shipping an order from the order list. A non-null reply with a true "Flag"
 * shows a success toast and broadcasts "more.freelove.order.state" with the order id and status 2.
 * It does not edit the list in place. Otherwise it shows a failure toast, and the list screen
 * stays open in both cases.
 */
package unnamed;

import android.content.Intent;

import com.pelvitix.freelove.controller.mine.OrderActivity;

import org.json.JSONObject;

public class ShipOrderHandler extends ApiCallback<JSONObject> {

    final OrderActivity activity;
    final long orderId;

    public ShipOrderHandler(OrderActivity activity, long orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    protected void onResponse(JSONObject response) {
        if (response != null && response.optBoolean("Flag")) {
            ToastUtil.show("成功发货");
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction("more.freelove.order.state");
            broadcastIntent.putExtra("orderID", orderId);
            broadcastIntent.putExtra("status", 2);
            activity.sendBroadcast(broadcastIntent);
        } else {
            ToastUtil.show("发货失败");
        }
    }

}
