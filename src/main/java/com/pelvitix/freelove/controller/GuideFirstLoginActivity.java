/*
 * Shows the intro pages the first time the app is opened. The ViewPager gets its adapter first;
 * then the image list is filled and the adapter notified. The flag "isFirstLogin" is set to false
 * as soon as this screen is created, so the guide appears only once even if the user leaves early.
 */
package com.pelvitix.freelove.controller;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.pelvitix.freelove.R;

import java.util.ArrayList;

import unnamed.GuidePagerAdapter;
import unnamed.SharedPrefsUtils;

/**
 * 第一次登陆app 显示的页面
 *
 */
public class GuideFirstLoginActivity extends BaseExitActivity {

	private FragmentPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private ArrayList<Integer> guideImages = new ArrayList<Integer>();

	/**
	 * Returns the activity's own list object, so whoever holds it sees the images added later in
	 * loadGuideImages.
	 */
	public static ArrayList getGuideImages(GuideFirstLoginActivity activity) {
		return activity.guideImages;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_first_login);
		init();
	}
	
	/**
	 * 初始化ViewPager 和 图片【资源】
	 */
	private void init() {
		initViewPager();
		// The images are loaded after the adapter is attached, which is why loadGuideImages must
		// notify it.
		loadGuideImages();
	}

	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {
		viewPager = findView(R.id.view_page);
		pagerAdapter = new GuidePagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
	}

	/**
	 * 记录已显示过引导页，并加载介绍图片
	 */
	private void loadGuideImages() {
		SharedPrefsUtils.putBoolean(this, "isFirstLogin", false);
		
		// Three pages in this order; the fragment shows its start button only at index 2, the last
		// of these.
		guideImages.add(R.drawable.introductory_page1);
		guideImages.add(R.drawable.introductory_page2);
		guideImages.add(R.drawable.introductory_page3);
		
		// Needed because the adapter was attached while the list was still empty.
		pagerAdapter.notifyDataSetChanged();
	}

}
