package unnamed;

import com.pelvitix.freelove.controller.mine.OrderDetailActivity;

public class ReloadOnDismissListener implements StatusNotifier.StatusListener {

    final OrderDetailActivity activity;

    public ReloadOnDismissListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatusChanged(int status) {
        OrderDetailActivity.showConfirmDialogFor(activity);
    }

}
