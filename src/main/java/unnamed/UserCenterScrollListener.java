/*
 * Loads the next page of the user-center list when the user scrolls to the end. A page is
 * requested only when the last row is visible, the fragment reports more data, fewer rows are
 * loaded than the server total, and a loader exists and is idle.
 */
package unnamed;

import android.widget.AbsListView;

import com.pelvitix.freelove.controller.mine.UserCenterFragment;

/**
 * 列表滑动监听
 */
public class UserCenterScrollListener implements AbsListView.OnScrollListener {

    final UserCenterFragment fragment;

    public UserCenterScrollListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, rows 10 to 19 visible out of 20 give 10 + 10 >= 20, so the end is reached;
        // an empty list, 0 + 0 >= 0, also counts.
        boolean lastItemVisible = firstVisibleItem + visibleItemCount >= totalItemCount;
        if (!lastItemVisible) {
            return;
        }

        if (UserCenterFragment.hasMore(fragment)) {
            if (totalItemCount < UserCenterFragment.getTotal(fragment)) {
                if (UserCenterFragment.getLoader(fragment) != null && UserCenterFragment.getLoader(fragment).isIdle()) {
                    // The page index is advanced before loadPage so the request asks for the next
                    // page.
                    UserCenterFragment.incrementPageIndex(fragment);
                    UserCenterFragment.setLoading(fragment, false);
                    UserCenterFragment.loadPage(fragment);
                }
            }
        }
    }
}
