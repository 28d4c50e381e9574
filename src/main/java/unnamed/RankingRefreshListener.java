/*
 * Handles pulls on the ranking list. Pulling down reloads the whole ranking through the fragment.
 */
package unnamed;

import com.pelvitix.freelove.controller.ranking.RankingFragment;
import com.widget.pullToRefresh.PullToRefreshBase;

public class RankingRefreshListener implements PullToRefreshBase.OnRefreshListener {

    final RankingFragment fragment;

    public RankingRefreshListener(RankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh() {
        // The reload replaces the list instead of adding to it, since RankingResponseHandler
        // clears the list before adding.
        RankingFragment.reload(fragment);
    }

    /**
     * The ranking is one page: pulling up loads nothing.
     */
    @Override
    public void onPullUpToRefresh() {
    }
}
