/*
 * Handles the server reply to paying for the order shown on the detail screen, reaching that
 * screen through its DetailPayClickListener host. A response shows a success toast and broadcasts
 * "more.freelove.order.state" with status 1. It then reloads the detail and opens the pay result
 * screen with the goods name and image. An HTTP failure runs the base handling first and then
 * shows a failure toast.
 */
package unnamed;

import android.content.Intent;

import com.pelvitix.freelove.controller.mine.OrderDetailActivity;

import org.apache.http.Header;
import org.json.JSONObject;

class PayResponseHandler extends ApiCallback<JSONObject> {

    final DetailPayClickListener host;

    PayResponseHandler(DetailPayClickListener host) {
        this.host = host;
    }

    @Override
    protected void onResponse(JSONObject response) {
        ToastUtil.show("支付成功！");

        //notify order list
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("more.freelove.order.state");
        // The id is read from the host's activity when the reply arrives, not stored when the
        // request was made.
        broadcastIntent.putExtra("orderID", OrderDetailActivity.getOrderId(host.activity));
        broadcastIntent.putExtra("status", 1);
        host.activity.sendBroadcast(broadcastIntent);

        //refresh the self view
        OrderDetailActivity.refreshOrder(host.activity);

        Navigator.openPayResult(host.activity, OrderDetailActivity.getOrder(host.activity).goodsName,
                OrderDetailActivity.getOrder(host.activity).imageUrl);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        ToastUtil.show("支付失败！");
    }

}
