/*
 * Phone-and-password login screen. A login tap checks both fields, shows a progress dialog and
 * sends the phone, the uppercased password digest, the device id and App's last coordinates to
 * UserApi.login with a LoginCallback. On success, handleLoginSuccess persists App.userId and
 * App.token, requests the upper limits, updates the login state, broadcasts
 * "more.freelove.login.success" inside this package and opens the main screen. This activity's own
 * receiver catches that broadcast, sets the JPush alias to the user id and finishes.
 */
package com.pelvitix.freelove.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.pelvitix.freelove.App;
import com.pelvitix.freelove.R;
import com.widget.dialog.ProgressDialogFragment;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.UserApi;
import unnamed.DeviceUtils;
import unnamed.UpperLimitsCallback;
import unnamed.HashUtil;
import unnamed.LoginCallback;
import unnamed.Navigator;
import unnamed.PushAliasCallback;
import unnamed.SharedPrefsUtils;
import unnamed.ToastUtil;
import unnamed.UserPrefs;

/**
 * 登录
 *
 */
public class LoginActivity extends BaseExitActivity implements View.OnClickListener {

	public static final String PAGE_TYPE = "pageType";

	private DialogFragment progressDialog;

	private EditText phoneInput;

	private EditText passwordInput;

	/**
	 * Static hook into the private success path; App.userId and App.token must already hold the
	 * new values, because saveLoginInfo stores them.
	 */
	public static void handleLoginSuccess(LoginActivity activity) {
		activity.saveLoginInfo();
	}

	/**
	 * Exposes the dialog created for the current login attempt; it is null until the first login
	 * tap passes validation.
	 */
	public static DialogFragment getProgressDialog(LoginActivity activity) {
		return activity.progressDialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initView();
	}

	private void initView() {
		// bind views
		bindViews();

		// restore phone number
		restorePhone();

		// register action receiver
		registerActionReceiver(new LoginSuccessReceiver(), "more.freelove.login.success");
	}

	/**
	 * 绑定点击事件和初始化输入框
	 */
	private void bindViews() {
		setClickListeners(R.id.img_login_back, R.id.tv_register, R.id.btn_login,
				R.id.tv_find_pass);

		phoneInput = findView(R.id.et_phone);
		passwordInput = findView(R.id.et_password);
	}

	/**
	 * 当所保存有值的时候进行复位
	 */
	private void restorePhone() {
		// restore phone number
		if (SharedPrefsUtils.contains(this, "userPhone")) {

			// Prefills the last saved phone and moves focus to the password field, so a returning
			// user only types the password.
			phoneInput.setText(SharedPrefsUtils.getString(this, "userPhone", ""));
			// 焦点转移到passwordInput
			passwordInput.setFocusable(true);
			passwordInput.setFocusableInTouchMode(true);
			passwordInput.requestFocus();
		}
	}

	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 返回操作
		case R.id.img_login_back:
			finish();
			break;

			// 登录操作
		case R.id.btn_login:
			

			String phone = phoneInput.getText().toString();
			String password = passwordInput.getText().toString();

			// Zero means both fields are non-empty; any other code stops the request here after
			// the matching toast.
			if (validateInput(phone, password) == 0) {

				progressDialog =  ProgressDialogFragment
						.createBuilder(this, getSupportFragmentManager())
						.setMessage("登录中……").show();

				Map<String, Object> parameter = new HashMap<String, Object>();
				parameter.put("Mobile", phone);
				// The password is sent only as its uppercased digest; Locale.CHINA fixes the
				// casing rules regardless of the device locale.
				parameter.put("Pwd", HashUtil.digest(password).toUpperCase(
						Locale.CHINA));
				// Until the first location fix, App.latitude and App.longitude are 0, and those
				// zeros are sent.
				parameter.put("DeviceID", DeviceUtils.getDeviceId(this));
				// 还没有定位结果时为 0
				parameter.put("Latitude", App.latitude);
				parameter.put("Longitude", App.longitude);

				UserApi.login(parameter,
						new LoginCallback(this, phone));
			}

			break;

			// 注册操作
		case R.id.tv_register:
			Navigator.openPage(this, "register");
			break;

			// 找回密码操作
		case R.id.tv_find_pass:
			Navigator.openPage(this, "reset");
			break;
		}
	}

	/**
	 * Returns 1 for an empty phone without checking the password, 2 for an empty password, and 0
	 * otherwise. Only one toast is shown.
	 */
	private int validateInput(String phone, String password) {
		int code = 0;
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.show("电话号码不能为空");
			code = 1;
		} else {
			if (TextUtils.isEmpty(password)) {
				ToastUtil.show("密码不能为空");
				code = 2;
			}
		}

		return code;
	}

	/**
	 * 保存登录信息
	 */
	private void saveLoginInfo() {
		UserPrefs.putString(this, "userId", App.userId);
		UserPrefs.saveToken(this, App.token);
		onLoginSuccess();
	}


	/**
	 * 广播接收者
	 * 
	 */
	public class LoginSuccessReceiver extends BroadcastReceiver {
		public LoginSuccessReceiver() {
			super();

		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Matches with endsWith, so any action ending in this string is accepted.
			if (intent.getAction().endsWith("more.freelove.login.success")) {
				setPushAlias(context);
				finish();
			}
		}
	}


	public void setPushAlias(Context context) {
		// 设置别名
		if(JPushInterface.isPushStopped(context)){
			// Push is resumed first if it was stopped, and only then is the alias set.
			JPushInterface.resumePush(context);
		}

		// The alias is the user id, so the user must be logged in before this call.
		JPushInterface.setAlias(context, App.userId,
				new PushAliasCallback(this));
	}

	private void onLoginSuccess() {
		// The limit fetch is only started here; its result arrives later through
		// UpperLimitsCallback.
		fetchUpperLimits();
		UserPrefs.updateLoginState(this);

		Intent intent = new Intent();
		intent.setAction("more.freelove.login.success");
		// setPackage keeps delivery to receivers inside this app, including LoginSuccessReceiver
		// above.
		intent.setPackage(getPackageName());
		intent.putExtra("userId", App.userId);
		intent.putExtra("token", App.token);
		sendBroadcast(intent);	
		// The main screen is opened while this activity is still alive; it finishes when its
		// receiver handles the success broadcast.
		Navigator.open(this, MainFragmentActivity.class);
	}


	/**
	 * 获取数据
	 */
	public void fetchUpperLimits() {
		UserApi.fetchUpperLimits(new UpperLimitsCallback(this));
	}

}
