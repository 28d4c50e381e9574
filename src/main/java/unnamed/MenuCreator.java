/*
 * A callback that fills in the SwipeMenu for one row of a swipe list.
 */
package unnamed;

/**
 * 为侧滑列表的每一行创建菜单
 */
public interface MenuCreator {

    void createMenu(SwipeMenu menu);
}
