/*
 * Loads addresses for the management screen. On success it swaps the contents of the activity's
 * shared list and notifies the adapter. On finish it hides the loading view before the base finish
 * handling runs.
 */
package unnamed;

import android.view.View;

import com.pelvitix.freelove.controller.mine.AddressManageActivity;

import java.util.List;

public class AddressManageCallback extends ApiCallback<List<AddressInfo>> {

    final AddressManageActivity activity;

    public AddressManageCallback(AddressManageActivity activity) {
        this.activity = activity;
    }

    @Override protected void onSuccess(List<AddressInfo> data) {
        // A null result keeps the rows that are already shown.
        if(data != null) {
            AddressManageActivity.getAddresses(activity).clear();
            AddressManageActivity.getAddresses(activity).addAll(data);
            AddressManageActivity.getAdapter(activity).notifyDataSetChanged();
        }
    }

    @Override
    public void onFinish() {
        if (AddressManageActivity.getLoadingView(activity).getVisibility() == View.VISIBLE) {
            AddressManageActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
        super.onFinish();
    }
}
