/*
 * Binds each AddressInfo to one row of the address list: a default badge shown only for the
 * default address, a line with name and phone, and a line with the address parts.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.mine.AddressActivity;

import java.util.List;

public class AddressAdapter extends BaseListAdapter<AddressInfo> {

    final AddressActivity activity;

    public AddressAdapter(AddressActivity activity, Context context, List<AddressInfo> list, int layoutId) {
        super(context, list, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, AddressInfo item) {
        final TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        final TextView tv_address = (TextView) holder.getView(R.id.tv_address);
        final TextView tv_default = (TextView) holder.getView(R.id.tv_default);

        // Both branches set the badge visibility, so a reused row view never keeps the badge state
        // of the item it showed before.
        if (item.isDefault) {
            tv_default.setVisibility(View.VISIBLE);
        } else {
            tv_default.setVisibility(View.GONE);
        }
        tv_name.setText(String.format("%s %s", item.name, item.phone));
        // The parts are joined with single spaces in this order: province, city, district, street,
        // postcode. A null field prints as "null".
        tv_address.setText(String.format("%s %s %s %s %s", item.province, item.city, item.district, item.street, item.postcode));
    }
}
