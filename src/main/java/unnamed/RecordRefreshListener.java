/*
 * Drives paging of the record list: pulling down starts over at page 1, and pulling up asks for
 * the next page.
 */
package unnamed;

import com.pelvitix.freelove.controller.ranking.RankingRecordActivity;
import com.widget.pullToRefresh.PullToRefreshBase;

public class RecordRefreshListener implements PullToRefreshBase.OnRefreshListener {

    final RankingRecordActivity activity;

    public RecordRefreshListener(RankingRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh() {
        // Resetting to page 1 first makes RecordResponseHandler clear the list before adding.
        RankingRecordActivity.setPageIndex(activity, 1);
        activity.loadRecords();
    }

    @Override
    public void onPullUpToRefresh() {
        // nextPage must run before loadRecords so that the request asks for the following page.
        RankingRecordActivity.nextPage(activity);
        activity.loadRecords();
    }
}
