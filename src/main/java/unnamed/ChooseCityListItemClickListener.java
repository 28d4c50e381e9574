/*
 * Selects the city the user tapped in the main city list and passes its name, and its id as text,
 * to ChooseCityActivity.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.pelvitix.freelove.controller.home.ChooseCityActivity;

/**
 * 城市列表项点击事件监听器
 */
public class ChooseCityListItemClickListener implements AdapterView.OnItemClickListener {
    /** 选择城市Activity对象 */
    final ChooseCityActivity activity;

    /**
     * 构造方法
     *
     * @param activity
     *            选择城市Activity对象
     */
    public ChooseCityListItemClickListener(ChooseCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 因为有头部，所以第一个条目实际是从位置1开始，减1之后才是真正的位置
        if (position - 1 >= 0) {
            // Position 3 reads cities[2]. A tap on the header at position 0 is ignored.
            CityItem city = (CityItem) ChooseCityActivity.getCities(activity).get(position - 1);
            ChooseCityActivity.selectCity(activity, city.name, String.valueOf(city.id));
        }
    }
}
