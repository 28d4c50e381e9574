/*
 * Forwards the goods list's pull gestures to GoodsListFragment.reload: pulling down passes true
 * and pulling up passes false.
 */
package unnamed;

import com.pelvitix.freelove.controller.home.GoodsListFragment;
import com.widget.pullToRefresh.PullToRefreshBase;

public class GoodsListRefreshListener implements PullToRefreshBase.OnRefreshListener {

    final GoodsListFragment fragment;

    public GoodsListRefreshListener(GoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh() {
        GoodsListFragment.reload(fragment, true);
    }

    @Override
    public void onPullUpToRefresh() {
        GoodsListFragment.reload(fragment, false);
    }

}
