/*
 * Turns a tap in the hot-city list into a city selection on ChooseCityActivity. It passes the
 * tapped city's name, and its id as text.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.pelvitix.freelove.controller.home.ChooseCityActivity;

/**
 * 热门城市列表项点击事件监听器
 */
public class ChooseCityHotItemClickListener implements AdapterView.OnItemClickListener {
    /** 选择城市Activity对象 */
    final ChooseCityActivity activity;

    /**
     * 构造方法
     * 
     * @param activity
     *            选择城市Activity对象
     */
    public ChooseCityHotItemClickListener(ChooseCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The position indexes the hot-city list directly, with no header offset as the main list
        // has, so position 2 reads the third hot city.
        CityItem city = (CityItem) ChooseCityActivity.getHotCities(activity).get(position);
        ChooseCityActivity.selectCity(activity,city.name, String.valueOf(city.id));
    }
}
