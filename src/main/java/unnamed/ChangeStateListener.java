package unnamed;

import com.pelvitix.freelove.controller.mine.OrderDetailActivity;

public class ChangeStateListener implements StatusNotifier.StatusListener {

    final OrderDetailActivity activity;

    public ChangeStateListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatusChanged(int state) {
        OrderDetailActivity.shareOrder(activity);
    }

}
