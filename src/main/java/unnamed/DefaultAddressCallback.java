package unnamed;

import android.text.TextUtils;

import com.pelvitix.freelove.controller.home.FashionBuyInfoActivity;

public class DefaultAddressCallback extends ApiCallback<AddressInfo> {
    final FashionBuyInfoActivity activity;

    public DefaultAddressCallback(FashionBuyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onDataLoaded(AddressInfo result) {
        // A null result, an empty street, or the literal text "null" counts as having no address.
        // The prompt goes in the phone field and the other fields are cleared.
        if (result == null || TextUtils.isEmpty(result.street) || result.street.equals("null")) {
            FashionBuyInfoActivity.getPhoneText(activity).setText("请创建默认收货地址！");
            FashionBuyInfoActivity.getProvinceCityText(activity).setText("");
            FashionBuyInfoActivity.getStreetText(activity).setText("");
        } else {
            FashionBuyInfoActivity.setAddress(activity, result);
        }
    }

}
