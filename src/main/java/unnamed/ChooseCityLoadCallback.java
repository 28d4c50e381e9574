/*
 * Appends the loaded cities to the activity's list and sorts the whole list. It then rebuilds the
 * letter index, redraws the adapter and copies the result into CategoryCache.
 */
package unnamed;

import com.pelvitix.freelove.controller.home.ChooseCityActivity;

import java.util.Arrays;
import java.util.List;

/**
 * 城市数据加载回调
 */
public class ChooseCityLoadCallback extends ApiCallback<List<CityItem>> {
	/** 选择城市Activity对象 */
	final ChooseCityActivity activity;

	/**
	 * 构造方法
	 * 
	 * @param activity
	 *            选择城市Activity对象
	 */
	public ChooseCityLoadCallback(ChooseCityActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onDataLoaded(List<CityItem> cities) {
		// 设置获取到的城市名称
		ChooseCityActivity.getCities(activity).addAll(cities);
		// 进行排序
		CityItem[] array = new CityItem[ChooseCityActivity.getCities(activity).size()];
		ChooseCityActivity.getCities(activity).toArray(array);
		// Sorting runs on an array copy with the activity's CityComparator, and the list is then
		// refilled in that order.
		Arrays.sort(array, activity.new CityComparator());
		ChooseCityActivity.getCities(activity).clear();
		ChooseCityActivity.getCities(activity).addAll(Arrays.asList(array));

		// buildIndex runs after the refill, so it sees the sorted order and not the order the data
		// arrived in.
		ChooseCityActivity.buildIndex(activity);

		ChooseCityActivity.getCityAdapter(activity).notifyDataSetChanged();
		// Clearing first leaves the cache holding exactly the sorted list.
		CategoryCache.cities.clear();
		CategoryCache.cities.addAll(ChooseCityActivity.getCities(activity));
	}
}
