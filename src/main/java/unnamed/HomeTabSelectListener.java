/*
 * Ties tab position 0 to the title toggle: selecting it checks the toggle and unselecting it
 * unchecks it. Other positions leave the toggle unchanged.
 */
package unnamed;

import com.pelvitix.freelove.controller.home.HomeFragment;

public class HomeTabSelectListener implements TabSelector.OnTabSelectedListener {

    final HomeFragment fragment;

    public HomeTabSelectListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(int position) {
        if (position == 0) {
            HomeFragment.getTitleToggle(fragment).setChecked(true);
        }
    }

    @Override
    public void onTabUnselected(int position) {
        if (position == 0) {
            HomeFragment.getTitleToggle(fragment).setChecked(false);
        }
    }

}
