/*
 * On a successful address request, hands the returned address to the publish activity so it can
 * fill in its address fields.
 */
package unnamed;

import com.pelvitix.freelove.controller.publish.PublishActivity;

public class PublishAddressCallback extends ApiCallback<AddressInfo> {

    final PublishActivity activity;

    public PublishAddressCallback(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(AddressInfo entity) {
        //设置收货地址内容
        PublishActivity.applyAddress(activity, entity);
    }
}
