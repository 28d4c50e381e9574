/*
 * After an address is deleted on the server, shows a success toast, reloads the address list, and
 * broadcasts an intent carrying the deleted address id.
 */
package unnamed;

import android.content.Intent;

import com.pelvitix.freelove.controller.mine.AddressActivity;

import org.json.JSONObject;

class DeleteAddressCallback extends ApiCallback<JSONObject> {

    final AddressMenuItemListener listener;
    final AddressInfo item;

    DeleteAddressCallback(AddressMenuItemListener listener, AddressInfo item) {
        this.listener = listener;
        this.item = item;
    }

    @Override protected void onSuccess(JSONObject data) {
        ToastUtil.show("删除成功！");
        AddressActivity.loadAddresses(listener.activity);
        Intent intent = new Intent();
        intent.setAction("more.freelove .address.del");
        intent.putExtra("id", item.id);
        listener.activity.sendBroadcast(intent);
    }
}
