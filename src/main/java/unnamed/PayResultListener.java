/*
 * Receives the outcome from PayHelper and sends the user on. Success shows the pay result for the
 * loaded goods, and failure shows the detail of the order given at construction. Both close the
 * buy screen.
 */
package unnamed;

import com.pelvitix.freelove.controller.home.FashionBuyInfoActivity;

public class PayResultListener implements PayHelper.PayListener {
    final FashionBuyInfoActivity activity;
    final long orderId;

    public PayResultListener(FashionBuyInfoActivity activity, long orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void onPaySuccess(long orderId) {
        // Goods info must be loaded.
        Navigator.openPayResult(activity,
                FashionBuyInfoActivity.getGoodsInfo(activity).title,
                FashionBuyInfoActivity.getGoodsInfo(activity).image);
        activity.finish();
    }

    @Override
    public void onPayFailed() {
        // The stored order id is used here because onPayFailed receives none.
        Navigator.openOrderDetail(activity, orderId);
        ToastUtil.show("支付失败！");
        activity.finish();
    }
}
