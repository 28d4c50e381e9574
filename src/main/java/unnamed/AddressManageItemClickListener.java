/*
 * Picks an address from the management list. The tapped row's id goes back to the calling screen
 * as an OK result, and the activity closes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelvitix.freelove.controller.mine.AddressManageActivity;

public class AddressManageItemClickListener implements AdapterView.OnItemClickListener {

    final AddressManageActivity activity;

    public AddressManageItemClickListener(AddressManageActivity activity) {
        this.activity = activity;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The position is one ahead of the list index, so row 1 returns the address at index 0.
        AddressInfo item = (AddressInfo) AddressManageActivity.getAddresses(activity).get(position - 1);
        Intent intent = new Intent();
        intent.putExtra("id", item.id);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
