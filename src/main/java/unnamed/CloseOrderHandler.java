/*
 * Handles the server reply to closing an order from the order list. A non-null reply with a true
 * "Flag" shows a success toast and sets that order's status to 10 in the list directly, with no
 * broadcast. Otherwise it shows a failure toast and leaves the list unchanged.
 */
package unnamed;

import com.pelvitix.freelove.controller.mine.OrderActivity;

import org.json.JSONObject;

public class CloseOrderHandler extends ApiCallback<JSONObject> {

    final OrderActivity activity;
    final long orderId;

    public CloseOrderHandler(OrderActivity activity, long orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    protected void onResponse(JSONObject response) {
        if (response != null && response.optBoolean("Flag")) {
            ToastUtil.show("关闭成功！");
            OrderActivity.setOrderStatus(activity, orderId, 10);
        } else {
            ToastUtil.show("关闭失败！");
        }
    }

}
