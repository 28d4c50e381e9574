/*
 * Hands the address that the request loads to FashionBuyInfoActivity.setAddress, for the buy
 * screen given at construction.
 */
package unnamed;

import com.pelvitix.freelove.controller.home.FashionBuyInfoActivity;

public class BuyAddressCallback extends ApiCallback<AddressInfo> {
    final FashionBuyInfoActivity activity;

    public BuyAddressCallback(FashionBuyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onDataLoaded(AddressInfo address) {
        FashionBuyInfoActivity.setAddress(activity, address);
    }

}
