/*
 * Handles the login reply. It stores the user id and token in App, saves the phone to shared
 * preferences and hands over to LoginActivity. A failure shows the error message, and the progress
 * dialog is dismissed in onFinish either way.
 */
package unnamed;

import com.pelvitix.freelove.App;
import com.pelvitix.freelove.controller.LoginActivity;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 登录结果：记下用户 id、token 和手机号（下次登录时填入）
 */
public class LoginCallback extends ApiCallback<JSONObject> {

    final LoginActivity activity;
    final String phone;

    public LoginCallback(LoginActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    protected void onSuccess(JSONObject data) {
        // optString gives an empty string for a missing field, which Navigator.checkLogin treats
        // as not logged in.
        App.userId = data.optString("UserID");
        App.token = data.optString("Token");
        SharedPrefsUtils.putString(activity, "userPhone", phone);
        LoginActivity.handleLoginSuccess(activity);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Super runs first to keep the base failure handling before the toast.
        super.onFailure(statusCode, headers, responseString, throwable);
        ToastUtil.show("登录失败：%s", throwable.getMessage());
    }

    @Override
    public void onFinish() {
        LoginActivity.getProgressDialog(activity).dismiss();
    }
}
