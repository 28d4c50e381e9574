/*
 * Handles a sort choice from the home filter popup: it closes the popup, stores the chosen id as
 * the sort flag and refreshes the current tab.
 */
package unnamed;

import com.pelvitix.freelove.controller.home.HomeFragment;
import com.pelvitix.freelove.view.ViewRight;

public class HomeRightSelectListener implements ViewRight.OnSelectListener {

    final HomeFragment fragment;

    public HomeRightSelectListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(String id, String name) {
        HomeFragment.getFilterPopup(fragment).dismiss();
        HomeFragment.setSortFlag(fragment, id);
        fragment.refreshCurrentTab();
    }

}
