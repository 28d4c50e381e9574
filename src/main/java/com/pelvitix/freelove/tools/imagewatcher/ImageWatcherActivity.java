/*
 * Full-screen pager over the image addresses from EXTRA_IMAGES, opened at EXTRA_INDEX. showImages
 * builds a fresh ImagePagerAdapter and updates the "n/total" title. In edit mode a delete button
 * removes the current image and a tap on an image goes to ImageWatcherToggleListener; otherwise a
 * tap goes to ImageWatcherCloseListener. Every way out runs through finish, which in edit mode
 * turns the remaining addresses back into local paths and returns them.
 */
package com.pelvitix.freelove.tools.imagewatcher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.BaseExitActivity;
import com.widget.zoomImageView.ZoomImageView;

import java.util.ArrayList;

import unnamed.ImageLoader;
import unnamed.ImageWatcherCloseListener;
import unnamed.ImageWatcherToggleListener;

/**
 * 图片预览：全屏查看图片，左右滑动切换。预览模式点击图片关闭；编辑模式点击图片显示/隐藏工具条，
 * 可删除图片，关闭时以 RESULT_OK 返回剩下的本地路径（"list"）。
 */
public class ImageWatcherActivity extends BaseExitActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

	public static final String EXTRA_IMAGES = "images";
	public static final String EXTRA_INDEX = "index";
	public static final String EXTRA_EDIT = "edit";
	/**
	 * Added by toImageList and cut off again by finish, so in edit mode every entry in images must
	 * start with it.
	 */
	private static final String FILE_PREFIX = "file://";

	private ArrayList<String> images;
	private boolean edit;
	private ViewPager viewPager;
	private View topBar;
	private TextView indexText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_watcher);
		images = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
		edit = getIntent().getBooleanExtra(EXTRA_EDIT, false);

		topBar = findView(R.id.rl_top_bar);
		indexText = findView(R.id.tv_action_title);
		findView(R.id.btn_delete).setVisibility(edit ? View.VISIBLE : View.GONE);
		setClickListeners(R.id.imgbtn_action_back, R.id.btn_delete);

		viewPager = findView(R.id.vp_images);
		viewPager.setOnPageChangeListener(this);
		showImages(getIntent().getIntExtra(EXTRA_INDEX, 0));
	}

	/**
	 * 本地路径转成可显示的图片地址
	 */
	public static ArrayList<String> toImageList(ArrayList<String> localPaths) {
		ArrayList<String> list = new ArrayList<String>();
		for (String path : localPaths) {
			list.add(FILE_PREFIX + path);
		}
		return list;
	}

	public static View getTopBar(ImageWatcherActivity activity) {
		return activity.topBar;
	}

	private void showImages(int position) {
		// A new adapter makes the pager rebuild every page after a delete instead of keeping pages
		// built for the old list.
		viewPager.setAdapter(new ImagePagerAdapter());
		viewPager.setCurrentItem(position);
		// Called directly because setCurrentItem reports no change when the pager is already at
		// that position, for example 0, and the title would otherwise not be set.
		onPageSelected(viewPager.getCurrentItem());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_action_back:
			finish();
			break;
		// 删除当前图片，删完即关闭
		case R.id.btn_delete:
			int position = viewPager.getCurrentItem();
			// With 3 images and index 2 deleted, the pager reopens at index 1 of 2; deleting index
			// 0 stays at index 0, which is now the former second image.
			images.remove(position);
			// Deleting the last image closes the screen, and finish then returns an empty list.
			if (images.isEmpty()) {
				finish();
			} else {
				showImages(Math.min(position, images.size() - 1));
			}
			break;
		}
	}

	@Override
	public void finish() {
		// 编辑模式返回剩下的图片（本地路径）
		if (edit) {
			ArrayList<String> paths = new ArrayList<String>();
			for (String image : images) {
				paths.add(image.substring(FILE_PREFIX.length()));
			}
			// Set on every close in edit mode, including the back button, so the caller always
			// gets the current list.
			setResult(RESULT_OK, new Intent().putStringArrayListExtra("list", paths));
		}
		super.finish();
	}

	@Override
	public void onPageSelected(int position) {
		// Shows the 1-based position over the count, for example "2/5" for position 1 of 5.
		indexText.setText((position + 1) + "/" + images.size());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ZoomImageView imageView = new ZoomImageView(container.getContext());
			// Each page gets its own listener, chosen by the edit flag.
			imageView.setOnImageClickListener(edit ? new ImageWatcherToggleListener(ImageWatcherActivity.this) : new ImageWatcherCloseListener(ImageWatcherActivity.this));
			ImageLoader.getInstance().displayImage(images.get(position), imageView);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
