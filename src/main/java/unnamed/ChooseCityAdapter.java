package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.home.ChooseCityActivity;

import java.util.List;

/**
 * 城市列表项适配器
 */
public class ChooseCityAdapter extends BaseListAdapter<CityItem> {
    /** 选择城市Activity对象 */
    final ChooseCityActivity activity;

    /**
     * 构造方法
     *
     * @param activity
     *            选择城市Activity对象
     * @param context
     *            Activity对象
     * @param cities
     *            列表数据
     * @param itemLayout
     *            列表项布局视图
     */
    public ChooseCityAdapter(ChooseCityActivity activity, Context context,
                             List<CityItem> cities, int itemLayout) {
        // The list and item layout go to BaseListAdapter, which calls convert for each row.
        super(context, cities, itemLayout);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, CityItem item) {
        // itemLayout must contain a tv_city view. Only the city name is bound.
        TextView cityText = holder.getView(R.id.tv_city);
        cityText.setText(item.name);
    }
}
