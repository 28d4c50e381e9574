/*
 * Appends the loaded cities to the activity's list without sorting, rebuilds the letter index from
 * that order and then redraws the city adapter.
 */
package unnamed;

import com.pelvitix.freelove.controller.home.CitySelectActivity;

import java.util.List;

public class CitySelectLoadCallback extends ApiCallback<List<CityItem>> {
	final CitySelectActivity activity;

	public CitySelectLoadCallback(CitySelectActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onDataLoaded(List<CityItem> cities) {
		activity.cities.addAll(cities);
		CitySelectActivity.buildIndex(activity);
		CitySelectActivity.getCityAdapter(activity).notifyDataSetChanged();
	}
}
