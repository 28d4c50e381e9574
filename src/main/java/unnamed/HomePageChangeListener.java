/*
 * Keeps the home tab buttons in step with the pager. Page 1 checks the love tab and shows the sort
 * view, page 2 checks the gift tab and hides it, and any other index checks the free tab with the
 * sort view hidden. The scroll callbacks do nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.home.HomeFragment;

public class HomePageChangeListener implements ViewPager.OnPageChangeListener {

    final HomeFragment fragment;

    public HomePageChangeListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int index) {
        int checkedId = R.id.rb_free;
        if (index == 1) {
            checkedId = R.id.rb_love;
            HomeFragment.getSortView(fragment).show();
        } else if (index == 2) {
            checkedId = R.id.rb_gift;
            HomeFragment.getSortView(fragment).hide();
        } else {
            HomeFragment.getSortView(fragment).hide();
        }
        HomeFragment.getBottomRadioGroup(fragment).check(checkedId);
    }

}
