/*
 * Collects free-text feedback from one EditText and sends it with UserApi.submitFeedback when the
 * submit text in the action bar is tapped, and the back button closes the screen.
 */
package com.pelvitix.freelove.controller.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.BaseExitActivity;

import unnamed.UserApi;
import unnamed.FeedbackCallback;
import unnamed.ToastUtil;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseExitActivity implements View.OnClickListener{

	//声明控件
	private EditText feedbackInput;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		initViews();
	
		
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		setTitleText("意见反馈");
		// Both ids are routed to onClick, where the submit text sends the feedback and the back
		// button finishes.
		setClickListeners(R.id.imgbtn_action_back, R.id.tv_action_submit);
		
		//初始化控件
		feedbackInput = (EditText) findView(R.id.et_feekback);
		((TextView)findView(R.id.tv_action_submit)).setText("提交");
	}
	
	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
            case R.id.imgbtn_action_back:
                finish();
                break;
            case R.id.tv_action_submit:
            	// Trimming means whitespace-only input counts as empty, e.g. "   " becomes "" and
            	// takes the else branch.
            	String content = feedbackInput.getText().toString().trim();
            	if(!TextUtils.isEmpty(content)){
            	// Each tap with non-empty text sends one request, and FeedbackCallback gets this
            	// activity to handle the reply.
            	UserApi.submitFeedback(content, new FeedbackCallback(this));
            	}else{
            		ToastUtil.show("内容不能为空");
            		// Clears the field so that any leftover spaces are removed.
            		feedbackInput.setText("");
            	}
        }	
	}

	
}
