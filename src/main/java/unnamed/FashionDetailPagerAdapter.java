/*
 * Feeds the detail screen's image pager. The page count is the size of the activity's image URL
 * list, and each page is a fragment built from the full list plus its own position.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelvitix.freelove.controller.home.FashionDetailActivity;
import com.pelvitix.freelove.controller.home.FashionDetailsViewPagerItemFragment;

public class FashionDetailPagerAdapter extends FragmentPagerAdapter {

    final FashionDetailActivity activity;

    public FashionDetailPagerAdapter(FashionDetailActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // Each fragment gets the whole list and an index, which its click listener later passes to
        // the image viewer.
        return FashionDetailsViewPagerItemFragment.newInstance(
                FashionDetailActivity.getImageUrls(activity), position);
    }

    @Override
    public int getCount() {
        return FashionDetailActivity.getImageUrls(activity).size();
    }

}
