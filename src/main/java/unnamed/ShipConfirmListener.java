/*
 * Confirm button of the courier dialog on the order list. It checks the company name and then the
 * tracking number, each first for empty and then for more than 30 characters. It stops at the
 * first failure with a toast and leaves the dialog open. Valid values go to the result listener
 * under OrderActivity.REQUEST_SHIP, and then the dialog closes.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelvitix.freelove.controller.mine.OrderActivity;

class ShipConfirmListener implements View.OnClickListener {

    final OrderShipDialog dialog;
    final TextView companyNameView;
    final TextView companyNoView;
    final DialogResultListener callback;

    ShipConfirmListener(OrderShipDialog dialog, TextView companyNameView,
                        TextView companyNoView, DialogResultListener callback) {
        this.dialog = dialog;
        this.companyNameView = companyNameView;
        this.companyNoView = companyNoView;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The text is not trimmed here. Whitespace-only input therefore passes the empty check,
        // and surrounding spaces count toward the 30-character limit.
        String companyName = companyNameView.getText().toString();
        if (TextUtils.isEmpty(companyName)) {
            ToastUtil.show("快递名称不能为空！");
            return;
        } else if (companyName.length() > 30) {
            ToastUtil.show("快递名称不能大于30个字符！");
            return;
        }
        String companyNo = companyNoView.getText().toString();
        if (TextUtils.isEmpty(companyNo)) {
            ToastUtil.show("快递单号不能为空！");
            return;
        } else if (companyNo.length() > 30) {
            ToastUtil.show("快递单号不能大于30个字符！");
            return;
        }

        // The ship result carries id, companyName and companyNo. With no callback the input is
        // dropped, but the dialog still closes.
        if (callback != null) {
            Bundle args = new Bundle();
            // The id is the orderId the dialog was created with.
            args.putLong("id", dialog.orderId);
            args.putString("companyName", companyName);
            args.putString("companyNo", companyNo);
            callback.onDialogResult(OrderActivity.REQUEST_SHIP, args);
        }

        dialog.dismiss();
    }

}
