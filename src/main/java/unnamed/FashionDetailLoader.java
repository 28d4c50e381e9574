/*
 * Receives the goods detail: it shows the share button, stores the goods in the activity and
 * renders it. onFinish does the same cleanup as the comment loader, stopping the pull-refresh
 * animation and hiding the progress bar.
 */
package unnamed;

import android.view.View;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.home.FashionDetailActivity;

public class FashionDetailLoader extends ApiCallback<GoodsDetail> {

    final FashionDetailActivity activity;

    public FashionDetailLoader(FashionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(GoodsDetail goods) {
        // The share button is made visible only on this success path.
        FashionDetailActivity.findViewById(activity, R.id.img_share).setVisibility(View.VISIBLE);
        FashionDetailActivity.setGoods(activity, goods);
        // Rendering reads the goods back through getGoods, so it uses the value setGoods just
        // stored.
        FashionDetailActivity.showGoodsDetail(activity, FashionDetailActivity.getGoods(activity));
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (FashionDetailActivity.getRefreshList(activity).isRefreshing()) {
            FashionDetailActivity.getRefreshList(activity).onRefreshComplete();
        }
        if (FashionDetailActivity.getProgressBar(activity).getVisibility() == View.VISIBLE) {
            FashionDetailActivity.getProgressBar(activity).setVisibility(View.GONE);
        }
    }

}
