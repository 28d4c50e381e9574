/*
 * Reacts to a successful add-address request by showing a success toast, hiding the soft keyboard
 * and closing the edit activity.
 */
package unnamed;

import com.pelvitix.freelove.controller.mine.AddressEditActivity;

import org.json.JSONObject;

public class AddAddressCallback extends ApiCallback<JSONObject> {

    final AddressEditActivity activity;

    public AddAddressCallback(AddressEditActivity activity) {
        this.activity = activity;
    }

    @Override protected void onSuccess(JSONObject data) {
        ToastUtil.show("添加成功！");
        KeyboardUtils.hideKeyboard(activity);
        activity.finish();
    }
}
