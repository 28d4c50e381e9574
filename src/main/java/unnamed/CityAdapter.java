/*
 * Shows each region name as plain text in the picker list. The same adapter serves provinces,
 * cities and districts, because the activity swaps the contents of the items list it displays.
 */
package unnamed;

import android.content.Context;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.mine.CityActivity;

import java.util.List;

public class CityAdapter extends BaseListAdapter<String> {

    final CityActivity activity;

    public CityAdapter(CityActivity activity, Context context, List<String> list,
                          int layoutId) {
        super(context, list, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, String item) {
        holder.setText(R.id.tv_tag, item);
    }

}
