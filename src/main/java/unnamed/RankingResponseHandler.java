/*
 * Receives the ranking response. It replaces the fragment's item list, refreshes the adapter, and
 * then stops the pull-to-refresh animation and the progress bar.
 */
package unnamed;

import android.view.View;

import com.pelvitix.freelove.controller.ranking.RankingFragment;

import java.util.List;

public class RankingResponseHandler extends ApiCallback<List<RankingItem>> {

    final RankingFragment fragment;

    public RankingResponseHandler(RankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(List<RankingItem> items) {
        // The list is cleared first, so each response fully replaces the ranking, and repeated
        // pulls never duplicate rows.
        RankingFragment.getRankingItems(fragment).clear();
        RankingFragment.getRankingItems(fragment).addAll(items);
        RankingFragment.getAdapter(fragment).notifyDataSetChanged();
    }

    @Override
    public void onFinish() {
        // The indicators are reset here and not in onSuccess, so they are cleared even when no
        // success arrives.
        super.onFinish();
        if (RankingFragment.getRefreshListView(fragment).isRefreshing()) {
            RankingFragment.getRefreshListView(fragment).onRefreshComplete();
        }
        if (RankingFragment.getProgressBar(fragment).getVisibility()== View.VISIBLE) {
            RankingFragment.getProgressBar(fragment).setVisibility(View.GONE);
        }
    }
}
