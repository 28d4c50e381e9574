/*
 * Adds the name of each loaded city to the activity's name list, which the name adapter shows. The
 * other fields of each city are not kept.
 */
package unnamed;

import com.pelvitix.freelove.controller.home.CitySelectActivity;

import java.util.List;

public class CitySelectNameCallback extends ApiCallback<List<CityItem>> {
	final CitySelectActivity activity;

	public CitySelectNameCallback(CitySelectActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onDataLoaded(List<CityItem> cities) {
		// The adapter is notified after each single addition.
		for (int i = 0; i < cities.size(); i++) {
			CitySelectActivity.getNameList(activity).add(cities.get(i).name);
			CitySelectActivity.getNameAdapter(activity).notifyDataSetChanged();
		}
	}
}
