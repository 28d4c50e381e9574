/*
 * Returns the tapped city's name to the activity that started CitySelectActivity, then closes it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelvitix.freelove.controller.home.CitySelectActivity;

/**
 * 城市列表项点击事件监听器
 */
public class CitySelectItemClickListener implements AdapterView.OnItemClickListener {
    /** 选择城市Activity对象 */
    final CitySelectActivity activity;

    /**
     * 构造方法
     *
     * @param activity
     *            选择城市Activity对象
     */
    public CitySelectItemClickListener(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 因为有头部，所以第一个条目实际是从位置1开始，减1之后才是真正的位置
        if (position - 1 >= 0) {
            // Position 4 reads cities[3]. A tap on the header at position 0 returns nothing and
            // leaves the screen open.
            String city = activity.cities.get(position-1).name;

            Intent intent = new Intent();
            intent.putExtra("city", city);
            // The name goes back in the "city" extra with RESULT_OK, and finish delivers it to the
            // caller.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

}
