/*
 * Refreshes the address screen from a list request. On success it replaces the contents of the
 * activity's shared addresses list. When the request ends, it hides the loading view.
 */
package unnamed;

import android.view.View;

import com.pelvitix.freelove.controller.mine.AddressActivity;

import java.util.List;

public class AddressListCallback extends ApiCallback<List<AddressInfo>> {

    final AddressActivity activity;

    public AddressListCallback(AddressActivity activity) {
        this.activity = activity;
    }

    @Override protected void onSuccess(List<AddressInfo> data) {
        // A null result leaves the current rows untouched. Clearing and refilling the same list
        // object keeps the adapter bound to it.
        if(data != null) {
            AddressActivity.getAddresses(activity).clear();
            AddressActivity.getAddresses(activity).addAll(data);
            AddressActivity.getAdapter(activity).notifyDataSetChanged();
        }
    }

    @Override
    public void onFinish() {
        if (AddressActivity.getLoadingView(activity).getVisibility() == View.VISIBLE) {
            AddressActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
        super.onFinish();
    }
}
