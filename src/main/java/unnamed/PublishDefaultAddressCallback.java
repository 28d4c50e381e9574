/*
 * Fills the publish screen with the user's default address, or shows a prompt when none exists.
 */
package unnamed;

import com.pelvitix.freelove.controller.publish.PublishActivity;

public class PublishDefaultAddressCallback extends ApiCallback<AddressInfo> {

    final PublishActivity activity;

    public PublishDefaultAddressCallback(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(AddressInfo address) {
        // An addressId equal to the literal text "null" marks that no default address exists; the
        // phone field then shows a prompt to create one and both address fields are emptied.
        if (address.addressId.equals("null")) {
            PublishActivity.getPhoneText(activity).setText("请创建默认收货地址！");
            PublishActivity.getDetailAddText(activity).setText("");
            PublishActivity.getContactAddText(activity).setText("");
        } else {
            PublishActivity.applyAddress(activity, address);
        }
    }
}
