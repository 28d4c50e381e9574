/*
 * Binds each OrderInfo to a row: image, title, price, time and a state text derived from status
 * and delivery mode. It also binds two buttons whose clicks all go to the OrderActivity.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.pelvitix.freelove.App;
import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.mine.OrderActivity;

import java.util.List;

/**
 * Order rows of OrderActivity. The buttons carry their order as tag; the screen handles their
 * clicks: close (status 0/1), delete (9/10), ship (seller, status 1, not self-pickup).
 */
public class OrderAdapter extends BaseListAdapter<OrderInfo> {

    final OrderActivity activity;

    public OrderAdapter(OrderActivity activity, List<OrderInfo> list, int layoutId) {
        super(activity, list, layoutId);
        this.activity = activity;
    }

    @Override public void convert(ViewHolder holder, OrderInfo item) {
        holder.setImage(R.id.header_img, item.imageUrl);
        holder.setText(R.id.tv_title, item.goodsName);
        // The love count is shown alone when amount is zero; otherwise both are shown, e.g.
        // loveNum 5 and amount 12.5 give "5 + ￥12.5".
        holder.setText(R.id.tv_fee, item.amount != 0.0 ? item.loveNum + " + ￥" + item.amount : String.valueOf(item.loveNum));
        holder.setText(R.id.tv_time, item.createTime);
        holder.setText(R.id.tv_state, getStateText(item));
        // The current user counts as the seller when App.userId equals the order's sellerId turned
        // into text.
        boolean seller = App.userId.equals(String.valueOf(item.sellerId));
        Button cancel = holder.getView(R.id.btn_cancel);
        cancel.setTag(item);
        cancel.setOnClickListener(activity);
        // Rows are recycled, so visibility and text are set on every bind in both directions. The
        // cancel button is hidden only for status 2, and any status other than 9 or 10 gets the
        // close text.
        cancel.setVisibility(item.status == 2 ? View.GONE : View.VISIBLE);
        cancel.setText(item.status == 9 || item.status == 10 ? "删除订单" : "关闭订单");
        Button ship = holder.getView(R.id.btn_pay);
        ship.setTag(item);
        ship.setOnClickListener(activity);
        ship.setVisibility(seller && item.status == 1 && item.deliveryMode != 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * Status 1 and 2 read differently for delivery mode 2. Any status outside 0, 1, 2, 9 and 10
     * gives an empty text.
     */
    private static String getStateText(OrderInfo item) {
        switch (item.status) {
            case 0: return "待付款";
            case 1: return item.deliveryMode == 2 ? "待确认" : "待发货";
            case 2: return item.deliveryMode == 2 ? "待自取" : "待收货";
            case 9: return "交易成功";
            case 10: return "交易关闭";
        }
        return "";
    }
}
