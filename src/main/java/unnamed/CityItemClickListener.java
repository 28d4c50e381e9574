/*
 * Drives the region picker through up to three levels on one list. At level 1, a tap records the
 * province and swaps the list to that province's cities. At level 2, it records the city and then
 * either returns province and city (mode 0) or swaps the list to that city's districts. At level
 * 3, it returns all three names. Results go back as an OK result whose "content" extra joins the
 * names with '&'.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelvitix.freelove.controller.mine.CityActivity;

public class CityItemClickListener implements AdapterView.OnItemClickListener {

    final CityActivity activity;

    public CityItemClickListener(CityActivity activity) {
        this.activity = activity;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // List positions are one ahead of the items list, so position 1 picks index 0.
        String item = (String) CityActivity.getItems(activity).get(position - 1);
        if (CityActivity.getLevel(activity) == 1) {// 选择省
            CityActivity.setProvinceName(activity, item);
            CityActivity.setCurrentProvince(activity, CityActivity.getProvinceName(activity));
            CityActivity.getItems(activity).clear();
            CityActivity.getItems(activity).addAll(CityActivity.getRegionData(activity).getCities(item));
            CityActivity.getAdapter(activity).notifyDataSetChanged();
            // Scrolls back to the first entry so the new level does not open at the previous
            // level's scroll offset.
            CityActivity.getListView(activity).getRefreshableView().setSelection(0);
            CityActivity.setLevel(activity, 2);
        } else if (CityActivity.getLevel(activity) == 2) {// 选择城市
            CityActivity.setCityName(activity, item);
            if (CityActivity.getMode(activity) == 0) {// 保存结果
                Intent intent = new Intent();
                // Example: a province "Guangdong" and a city "Shenzhen" give "Guangdong&Shenzhen".
                // The district branch adds a third '&'-separated part.
                intent.putExtra("content",
                        String.format("%s&%s", CityActivity.getProvinceName(activity), CityActivity.getCityName(activity)));
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {// 选择区县
                CityActivity.setCurrentCity(activity, CityActivity.getCityName(activity));
                CityActivity.getItems(activity).clear();
                CityActivity.getItems(activity).addAll(CityActivity.getRegionData(activity).getDistricts(CityActivity.getCityName(activity)));
                CityActivity.getAdapter(activity).notifyDataSetChanged();
                CityActivity.getListView(activity).getRefreshableView().setSelection(0);
                CityActivity.setLevel(activity, 3);
            }
        } else if (CityActivity.getLevel(activity) == 3) {// 选择区县
            CityActivity.setDistrictName(activity, item);
            Intent intent = new Intent();
            intent.putExtra("content", String.format("%s&%s&%s", CityActivity.getProvinceName(activity),
                    CityActivity.getCityName(activity), CityActivity.getDistrictName(activity)));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
