package unnamed;

import com.pelvitix.freelove.controller.home.CitySelectActivity;

import java.util.List;

public class CitySelectLoadCallback extends ApiCallback<List<CityItem>> {
	final CitySelectActivity activity;

	public CitySelectLoadCallback(CitySelectActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onDataLoaded(List<CityItem> categories) {
		activity.cities.addAll(categories);
		CitySelectActivity.buildIndex(activity);
		CitySelectActivity.getCityAdapter(activity).notifyDataSetChanged();
	}
}
