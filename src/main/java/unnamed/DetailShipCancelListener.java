/*
 * Cancel button of the courier dialog on the detail screen. It only dismisses the dialog, so no
 * result reaches the result listener.
 */
package unnamed;

import android.view.View;

class DetailShipCancelListener implements View.OnClickListener {

    final DetailShipDialog dialog;

    DetailShipCancelListener(DetailShipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
