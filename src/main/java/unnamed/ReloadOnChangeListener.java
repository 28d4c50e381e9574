package unnamed;

import com.pelvitix.freelove.controller.mine.OrderDetailActivity;

public class ReloadOnChangeListener implements StatusNotifier.StatusListener {

    final OrderDetailActivity activity;

    public ReloadOnChangeListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatusChanged(int status) {
        OrderDetailActivity.showConfirmDialogFor(activity);
    }

}
