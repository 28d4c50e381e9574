/*
 * On a cancel tap, shows a toast, opens the detail of the order and closes the buy screen.
 */
package unnamed;

import android.view.View;

import com.pelvitix.freelove.controller.home.FashionBuyInfoActivity;

public class PayCancelClickListener implements View.OnClickListener {
    final FashionBuyInfoActivity activity;
    final long orderId;

    public PayCancelClickListener(FashionBuyInfoActivity activity, long orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.show("支付取消！");
        Navigator.openOrderDetail(activity, orderId);
        activity.finish();
    }

}
