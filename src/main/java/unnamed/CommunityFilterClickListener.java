/*
 * Opens the filter screen with the goods' city, district and landmark under the "communityID" key.
 * It is the only filter listener here that passes a non-zero id, the goods' communityId.
 */
package unnamed;

import android.view.View;

import com.pelvitix.freelove.controller.home.FashionDetailActivity;

public class CommunityFilterClickListener implements View.OnClickListener {

    final FashionDetailActivity activity;

    public CommunityFilterClickListener(FashionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Navigator.openFilter(activity, FashionDetailActivity.getGoods(activity).city, FashionDetailActivity.getGoods(activity).district, FashionDetailActivity.getGoods(activity).landmark, "communityID", FashionDetailActivity.getGoods(activity).communityId);
    }

}
