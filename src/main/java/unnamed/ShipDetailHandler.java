/*
 * Handles the reply to shipping an order from the detail screen. A non-null reply with a true
 * "Flag" shows a success toast. It then broadcasts "more.freelove.order.state" with this order id
 * and status 2 for listening order lists. Otherwise it shows a failure toast, and the detail
 * activity finishes either way.
 */
package unnamed;

import android.content.Intent;

import com.pelvitix.freelove.controller.mine.OrderDetailActivity;

import org.json.JSONObject;

public class ShipDetailHandler extends ApiCallback<JSONObject> {

    final OrderDetailActivity activity;
    final long orderId;

    public ShipDetailHandler(OrderDetailActivity activity, long orderId) {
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
        activity.finish();
    }

}
