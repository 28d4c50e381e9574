/*
 * Action-sheet handler that shows the order detail screen's confirm dialog through its static
 * helper, whatever item index is tapped.
 */
package unnamed;

import com.pelvitix.freelove.controller.mine.OrderDetailActivity;

public class BalanceChoiceListener implements ActionSheetDialog.OnSheetItemClickListener {

    final OrderDetailActivity activity;

    public BalanceChoiceListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int which) {
        OrderDetailActivity.showConfirmDialogFor(activity);
    }

}
