/*
 * Stores the loaded goods detail on the buy screen and then refreshes its views. setGoodsInfo
 * comes first, so the refresh runs only after the new detail is stored.
 */
package unnamed;

import com.pelvitix.freelove.controller.home.FashionBuyInfoActivity;

public class BuyInfoCallback extends ApiCallback<GoodsDetail> {
    final FashionBuyInfoActivity activity;

    public BuyInfoCallback(FashionBuyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onDataLoaded(GoodsDetail result) {
        FashionBuyInfoActivity.setGoodsInfo(activity, result);
        FashionBuyInfoActivity.refreshViews(activity);
    }

}
