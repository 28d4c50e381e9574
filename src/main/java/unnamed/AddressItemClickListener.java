/*
 * Routes taps on the address list by position and by the activity's mode. Outside mode 1, a tap on
 * an address row opens that address in the editor. In mode 1 the tap returns the address id to the
 * caller as the activity result and closes the activity. A tap at position size + 2 starts a new
 * address, up to a limit of five.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelvitix.freelove.controller.mine.AddressActivity;

public class AddressItemClickListener implements AdapterView.OnItemClickListener {

    final AddressActivity activity;

    public AddressItemClickListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Row 1 maps to addresses index 0, so rows 1 to size edit an existing address, or in pick
        // mode (1) return it.
        if (position <= AddressActivity.getAddresses(activity).size() && AddressActivity.getMode(activity) != 1) {
            AddressInfo item = (AddressInfo) AddressActivity.getAddresses(activity).get(position - 1);
            Navigator.openAddressEdit(view.getContext(), item.id);
        } else if (AddressActivity.getMode(activity) == 1 && position <= AddressActivity.getAddresses(activity).size()) {
            AddressInfo item = (AddressInfo) AddressActivity.getAddresses(activity).get(position - 1);
            Intent intent = new Intent();
            intent.putExtra("id", item.id);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            // Example: with three addresses, position 5 opens the editor with -99 instead of an
            // item id. Position 4 (size + 1) matches no case and is ignored. Once five addresses
            // exist, this position only shows a toast.
            if (position == AddressActivity.getAddresses(activity).size() + 2) {
                if (AddressActivity.getAddresses(activity).size() < 5) {
                    Navigator.openAddressEdit(view.getContext(), -99);
                } else {
                    ToastUtil.show("最多只能添加五个地址");
                }
            }
        }
    }
}
