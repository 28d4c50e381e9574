/*
 * Text-entry dialog that asks for a reason and returns it to a DialogResultListener along with
 * caller-supplied args and a request code. The full constructor keeps the values in fields and
 * also copies all but the activity and validator into the fragment arguments. onCreate reads those
 * back when the activity field is null. build shows the message and hint, then wires
 * RefundConfirmListener and RefundCancelListener.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.BaseExitActivity;
import com.pelvitix.freelove.controller.mine.OrderDetailActivity;
import com.widget.dialog.BaseDialogFragment;

public class RefundDialog extends BaseDialogFragment {

    /**
     * Null only after the system recreated the fragment, and onCreate uses that null as its sign
     * to restore from the arguments.
     */
    BaseExitActivity activity;
    String message;
    String hint;
    String title;
    /**
     * Not stored in the arguments, so after recreation it is rebuilt as RefundReasonValidator,
     * whatever the caller passed.
     */
    OrderDetailActivity.OnInputListener validator;
    /**
     * Extra values copied into every result, alongside the entered text under "refund".
     */
    Bundle args;
    /**
     * Passed back unchanged to DialogResultListener.onDialogResult, so the receiver can tell which
     * action the entered text belongs to.
     */
    int requestCode;

    /**
     * The system rebuilds a shown dialog with this constructor; onCreate takes the values back
     * from the arguments, and every caller's reason check.
     */
    public RefundDialog() {
        super();
    }

    public RefundDialog(BaseExitActivity activity, String message,
                        String hint, String title, OrderDetailActivity.OnInputListener validator,
                        Bundle args, int requestCode) {
        super();
        this.activity = activity;
        this.message = message;
        this.hint = hint;
        this.title = title;
        this.validator = validator;
        this.args = args;
        this.requestCode = requestCode;
        // Arguments survive recreation but fields do not, so these keys must match the ones
        // onCreate reads back.
        Bundle state = new Bundle();
        state.putString("message", message);
        state.putString("hint", hint);
        state.putString("title", title);
        state.putBundle("args", args);
        state.putInt("requestCode", requestCode);
        setArguments(state);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a dialog rebuilt by the system lacks the activity.
        if (activity == null) {
            activity = (BaseExitActivity) getActivity();
            message = getArguments().getString("message");
            hint = getArguments().getString("hint");
            title = getArguments().getString("title");
            validator = new RefundReasonValidator(activity);
            args = getArguments().getBundle("args");
            requestCode = getArguments().getInt("requestCode");
        }
    }

    @Override
    protected BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
        View v = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_order_refund_dialog, null);
        TextView tv = (TextView) v.findViewById(R.id.tv_msg);
        tv.setText(message);
        final EditText et = (EditText) v.findViewById(R.id.et_refund);
        et.setHint(hint);
        //add the custom view
        builder.setView(v);
        //set title, buttons text and click listeners
        builder.setTitle(title);
        DialogResultListener callback = getCallback();
        builder.setPositiveButton("确定", new RefundConfirmListener(this, et, callback));
        builder.setNegativeButton("取消", new RefundCancelListener(this));
        return builder;
    }

    /**
     * A set target fragment is the only candidate. Otherwise the host activity is used if it
     * implements DialogResultListener. Otherwise null is returned, which makes confirm just
     * dismiss the dialog.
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
