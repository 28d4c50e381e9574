/*
 * Base activity that fixes portrait orientation, tracks one optional broadcast receiver for
 * unregistration in onDestroy, and provides typed view lookup, title-bar text and bulk click
 * wiring. Click wiring attaches the activity itself as listener, so it only takes effect in
 * subclasses that implement View.OnClickListener. onResume and onPause forward lifecycle events to
 * Umeng analytics and JPush for every subclass.
 */
package com.pelvitix.freelove.controller;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.pelvitix.freelove.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Activities的父类
 *
 */
public class BaseActivity extends FragmentActivity {
	
	/**
	 * Holds only the receiver from the latest registerActionReceiver call; onDestroy unregisters
	 * just this one.
	 */
	private BroadcastReceiver receiver = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 设置竖屏显示
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	protected void setTranslucentStatus(boolean on) {
		// Sets or clears only the translucent-status bit, leaving every other window flag as it
		// was.
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * 注册广播
	 * @param broadcastReceiver
	 * @param actions
	 */
	protected void registerActionReceiver(BroadcastReceiver broadcastReceiver , String... actions){
		// A null receiver is ignored; with no actions, the receiver is registered with an empty
		// filter.
		if(broadcastReceiver != null){
			this.receiver = broadcastReceiver ;
			IntentFilter filter = new IntentFilter();              
			for(String action : actions){
				filter.addAction(action);    
			}
			registerReceiver(broadcastReceiver,filter);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(receiver != null){
			// Exceptions from unregistering, for example a receiver that is already unregistered,
			// are swallowed so onDestroy always finishes.
			try{
				unregisterReceiver(receiver);
				receiver = null;
			}catch(Exception e){}
		}
	}

	
	
	/**
	 * 设置标题栏的显示文本
	 * @param title 标题文本
	 */
	protected final void setTitleText(String title){
		// Does nothing when the layout has no tv_action_title view or the title is null or empty.
		TextView tv = findView(R.id.tv_action_title);
		if(tv != null && !TextUtils.isEmpty(title)){
			tv.setText(title);
		}
	}
	
	/**
	 * 设置标题栏的显示文本
	 * @param resId {@link String} 资源ID
	 */
	protected final void setTitleRes(int resId){
		setTitleText(getResources().getString(resId));
	}
	
	/**
	 * 实例化 view
	 * @param id view的资源ID
	 */
	@SuppressWarnings("unchecked")
	protected final <T extends View> T findView(int id){
		// Unchecked cast: a wrong target type shows up as a ClassCastException at the caller's
		// assignment, not here.
		return (T) findViewById(id);
	}
	
	/**
	 * 实例化 view
	 * @param id view的资源ID
	 */
	@SuppressWarnings("unchecked")
	protected final <T extends View> T findChildView(View v,int id){
		return (T) v.findViewById(id);
	}
	
	
	/**
	 * 批量设置控件监听
	 * @param ids 控件ID数组
	 */
	protected final void setClickListeners(int... ids){
		if(ids != null){
			for(int id : ids){
				// findView may return null for an id missing from the layout; the View overload
				// skips nulls.
				setClickListeners(findView(id));
			}
		}
	}
	
	/**
	 * 批量设置控件监听
	 * @param views 控件数组
	 */
	protected final void setClickListeners(View... views){
		if(views != null){
			for(View v : views){
				// Views are wired only when this activity implements OnClickListener; otherwise
				// the call silently does nothing.
				if(v != null && this instanceof View.OnClickListener){
					v.setOnClickListener((View.OnClickListener)this);
				}
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this); 
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this); 
	}
}
