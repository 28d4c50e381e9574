/*
 * One page of the intro guide. newInstance stores the image list and page index in the arguments
 * Bundle. onCreateView reads them back, shows the image at that index and reveals the start button
 * only on index 2. The button's click is handled by GuideStartClickListener, which receives this
 * fragment.
 */
package com.pelvitix.freelove.controller;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.pelvitix.freelove.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuideStartClickListener;

/**
 * 引导界面
 *
 */
public class GuideFirstLoginFragment extends Fragment {

	private View rootView;
	private ImageView imageView;
	public Button startButton;
	public List<Integer> images = new ArrayList<Integer>();
	private Activity activity;
	/**
	 * Page index into images; filled from the arguments in onCreateView.
	 */
	public int position;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so layout params from the root of fragment_welcome are not
		// applied against the container.
		rootView = inflater.inflate(R.layout.fragment_welcome, null);
		imageView = (ImageView) rootView.findViewById(R.id.img_welcome);
		startButton = (Button) rootView.findViewById(R.id.btn_start);
		startButton.setOnClickListener(new GuideStartClickListener(this));
		// Read from the arguments, which a page rebuilt by the system keeps too.
		images = getArguments().getIntegerArrayList("images");
		position = getArguments().getInt("position");
		activity = getActivity();

		// 仅在第三页显示开始按钮
		if (position == 2) {
			startButton.setVisibility(View.VISIBLE);
		} else {
			startButton.setVisibility(View.GONE);
		}

		// images.get throws if position is outside the list, so the list and index passed to
		// newInstance must agree.
		imageView.setImageResource(images.get(position));
		return rootView;
	}

	public static GuideFirstLoginFragment newInstance(ArrayList<Integer> images,
			int position, Activity activity) {
		GuideFirstLoginFragment f = new GuideFirstLoginFragment();

		// The images and position go in the arguments Bundle, so a page that the system rebuilds
		// keeps them.
		Bundle args = new Bundle();
		args.putIntegerArrayList("images", images);
		args.putInt("position", position);
		f.setArguments(args);
		// The activity is not stored in the arguments; for a page rebuilt by the system, it is set
		// only when onCreateView runs getActivity().
		f.activity = activity;

		return f;
	}

	public static Activity getFragmentActivity(GuideFirstLoginFragment fragment) {
		return fragment.activity;
	}

}
