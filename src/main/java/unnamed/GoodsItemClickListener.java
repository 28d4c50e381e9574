/*
 * Item click handler for the two goods list screens. It keeps the screen's goods list and opens
 * the goods detail for the tapped row through Navigator, passing false as the last argument.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.pelvitix.freelove.controller.mine.MyGoodsActivity;
import com.pelvitix.freelove.controller.mine.SellingActivity;

import java.util.List;

/**
 * 我的宝贝：点一行打开商品详情（列表前有一行下拉表头，所以下标是 position - 1）
 */
public class GoodsItemClickListener implements AdapterView.OnItemClickListener {

    final Activity activity;
    /**
     * This raw list is shared with the screen; entries are cast to GoodsInfo on each click, and
     * later loads that change the list in place are seen.
     */
    final List goodsList;

    public GoodsItemClickListener(MyGoodsActivity activity) {
        this.activity = activity;
        this.goodsList = MyGoodsActivity.getGoodsList(activity);
    }

    public GoodsItemClickListener(SellingActivity activity) {
        this.activity = activity;
        this.goodsList = SellingActivity.getGoodsList(activity);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GoodsInfo goods = (GoodsInfo) goodsList.get(position - 1);
        Navigator.openGoodsDetail(activity, goods.goodsId, false);
    }
}
