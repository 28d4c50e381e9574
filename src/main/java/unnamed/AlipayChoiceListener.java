/*
 * Action-sheet handler that starts Alipay payment on the order detail screen through its static
 * helper, whatever item index is tapped.
 */
package unnamed;

import com.pelvitix.freelove.controller.mine.OrderDetailActivity;

public class AlipayChoiceListener implements ActionSheetDialog.OnSheetItemClickListener {

    final OrderDetailActivity activity;

    public AlipayChoiceListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int which) {
        OrderDetailActivity.payByAlipayFor(activity);
    }

}
