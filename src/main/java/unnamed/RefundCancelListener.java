/*
 * Cancel button of RefundDialog. It dismisses the dialog without calling the result listener, so
 * the typed text is dropped.
 */
package unnamed;

import android.view.View;

class RefundCancelListener implements View.OnClickListener {

    final RefundDialog dialog;

    RefundCancelListener(RefundDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
