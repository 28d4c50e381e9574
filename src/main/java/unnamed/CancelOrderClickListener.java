/*
 * Click handler for the cancel control on the order detail screen. The action depends on the order
 * status. Status 0 or 1 opens the close dialog for this order. Status 9 or 10 shows a delete
 * confirmation instead, and any other status does nothing.
 */
package unnamed;

import android.view.View;

import com.pelvitix.freelove.controller.mine.OrderDetailActivity;
import com.widget.dialog.SimpleDialogFragment;

public class CancelOrderClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    public CancelOrderClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (OrderDetailActivity.getStatus(activity) == 0
                || OrderDetailActivity.getStatus(activity) == 1) {
            OrderDetailActivity.showCloseDialogFor(activity,
                    OrderDetailActivity.getOrderId(activity));
        } else if (OrderDetailActivity.getStatus(activity) == 10
                || OrderDetailActivity.getStatus(activity) == 9) {
            // Only the request code ties this confirmation to deletion, so the activity's dialog
            // result handling must act on OrderDetailActivity.REQUEST_DELETE.
            SimpleDialogFragment.SimpleDialogBuilder builder = SimpleDialogFragment.createBuilder(activity, activity.getSupportFragmentManager());
            builder.setTitle("删除订单").setMessage("你确定要删除此订单吗？").setPositiveButtonText("确认").setNegativeButtonText("取消")
                    .setRequestCode(OrderDetailActivity.REQUEST_DELETE).show();
        }
    }

}
