/*
 * Handles the result of a payment started by PayClickListener, taking the buy screen and order id
 * from that listener. Success opens the pay result with the goods title and image, and failure
 * opens the order detail. In both cases the buy screen closes.
 */
package unnamed;

import com.pelvitix.freelove.controller.home.FashionBuyInfoActivity;

import org.apache.http.Header;
import org.json.JSONObject;

class PayCallback extends ApiCallback<JSONObject> {
    final PayClickListener clickListener;

    PayCallback(PayClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void onDataLoaded(JSONObject t) {
        ToastUtil.show("支付成功！");
        // Goods info must already be loaded, since its name and image are read here.
        Navigator.openPayResult(clickListener.activity,
                FashionBuyInfoActivity.getGoodsInfo(clickListener.activity).title,
                FashionBuyInfoActivity.getGoodsInfo(clickListener.activity).image);
        clickListener.activity.finish();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
            String content, Throwable t) {
        super.onFailure(statusCode, headers, content, t);
        // The listener's order id reopens the order that was just tried.
        Navigator.openOrderDetail(clickListener.activity, clickListener.orderId);
        ToastUtil.show("支付失败！");
        clickListener.activity.finish();
    }
}
