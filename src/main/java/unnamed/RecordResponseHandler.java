/*
 * Receives a page of ranking records and merges it into the activity's list according to the
 * current page index. Afterwards it stops the pull-to-refresh animation and the progress bar.
 */
package unnamed;

import android.view.View;

import com.pelvitix.freelove.controller.ranking.RankingRecordActivity;

public class RecordResponseHandler extends ApiCallback<PageResult<NotifyInfo>> {

    final RankingRecordActivity activity;

    public RecordResponseHandler(RankingRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(PageResult<NotifyInfo> result) {
        // A null result only shows a toast and leaves the list as it was.
        if (result==null){
            ToastUtil.show("没有数据了……");
        }else {
            // Page 1 replaces the list and any later page is appended. For example, going from
            // page 2 to 3 adds page 3's items after the earlier ones.
            if (RankingRecordActivity.getPageIndex(activity) == 1) {
                RankingRecordActivity.getRecordList(activity).clear();
            }
            RankingRecordActivity.getRecordList(activity).addAll(result.items);
            RankingRecordActivity.getAdapter(activity).notifyDataSetChanged();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Reset in onFinish rather than onSuccess, so that a null or failed page still stops the
        // indicators.
        if (RankingRecordActivity.getListView(activity).isRefreshing()) {
            RankingRecordActivity.getListView(activity).onRefreshComplete();
        }
        if (RankingRecordActivity.getProgressBar(activity).getVisibility()== View.VISIBLE){
            RankingRecordActivity.getProgressBar(activity).setVisibility(View.GONE);
        }
    }
}
