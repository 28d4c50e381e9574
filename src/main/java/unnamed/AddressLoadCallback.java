/*
 * Fills the address edit form from a loaded address: the name, phone, street and postcode fields,
 * plus a region text that joins province, city and district with spaces.
 */
package unnamed;

import android.view.View;

import com.pelvitix.freelove.controller.mine.AddressEditActivity;

public class AddressLoadCallback extends ApiCallback<AddressInfo> {

    final AddressEditActivity activity;

    public AddressLoadCallback(AddressEditActivity activity) {
        this.activity = activity;
    }

    @Override protected void onSuccess(AddressInfo data) {
        if (data != null) {
            AddressEditActivity.getNameEdit(activity).setText(data.name);
            AddressEditActivity.getPhoneEdit(activity).setText(data.phone);
            AddressEditActivity.getRegionText(activity).setText(String.format("%s %s %s", data.province, data.city, data.district));
            AddressEditActivity.getStreetEdit(activity).setText(data.street);
            AddressEditActivity.getPostcodeEdit(activity).setText(data.postcode);
            // The set-as-default section is only made visible for a non-default address. For the
            // current default, this callback leaves the section's visibility unchanged.
            if (!data.isDefault) {
                AddressEditActivity.getDefaultLayout(activity).setVisibility(View.VISIBLE);
            }
        }
    }
}
