/*
 * Base fragment that calls initView and then initData from onActivityCreated. By that point the
 * fragment's view exists, so findView and the title helpers work inside both hooks. Like
 * BaseActivity, it tracks one broadcast receiver, registered through the host activity and
 * unregistered in onDestroy.
 */
package com.pelvitix.freelove.controller;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelvitix.freelove.R;

/**
 * Fragment的父类
 *
 */
public abstract class BaseFragment extends Fragment{
	
	private BroadcastReceiver receiver = null ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView runs before initData so data loading can rely on views that are already bound.
		initView();
		initData();
	}
	
	/**
	 * 注册广播
	 * @param broadcastReceiver
	 * @param actions
	 */
	protected void registerActionReceiver(BroadcastReceiver broadcastReceiver , String... actions) {
		if(broadcastReceiver != null){
			this.receiver = broadcastReceiver;
			IntentFilter filter = new IntentFilter();              
			for(String action : actions){
				filter.addAction(action);    
			}
			// Registers on the host activity, so the fragment must be attached when this is
			// called.
			getActivity().registerReceiver(broadcastReceiver,filter);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(receiver != null){
			try{
				// Unregistering also goes through getActivity(); failures, including a detached
				// fragment, are swallowed.
				getActivity().unregisterReceiver(receiver);
				receiver = null;
			}catch(Exception e){}
		}
	}

	/**
	 * 初始化视图
	 */
	protected abstract void initView() ;
	
	/**
	 * 初始化数据
	 */
	protected abstract void initData() ;
	
	/**
	 * 设置标题栏的显示文本
	 * @param title 标题文本
	 */
	protected final void setTitleText(String title){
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
		// getView() is null before onCreateView returns, so this may only be called once the view
		// exists.
		return (T) getView().findViewById(id);
	}
	
	/**
	 * 批量设置控件监听
	 * @param ids 控件ID数组
	 */
	protected final void setClickListeners(int... ids){
		// Unlike the View overload, there is no null or instanceof check: an id missing from the
		// view, or a subclass that does not implement OnClickListener, throws.
		if(ids != null){
			for(int id : ids){
				View view = findView(id);
				view.setOnClickListener((View.OnClickListener)this);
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
				if(v != null && this instanceof View.OnClickListener){
					v.setOnClickListener((View.OnClickListener)this);
				}
			}
		}
	}
}
