/*
 * Puts one page of community goods into the activity's list, and marks loading as started before
 * the request runs.
 */
package unnamed;

import com.pelvitix.freelove.controller.home.CommunityActivity;

public class CommunityLoadCallback extends ApiCallback<PageResult<GoodsInfo>> {
	final CommunityActivity activity;

	public CommunityLoadCallback(CommunityActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onDataLoaded(PageResult<GoodsInfo> result) {
		if (result != null) {
			CommunityActivity.setTotalCount(activity, result.total);
			// Page 1 replaces the list. Later pages append, so page 3 adds after pages 1 and 2.
			if (CommunityActivity.getPage(activity) == 1) {
				CommunityActivity.getItems(activity).clear();
			}
			CommunityActivity.getItems(activity).addAll(result.items);
			CommunityActivity.getAdapter(activity).notifyDataSetChanged();
		}
	}

	@Override
	public void onStart() {
		CommunityActivity.setLoading(activity, true);
		super.onStart();
	}
}
