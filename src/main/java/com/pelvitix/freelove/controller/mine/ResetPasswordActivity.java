/*
 * Lets the logged-in user change the login password. When submit is tapped, validateInput checks
 * both fields; if they pass, each password is run through HashUtil.digest, upper-cased with
 * Locale.CHINA and sent under "OldPwd" and "NewPwd" to UserApi.updatePassword with a
 * ResetPasswordCallback. The show-password button is handled by a PasswordVisibilityListener, and
 * the static accessor exposes the new-password field to helpers.
 */
package com.pelvitix.freelove.controller.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.BaseExitActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.HashUtil;
import unnamed.ToastUtil;
import unnamed.PasswordVisibilityListener;
import unnamed.ResetPasswordCallback;
import unnamed.UserApi;

/**
 * 重置登录密码
 */
public class ResetPasswordActivity  extends BaseExitActivity implements View.OnClickListener{

	private EditText newPasswordInput, oldPasswordInput;
	private TextView submitButton;
	/**
	 * Filled by validateInput and read right after it in onClick.
	 */
	private String oldPassword, newPassword;
	private ImageButton showPasswordButton;

	public static EditText getNewPasswordInput(ResetPasswordActivity activity) {
		return activity.newPasswordInput;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);
		init();
	}

	private void init(){
		bindViews();
		setupListeners();
	}

	private void bindViews(){
		setTitleText("修改登录密码");
		// Back and submit clicks both arrive in this activity's onClick.
		setClickListeners(R.id.imgbtn_action_back,R.id.tv_action_submit);
		oldPasswordInput = (EditText) findView(R.id.et_nowPwd);
		newPasswordInput = (EditText) findView(R.id.et_newPwd);
		showPasswordButton = (ImageButton) findView(R.id.btn_show);
		submitButton = (TextView) findView(R.id.tv_action_submit);
	}

	private void setupListeners(){
		submitButton.setText("确定");
		showPasswordButton.setOnTouchListener(new PasswordVisibilityListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.imgbtn_action_back:{
			this.finish();
		}
			break;
		case R.id.tv_action_submit:{
			// Only a result of 0 sends the request; any other code has already shown its toast.
			if(this.validateInput()==0){
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("OldPwd", HashUtil.digest(oldPassword).toUpperCase(Locale.CHINA));
				params.put("NewPwd", HashUtil.digest(newPassword).toUpperCase(Locale.CHINA));
				UserApi.updatePassword(params, new ResetPasswordCallback(this));
			}
		}
			break;

		}
	}

	/**
	 * Returns 0 when valid, otherwise 1 for an empty current password, 2 for an empty new one, or
	 * 4 for a bad length, and only the first failing check shows a toast. Lengths 6 to 16
	 * inclusive pass, so "abcde" gives 4 and "abcdef" gives 0. The new password is never compared
	 * with the old one.
	 */
	private int validateInput(){
		int result = 0;
		oldPassword = oldPasswordInput.getText().toString();
		newPassword = newPasswordInput.getText().toString();
		if (TextUtils.isEmpty(oldPassword)) {
			result = 1;
			ToastUtil.show("当前密码不能为空！",new Object[0]);
		}else if (TextUtils.isEmpty(newPassword)) {
			result = 2;
			ToastUtil.show("新密码不能为空！",new Object[0]);
		}else if (newPassword.length() < 6 || newPassword.length() > 16) {
			result = 4;
			ToastUtil.show("新密码长度必须大于6位，小于16位",new Object[0]);
		}
		return result;
	}
}
