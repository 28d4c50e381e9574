/*
 * Handles the reply to confirming receipt on the detail screen. When "Flag" is true it shows a
 * success toast. It then broadcasts "more.freelove.order.state" with status 9 and the order id
 * read from the activity when the reply arrives. Otherwise it shows a failure toast, and the
 * activity finishes in both cases.
 */
package unnamed;

import android.content.Intent;

import com.pelvitix.freelove.controller.mine.OrderDetailActivity;

import org.json.JSONObject;

public class ConfirmReceiptHandler extends ApiCallback<JSONObject> {

    final OrderDetailActivity activity;

    public ConfirmReceiptHandler(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onResponse(JSONObject response) {
        if (response.optBoolean("Flag")) {
            ToastUtil.show("成功确认收货");
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction("more.freelove.order.state");
            broadcastIntent.putExtra("orderID", OrderDetailActivity.getOrderId(activity));
            broadcastIntent.putExtra("status", 9);
            activity.sendBroadcast(broadcastIntent);
        } else {
            ToastUtil.show("确认收货失败");
        }
        activity.finish();
    }

}
