/*
 * Confirm button of the courier dialog on the detail screen. It checks the company name first,
 * then the express number. Each check stops at the first failure, shows a toast and returns while
 * the dialog stays open. Valid input is sent to the dialog's result listener, and then the dialog
 * closes.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelvitix.freelove.controller.mine.OrderDetailActivity;

class DetailShipConfirmListener implements View.OnClickListener {

    final DetailShipDialog dialog;
    final EditText companyNameField;
    final EditText expressNoField;
    final DialogResultListener callback;

    DetailShipConfirmListener(DetailShipDialog dialog, EditText companyNameField,
                          EditText expressNoField, DialogResultListener callback) {
        this.dialog = dialog;
        this.companyNameField = companyNameField;
        this.expressNoField = expressNoField;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        String companyName = companyNameField.getText().toString().trim();
        // Length is checked before emptiness, and both checks use the trimmed text.
        // Whitespace-only input therefore counts as empty. For example, a 31-character name is
        // rejected and a 30-character one passes.
        if (companyName.length() > 30) {
            ToastUtil.show("快递名称不能大于30个字");
            return;
        } else if (TextUtils.isEmpty(companyName)) {
            ToastUtil.show("快递名称不能为空");
            return;
        }
        String expressNo = expressNoField.getText().toString().trim();
        if (expressNo.length() > 30) {
            ToastUtil.show("快递单号长度不能超过30");
            return;
        } else if (TextUtils.isEmpty(expressNo)) {
            ToastUtil.show("快递单号不能为空");
            return;
        }

        // The express result carries id, companyName and companyNo. Without a callback the dialog still
        // closes.
        if (callback != null) {
            Bundle args = new Bundle();
            // The id comes from the dialog, so the result names the order the dialog was opened
            // for.
            args.putLong("id", dialog.orderId);
            args.putString("companyName", companyName);
            args.putString("companyNo", expressNo);
            callback.onDialogResult(OrderDetailActivity.REQUEST_EXPRESS, args);
        }

        dialog.dismiss();
    }

}
