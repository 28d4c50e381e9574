/*
 * Binds one GoodsInfo to a list row for an adapter shared by two screens. It fills in the image,
 * name, love count, place and formatted time, plus a status label whose text and background both
 * come from the status code.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.pelvitix.freelove.R;

import java.util.List;

/**
 * 我的宝贝的一行：图片、名称、爱心数、状态（在架 / 已下架 / 已送出）、地点和发布时间
 */
public class MyGoodsAdapter extends BaseListAdapter<GoodsInfo> {

    final Activity activity;

    /** MyGoodsActivity 与 SellingActivity 共用 */
    public MyGoodsAdapter(Activity activity, Context context, List<GoodsInfo> list, int layoutId) {
        super(context, list, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, GoodsInfo item) {
        holder.setImage(R.id.iv_fashion, item.imageUrl);
        holder.setText(R.id.tv_title, item.goodsName);
        holder.setText(R.id.tv_love_num, String.valueOf(item.loveNum));
        // City and district are joined with no separator.
        holder.setText(R.id.tv_place, item.city + item.district);
        holder.setText(R.id.tv_time, DateUtil.formatTime(item.createTime));
        TextView status = holder.getView(R.id.tv_goods_type);
        // The text follows the same split as MineUtil.getStatusIcon: 1 on shelf, 9 removed,
        // anything else given away.
        status.setText(item.status == 1 ? "在架" : item.status == 9 ? "已下架" : "已送出");
        status.setBackgroundResource(MineUtil.getStatusIcon(item.status));
    }
}
