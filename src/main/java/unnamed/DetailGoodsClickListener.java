/*
 * Click handler on the order detail screen that opens the detail page of the order's goods through
 * Navigator, passing true as the last argument.
 */
package unnamed;

import android.view.View;

import com.pelvitix.freelove.controller.mine.OrderDetailActivity;

public class DetailGoodsClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    public DetailGoodsClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the goods page for the loaded order; getOrder must not return null when the view
        // is tapped.
        Navigator.openGoodsDetail(activity, OrderDetailActivity.getOrder(activity).goodsId, true);
    }

}
