/*
 * Handles the server reply to closing an order from the detail screen. A non-null reply with a
 * true "Flag" shows a success toast. It then broadcasts "more.freelove.order.state" with this
 * order id and status 10, so listening order lists can update. A null reply or a false flag shows
 * a failure toast instead. The detail activity finishes in both cases.
 */
package unnamed;

import android.content.Intent;

import com.pelvitix.freelove.controller.mine.OrderDetailActivity;

import org.json.JSONObject;

public class CloseDetailOrderHandler extends ApiCallback<JSONObject> {

    final OrderDetailActivity activity;
    final long orderId;

    public CloseDetailOrderHandler(OrderDetailActivity activity, long orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    protected void onResponse(JSONObject response) {
        if (response != null && response.optBoolean("Flag")) {
            ToastUtil.show("关闭成功！");
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction("more.freelove.order.state");
            broadcastIntent.putExtra("orderID", orderId);
            broadcastIntent.putExtra("status", 10);
            activity.sendBroadcast(broadcastIntent);
        } else {
            ToastUtil.show("关闭失败！");
        }
        activity.finish();
    }

}
