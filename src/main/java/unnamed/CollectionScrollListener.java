/*
 * Requests the next page of favorites when the list is scrolled to its end. It only does so when
 * the loading flag is true, the server total is larger than the row count, and an existing request
 * is idle.
 */
package unnamed;

import android.widget.AbsListView;

import com.pelvitix.freelove.controller.mine.CollectionActivity;

public class CollectionScrollListener implements AbsListView.OnScrollListener {

    final CollectionActivity activity;

    public CollectionScrollListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Example: with first visible 5, 6 visible and 11 in total, 5 + 6 >= 11, so the end has
        // been reached.
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            if (CollectionActivity.isLoading(activity)) {
                if (CollectionActivity.getTotal(activity) > totalItemCount) {
                    if (CollectionActivity.getRequest(activity) != null) {
                        if (CollectionActivity.getRequest(activity).isIdle()) {
                            CollectionActivity.nextPage(activity);
                            // The flag goes false before the reload, which blocks further page
                            // requests until the collection callback's onFinish sets it back to
                            // true.
                            CollectionActivity.setLoading(activity, false);
                            CollectionActivity.reloadGoods(activity);
                        }
                    }
                }
            }
        }
    }
}
