/*
 * Asks for the next page of community goods when the list reaches its end. It does so only while
 * more pages exist and the page loader is idle.
 */
package unnamed;

import android.widget.AbsListView;

import com.pelvitix.freelove.controller.home.CommunityActivity;

public class CommunityScrollListener implements AbsListView.OnScrollListener {
    /** 社区Activity对象 */
    final CommunityActivity activity;

    /**
     * 构造方法
     *
     * @param activity
     *            社区Activity对象
     */
    public CommunityScrollListener(CommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // With row 10 first visible and 8 rows visible, a total of 18 means the last row is on
        // screen.
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            if (CommunityActivity.hasMore(activity)) {
                // No request is made once the rows already reach the stored total.
                if (totalItemCount >= CommunityActivity.getTotalCount(activity)) {
                    return;
                }
                if (CommunityActivity.getPageLoader(activity) == null
                        || !CommunityActivity.getPageLoader(activity).isIdle()) {
                    return;
                }

                // 增加页数
                CommunityActivity.increasePage(activity);
                // The page is raised before requestPage, so the request asks for the new page. A
                // null or busy loader returns earlier and leaves the page unchanged.
                CommunityActivity.setLoading(activity, false);
                CommunityActivity.requestPage(activity);
            }
        }
    }
}
