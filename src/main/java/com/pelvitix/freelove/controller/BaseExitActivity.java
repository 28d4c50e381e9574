/*
 * Base for screens that must close on a global exit signal. Each instance registers a receiver for
 * "more.freelove.exit" in onCreate, so a single broadcast of that action finishes every live
 * subclass. onDestroy unregisters it, and the three dialog callbacks are empty defaults for
 * subclasses to override.
 */
package com.pelvitix.freelove.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import unnamed.DialogResultListener;

/**
 * 拥有退出功能的Activity父类
 *
 */
public class BaseExitActivity extends BaseActivity implements DialogResultListener{

	private ExitReceiver exitReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter=new IntentFilter();
		filter.addAction("more.freelove.exit");
		// This receiver is separate from the one BaseActivity tracks, so subclasses can still use
		// registerActionReceiver.
		exitReceiver =  new ExitReceiver();
		registerReceiver(exitReceiver, filter);
	}

	/**
	 * 接受广播 完成退出操作
	 *
	 */
	class ExitReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("more.freelove.exit")) {
				finish();
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Errors from unregistering are ignored so destruction always completes.
		try{
			if(exitReceiver != null){
				unregisterReceiver(exitReceiver);
			}
		}catch(Exception e){}
	}

	/**
	 * Empty defaults; subclasses override only the dialog callbacks they need.
	 */
	@Override
	public void onDialogConfirm(int id) {
	}

	@Override
	public void onDialogCancel(int id) {
	}

	@Override
	public void onDialogResult(int id, Bundle bundle) {
	}
}
