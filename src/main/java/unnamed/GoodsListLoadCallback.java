/*
 * Fills the home goods list from a page result. A refresh clears the fragment's list first, and a
 * non-refresh appends. The adapter is then notified, and a refreshed list with items scrolls to
 * the top. onFinish stops the pull-refresh animation and hides the progress bar if they are
 * showing.
 */
package unnamed;

import android.view.View;

import com.pelvitix.freelove.controller.home.GoodsListFragment;

public class GoodsListLoadCallback extends ApiCallback<PageResult<GoodsInfo>> {

    final GoodsListFragment fragment;
    final boolean refresh;

    public GoodsListLoadCallback(GoodsListFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    protected void onSuccess(PageResult<GoodsInfo> page) {
        // A null page leaves the list and adapter unchanged.
        if (page != null) {
            if (refresh) {
                GoodsListFragment.getGoodsList(fragment).clear();
            }
            GoodsListFragment.getGoodsList(fragment).addAll(page.items);
            GoodsListFragment.getAdapter(fragment).notifyDataSetChanged();
            // Only a refresh jumps to the top, so loading more keeps the user's scroll position.
            if (refresh && !GoodsListFragment.getGoodsList(fragment).isEmpty()) {
                GoodsListFragment.getPullRefreshList(fragment).getRefreshableView()
                        .setSelection(0);
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (GoodsListFragment.getPullRefreshList(fragment).isRefreshing()) {
            GoodsListFragment.getPullRefreshList(fragment).onRefreshComplete();
        }
        if (GoodsListFragment.getProgressBar(fragment).getVisibility() == View.VISIBLE) {
            GoodsListFragment.getProgressBar(fragment).setVisibility(View.GONE);
        }
    }
}
