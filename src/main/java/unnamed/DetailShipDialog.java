/*
 * Builds the courier-entry dialog for the order detail screen and wires its two buttons. build
 * inflates the send layout and finds the company and number fields. It passes both fields,
 * together with the result listener, to DetailShipConfirmListener. DetailShipCancelListener only
 * dismisses the dialog. The result listener is looked up once, at build time, so the target or
 * host must already be in place then.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.mine.OrderDetailActivity;
import com.widget.dialog.BaseDialogFragment;

/**
 * Same courier form as OrderShipDialog, for the detail screen. Its confirm listener trims input
 * and reports OrderDetailActivity.REQUEST_EXPRESS instead of OrderActivity.REQUEST_SHIP.
 */
public class DetailShipDialog extends BaseDialogFragment {

    final OrderDetailActivity activity;
    /**
     * Read by the confirm listener and sent back as "id" in the result bundle.
     */
    final long orderId;

    public DetailShipDialog(OrderDetailActivity activity, long orderId) {
        super();
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    protected BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
        View v = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_order_send_dialog, null);
        final EditText companyName = (EditText) v.findViewById(R.id.et_express_company);
        final EditText companyNo = (EditText) v.findViewById(R.id.et_express_no);
        //add the custom view
        builder.setView(v);
        //set title, buttons text and click listeners
        builder.setTitle("发货");
        DialogResultListener callback = getCallback();
        builder.setPositiveButton("确定", new DetailShipConfirmListener(this, companyName, companyNo, callback));
        builder.setNegativeButton("取消", new DetailShipCancelListener(this));
        return builder;
    }

    /**
     * A set target fragment takes precedence. If the target does not implement
     * DialogResultListener, null is returned and the activity is not tried. With no target, the
     * host activity is used if it implements the interface. A null result makes confirm close the
     * dialog without reporting.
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
