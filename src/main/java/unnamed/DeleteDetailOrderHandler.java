/*
 * Handles the reply to deleting an order from the detail screen. When "Flag" is true it shows a
 * success toast and broadcasts "more.freelove.order.del". That broadcast carries only the order id
 * read from the activity, with no status extra. Otherwise it shows a failure toast, and the detail
 * activity finishes whichever way the request went.
 */
package unnamed;

import android.content.Intent;

import com.pelvitix.freelove.controller.mine.OrderDetailActivity;

import org.json.JSONObject;

public class DeleteDetailOrderHandler extends ApiCallback<JSONObject> {

    final OrderDetailActivity activity;

    public DeleteDetailOrderHandler(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onResponse(JSONObject response) {
        if (response.optBoolean("Flag")) {
            ToastUtil.show("删除订单成功");
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction("more.freelove.order.del");
            broadcastIntent.putExtra("orderID", OrderDetailActivity.getOrderId(activity));
            activity.sendBroadcast(broadcastIntent);
        } else {
            ToastUtil.show("删除订单失败");
        }
        activity.finish();
    }

}
