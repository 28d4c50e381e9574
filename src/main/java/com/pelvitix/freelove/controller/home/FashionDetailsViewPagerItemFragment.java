/*
 * One page of the goods image pager. newInstance puts the URL list and the page index into the
 * fragment arguments, and onCreate reads them back into the fields. onCreateView then builds a
 * center-cropped ImageView for that index's URL, tags it with the index and gives it a click
 * listener built with this fragment.
 */
package com.pelvitix.freelove.controller.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import unnamed.FashionImageClickListener;
import unnamed.ImageLoader;

public class FashionDetailsViewPagerItemFragment extends Fragment {

	private int position = 0;
	private ArrayList<String> imageUrls = new ArrayList<String>();

	/**
	 * 生成一个带参数的Fragment
	 */
	public static FashionDetailsViewPagerItemFragment newInstance(ArrayList<String> imageUrls, int position) {
		FashionDetailsViewPagerItemFragment fragment = new FashionDetailsViewPagerItemFragment();
		// The arguments hold the caller's list itself, not a copy, and a page that the system
		// rebuilds keeps them.
		Bundle args = new Bundle();
		args.putStringArrayList("imageUrls", imageUrls);
		args.putInt("position", position);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reading the arguments in onCreate means a fragment that the system recreates gets its
		// list and index back.
		imageUrls = getArguments().getStringArrayList("imageUrls");
		position = getArguments().getInt("position");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ImageView view = new ImageView(container.getContext());
		// The tag carries the page index. The listener receives this fragment, whose URL list
		// getImageUrls exposes.
		view.setTag(position);
		view.setOnClickListener(new FashionImageClickListener(this));
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// position must be a valid index in imageUrls; otherwise get throws
		// IndexOutOfBoundsException.
		ImageLoader.getInstance().displayImage(imageUrls.get(position), view);
		return view;
	}

	public static ArrayList getImageUrls(FashionDetailsViewPagerItemFragment fragment) {
		return fragment.imageUrls;
	}
}
