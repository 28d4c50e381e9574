/*
 * After the address is set as the default, shows a success toast and closes the edit activity
 * without hiding the keyboard.
 */
package unnamed;

import com.pelvitix.freelove.controller.mine.AddressEditActivity;

import org.json.JSONObject;

public class SetDefaultAddressCallback extends ApiCallback<JSONObject> {

    final AddressEditActivity activity;

    public SetDefaultAddressCallback(AddressEditActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(JSONObject data) {
        ToastUtil.show("设置成功！");
        activity.finish();
    }
}
