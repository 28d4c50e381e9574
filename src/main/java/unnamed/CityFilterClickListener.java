/*
 * On click, opens the filter screen for the displayed goods' city and landmark, with an empty
 * district, the "city" key and an id of 0.
 */
package unnamed;

import android.view.View;

import com.pelvitix.freelove.controller.home.FashionDetailActivity;

public class CityFilterClickListener implements View.OnClickListener {

    final FashionDetailActivity activity;

    public CityFilterClickListener(FashionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Navigator.openFilter(activity, FashionDetailActivity.getGoods(activity).city, "", FashionDetailActivity.getGoods(activity).landmark, "city", 0);
    }

}
