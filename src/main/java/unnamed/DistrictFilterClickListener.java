/*
 * Opens the filter screen under the "district" key with an id of 0. Unlike the city listener, it
 * passes the goods' actual district instead of an empty string.
 */
package unnamed;

import android.view.View;

import com.pelvitix.freelove.controller.home.FashionDetailActivity;

public class DistrictFilterClickListener implements View.OnClickListener {

    final FashionDetailActivity activity;

    public DistrictFilterClickListener(FashionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Navigator.openFilter(activity, FashionDetailActivity.getGoods(activity).city, FashionDetailActivity.getGoods(activity).district, FashionDetailActivity.getGoods(activity).landmark, "district", 0);
    }

}
