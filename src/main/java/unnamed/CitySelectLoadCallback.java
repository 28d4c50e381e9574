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
		// Cities are appended only. No adapter is notified here.
		activity.cities.addAll(categories);
	}
}
