/*
 * Collects the items of one row's swipe menu in insertion order; getMenuItems returns the live
 * list, not a copy.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑列表一行的菜单：菜单项从左到右排列，下标从0开始
 */
public class SwipeMenu {

    final List<SwipeMenuItem> menuItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
