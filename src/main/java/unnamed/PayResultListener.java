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
        // The orderId parameter hides the field, so success uses the id reported by the pay
        // helper. Goods info must be loaded.
        Navigator.openPaySuccess(activity, orderId,
                FashionBuyInfoActivity.getGoodsInfo(activity).title,
                FashionBuyInfoActivity.getGoodsInfo(activity).price);
        activity.finish();
    }

    @Override
    public void onPayFailed() {
        // Failure uses the order id given at construction.
        Navigator.openOrderDetail(activity, orderId);
        ToastUtil.show("支付失败！");
        activity.finish();
    }
}
