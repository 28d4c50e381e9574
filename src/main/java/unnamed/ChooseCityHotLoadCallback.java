/*
 * Appends the loaded hot cities to the activity's hot list, redraws the hot adapter and mirrors
 * the whole list into CategoryCache.
 */
package unnamed;

import com.pelvitix.freelove.controller.home.ChooseCityActivity;

import java.util.List;

/**
 * 热门城市列表加载回调
 */
public class ChooseCityHotLoadCallback extends ApiCallback<List<CityItem>> {
    /** 选择城市Activity对象 */
    final ChooseCityActivity activity;

    /**
     * 构造方法
     *
     * @param activity
     *            选择城市Activity对象
     */
    public ChooseCityHotLoadCallback(ChooseCityActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onDataLoaded(List<CityItem> cities) {
        ChooseCityActivity.getHotCities(activity).addAll(cities);
        ChooseCityActivity.getHotAdapter(activity).notifyDataSetChanged();
        // The cache is cleared before the copy, so it ends up equal to the activity's full hot
        // list instead of gaining repeats.
        CategoryCache.hotCities.clear();
        CategoryCache.hotCities.addAll(ChooseCityActivity.getHotCities(activity));
    }
}
