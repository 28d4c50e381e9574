/*
 * Handles the reply to deleting an order from the order list. A non-null reply with a true "Flag"
 * shows a success toast and removes the order with this id from the list in place. A null reply or
 * a false flag shows a failure toast and keeps the row.
 */
package unnamed;

import com.pelvitix.freelove.controller.mine.OrderActivity;

import org.json.JSONObject;

public class DeleteOrderHandler extends ApiCallback<JSONObject> {

    final OrderActivity activity;
    final long orderId;

    public DeleteOrderHandler(OrderActivity activity, long orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    protected void onResponse(JSONObject response) {
        if (response != null && response.optBoolean("Flag")) {
            ToastUtil.show("删除成功！");
            OrderActivity.removeOrder(activity, orderId);
        } else {
            ToastUtil.show("删除失败！");
        }
    }

}
