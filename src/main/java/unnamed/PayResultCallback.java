/*
 * Payment listener for the detail screen, used with PayHelper. On success it shows a toast and
 * broadcasts "more.freelove.order.state" with the paid order id and status 1 for order lists. It
 * then reloads this screen's order and opens the pay result screen with the goods name and image.
 * On failure it only shows a toast.
 */
package unnamed;

import android.content.Intent;

import com.pelvitix.freelove.controller.mine.OrderDetailActivity;

public class PayResultCallback implements PayHelper.PayListener {

    final OrderDetailActivity activity;

    public PayResultCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaySuccess(long orderId) {
        ToastUtil.show("支付成功！");
        //notify order list
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("more.freelove.order.state");
        // The broadcast id comes from the payment result passed in, not from the activity.
        broadcastIntent.putExtra("orderID", orderId);
        broadcastIntent.putExtra("status", 1);
        activity.sendBroadcast(broadcastIntent);

        //refresh the self view
        OrderDetailActivity.refreshOrder(activity);

        Navigator.openPayResult(activity, OrderDetailActivity.getOrder(activity).goodsName,
                OrderDetailActivity.getOrder(activity).imageUrl);
    }

    @Override
    public void onPayFailed() {
        ToastUtil.show("支付失败！");
    }

}
