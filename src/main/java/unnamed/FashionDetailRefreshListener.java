package unnamed;

import com.pelvitix.freelove.controller.home.FashionDetailActivity;
import com.widget.pullToRefresh.PullToRefreshBase;

public class FashionDetailRefreshListener implements PullToRefreshBase.c {
	final FashionDetailActivity activity;

	public FashionDetailRefreshListener(FashionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		// a() reloads comments with true.
		FashionDetailActivity.reloadComments(activity, true);
	}

	@Override
	public void b() {
		// b() reloads comments with false.
		FashionDetailActivity.reloadComments(activity, false);
	}
}
