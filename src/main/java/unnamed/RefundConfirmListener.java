/*
 * Confirm button of RefundDialog. The raw, untrimmed text goes to the dialog's validator when one
 * is set. A rejection returns early, leaving the dialog open for correction.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

class RefundConfirmListener implements View.OnClickListener {

    final RefundDialog dialog;
    final EditText input;
    final DialogResultListener callback;

    RefundConfirmListener(RefundDialog dialog, EditText input,
                          DialogResultListener callback) {
        this.dialog = dialog;
        this.input = input;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        String text = input.getText().toString();
        if (dialog.validator != null && !dialog.validator.onInput(text)) {
            return;
        }
        if (callback != null) {
            Bundle args;
            // The caller's args are copied, so adding "refund" leaves the dialog's own bundle
            // untouched. The receiver gets those args plus the text, under the dialog's
            // requestCode.
            if (dialog.args != null) {
                args = new Bundle(dialog.args);
            } else {
                args = new Bundle();
            }
            args.putString("refund", text);
            callback.onDialogResult(dialog.requestCode, args);
        }
        // With no listener the text is discarded, but the dialog still closes.
        dialog.dismiss();
    }

}
