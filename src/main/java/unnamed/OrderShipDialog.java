/*
 * Builds the courier-entry dialog for the order list screen. build inflates the same send layout
 * as the detail screen and reads its two fields as TextViews. It hands them, with the result
 * listener, to ShipConfirmListener, which reports under OrderActivity.REQUEST_SHIP.
 * ShipCancelListener only dismisses the dialog, and the result listener is resolved once, at build
 * time.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.mine.OrderActivity;
import com.widget.dialog.BaseDialogFragment;

public class OrderShipDialog extends BaseDialogFragment {

    final OrderActivity activity;
    /**
     * Sent back as "id", so the receiver knows which order the courier details belong to.
     */
    final long orderId;

    public OrderShipDialog(OrderActivity activity, long orderId) {
        super();
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    protected BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
        View v = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_order_send_dialog, null);
        final TextView companyName = (TextView) v.findViewById(R.id.et_express_company);
        final TextView companyNo = (TextView) v.findViewById(R.id.et_express_no);
        //add the custom view
        builder.setView(v);
        //set title, buttons text and click listeners
        builder.setTitle("发货");
        DialogResultListener callback = getCallback();
        builder.setPositiveButton("确定", new ShipConfirmListener(this, companyName, companyNo, callback));
        builder.setNegativeButton("取消", new ShipCancelListener(this));
        return builder;
    }

    /**
     * A set target fragment wins even when it does not implement DialogResultListener. In that
     * case null is returned and the activity is not tried. With no target, the host activity is
     * used if it implements the interface. A null result makes confirm close the dialog without
     * reporting.
     */
    protected DialogResultListener getCallback() {
        Fragment target = getTargetFragment();
        if (target != null) {
            if (target instanceof DialogResultListener) {
                return (DialogResultListener) target;
            }
        } else if (getActivity() instanceof DialogResultListener) {
            return (DialogResultListener) getActivity();
        }
        return null;
    }

}
