/*
 * Connects the pull-to-refresh gestures on the fashion detail screen to its comment reload. The
 * flag passed to reloadComments tells it which way the list was pulled.
 */
package unnamed;

import com.pelvitix.freelove.controller.home.FashionDetailActivity;
import com.widget.pullToRefresh.PullToRefreshBase;

public class FashionDetailRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final FashionDetailActivity activity;

	public FashionDetailRefreshListener(FashionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh() {
		// Pulling down reloads comments with true.
		FashionDetailActivity.reloadComments(activity, true);
	}

	@Override
	public void onPullUpToRefresh() {
		// Pulling up reloads comments with false.
		FashionDetailActivity.reloadComments(activity, false);
	}
}
