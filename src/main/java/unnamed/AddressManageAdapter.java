/*
 * Binds each AddressInfo to a row of the address management list. It works like the plain address
 * adapter, except that it also forces the name line to be visible.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.mine.AddressManageActivity;

import java.util.List;

public class AddressManageAdapter extends BaseListAdapter<AddressInfo> {

    final AddressManageActivity activity;

    public AddressManageAdapter(AddressManageActivity activity, Context context, List<AddressInfo> list,
                          int layoutId) {
        super(context, list, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, AddressInfo item) {
        final TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        final TextView tv_address = (TextView) holder.getView(R.id.tv_address);
        final TextView tv_default = (TextView) holder.getView(R.id.tv_default);

        // Each branch sets the badge visibility, so a reused row view does not keep the state of
        // its previous item.
        if (item.isDefault) {
            tv_default.setVisibility(View.VISIBLE);
        } else {
            tv_default.setVisibility(View.GONE);
        }
        // This is set on every bind, so the name shows even if the row layout starts with it
        // hidden.
        tv_name.setVisibility(View.VISIBLE);
        tv_name.setText(String.format("%s %s", item.name, item.phone));
        tv_address.setText(String.format("%s %s %s %s %s", item.province, item.city, item.district, item.street, item.postcode));
    }
}
