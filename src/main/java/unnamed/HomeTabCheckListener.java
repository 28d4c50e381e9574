/*
 * Maps the home tab radio buttons to pager pages: free to page 0, love to page 1 and gift to page
 * 2, with the sort view shown only for love. Unknown ids change nothing. HomePageChangeListener
 * maps page indices back to these same buttons.
 */
package unnamed;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.home.HomeFragment;
import com.widget.FlowRadioGroup;

public class HomeTabCheckListener implements FlowRadioGroup.OnCheckedChangeListener {

    final HomeFragment fragment;

    public HomeTabCheckListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(FlowRadioGroup group, int id) {
        if (id == R.id.rb_free) {
            HomeFragment.getViewPager(fragment).setCurrentItem(0);
            HomeFragment.getSortView(fragment).hide();
        } else if (id == R.id.rb_love) {
            HomeFragment.getViewPager(fragment).setCurrentItem(1);
            HomeFragment.getSortView(fragment).show();
        } else if (id == R.id.rb_gift) {
            HomeFragment.getViewPager(fragment).setCurrentItem(2);
            HomeFragment.getSortView(fragment).hide();
        }
    }

}
