/*
 * Handles a category pick from the home filter popup: it closes the popup, shows the name on the
 * title toggle, resolves the category id and refreshes the current tab.
 */
package unnamed;

import com.pelvitix.freelove.controller.home.HomeFragment;
import com.pelvitix.freelove.view.ViewMiddle;

public class HomeMiddleSelectListener implements ViewMiddle.OnSelectListener {

    final HomeFragment fragment;

    public HomeMiddleSelectListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(String id, String name) {
        HomeFragment.getFilterPopup(fragment).dismiss();
        HomeFragment.getTitleToggle(fragment).setText(name);
        // A name containing "全部" selects id "0". Any other name takes the id of the first cached
        // category whose name contains it; if none matches, the previous category id stays in
        // place.
        if (!name.contains("全部")) {
            for (CategoryItem c : CategoryCache.categories) {
                if (c.name.contains(name)) {
                    HomeFragment.setCategoryId(fragment, String.valueOf(c.id));
                    break;
                }
            }
        } else {
            HomeFragment.setCategoryId(fragment, "0");
        }
        fragment.refreshCurrentTab();
    }

}
