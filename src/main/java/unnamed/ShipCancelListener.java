/*
 * Cancel button of OrderShipDialog. It dismisses the dialog without reporting, so the typed
 * courier details are discarded.
 */
package unnamed;

import android.view.View;

class ShipCancelListener implements View.OnClickListener {

    final OrderShipDialog dialog;

    ShipCancelListener(OrderShipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
