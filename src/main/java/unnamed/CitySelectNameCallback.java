package unnamed;

import com.pelvitix.freelove.controller.home.CitySelectActivity;

import java.util.List;

public class CitySelectNameCallback extends ApiCallback<List<CityItem>> {
	final CitySelectActivity activity;

	public CitySelectNameCallback(CitySelectActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onDataLoaded(List<CityItem> categories) {
		// The adapter is notified after each single addition.
		for (int i = 0; i < categories.size(); i++) {
			CitySelectActivity.getNameList(activity).add(categories.get(i).name);
			CitySelectActivity.getNameAdapter(activity).notifyDataSetChanged();
		}
	}
}
