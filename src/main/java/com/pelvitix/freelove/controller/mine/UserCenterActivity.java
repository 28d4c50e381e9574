/*
 * Shows a user's profile header above a two-page pager of items the user sent and received.
 * onCreate binds the views and positions the tab cursor, then setupPager reads the user id,
 * requests the profile through UserApi with a UserCenterInfoCallback, creates one
 * UserCenterFragment per tab title and attaches a UserCenterPagerAdapter. The callback and the
 * UserCenterPageListener reach private fields through the static accessors, and tab taps go
 * through TabClickListener, which colours the tabs and moves the pager.
 */
package com.pelvitix.freelove.controller.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.BaseExitActivity;
import com.widget.circleImageView.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoadingDrawable;
import unnamed.UserCenterPagerAdapter;
import unnamed.UserCenterPageListener;
import unnamed.UserCenterInfoCallback;
import unnamed.UserApi;

/***
 * 个人中心
 */
public class UserCenterActivity extends BaseExitActivity implements
		View.OnClickListener {

	/**
	 * Intent extra key for the user id as a long; a missing extra gives 0, which is still passed
	 * to getUserInfo and to the fragments.
	 */
	public static final String USER_ID_EXTRA = "userID";
	private ProgressBar progressBar;
	private CircleImageView userAvatar;
	private TextView userName;
	private ImageView levelIcon;
	/**
	 * The array length sets how many fragments are created; index 0 is shown on receiveTab and
	 * index 1 on sendTab.
	 */
	public String[] tabTitles = new String[] { "送出的宝贝", "收到的宝贝" };
	private ViewPager viewPager;
	private ImageView cursor;
	private TextView receiveTab, sendTab;
	/**
	 * Pixel width of the cursor bitmap, set in updateCursor.
	 */
	private int lineWidth;
	/**
	 * Left inset that centres the cursor line under the first half of the screen.
	 */
	private int cursorOffset = 0;
	/**
	 * Read and written only through the static accessors in this class.
	 */
	private int currentIndex = 0;
	/**
	 * Filled in tab order in setupPager, so list index i holds the fragment created with index i.
	 */
	private List<UserCenterFragment> fragments = new ArrayList<UserCenterFragment>();
	private String nickname;

	// 供回调、翻页监听访问
	public static ProgressBar getProgressBar(UserCenterActivity activity) {
		return activity.progressBar;
	}

	public static CircleImageView getUserAvatar(UserCenterActivity activity) {
		return activity.userAvatar;
	}

	public static TextView getUserName(UserCenterActivity activity) {
		return activity.userName;
	}

	public static ImageView getLevelIcon(UserCenterActivity activity) {
		return activity.levelIcon;
	}

	public static void setNickname(UserCenterActivity activity, String nickname) {
		activity.nickname = nickname;
	}

	public static int getCursorOffset(UserCenterActivity activity) {
		return activity.cursorOffset;
	}

	public static int getLineWidth(UserCenterActivity activity) {
		return activity.lineWidth;
	}

	public static int getCurrentIndex(UserCenterActivity activity) {
		return activity.currentIndex;
	}

	public static void setCurrentIndex(UserCenterActivity activity, int index) {
		activity.currentIndex = index;
	}

	public static ImageView getCursor(UserCenterActivity activity) {
		return activity.cursor;
	}

	public static List getFragments(UserCenterActivity activity) {
		return activity.fragments;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center);
		init();
	}

	private void init() {
		this.bindViews();
		this.setupPager();
	}

	/**
	 * 关联
	 */
	private void bindViews() {
		setClickListeners(R.id.imgbtn_action_back);
		progressBar = (ProgressBar) this.findView(R.id.progressbar);
		progressBar.setIndeterminateDrawable(new LoadingDrawable.Builder(
				UserCenterActivity.this).setInterpolator(new DecelerateInterpolator()).setReversed(
				false).build());

		userAvatar = (CircleImageView) this.findView(R.id.img_user);
		userName = (TextView) this.findView(R.id.tv_name);
		levelIcon = (ImageView) this.findView(R.id.img_level);// 等级图片
		viewPager = (ViewPager) this.findView(R.id.vPager);
		receiveTab = (TextView) this.findView(R.id.tv_receive);
		sendTab = (TextView) this.findView(R.id.tv_send);
		cursor = (ImageView) this.findViewById(R.id.cursor);

		// receiveTab moves to page 0 and sendTab to page 1, matching the titles set in setupPager.
		receiveTab.setOnClickListener(new TabClickListener(0));
		sendTab.setOnClickListener(new TabClickListener(1));

		// Runs last, because updateCursor needs the cursor view already bound.
		this.updateCursor();
	}

	/**
	 * 初始化光标位置，根据屏幕和图片大小计算出偏移量
	 */
	private void updateCursor() {
		// 先获取光标 图片的长度
		Bitmap bmpCursor = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.usercenter_line);
		// The bitmap is decoded only to read its width.
		lineWidth = bmpCursor.getWidth();
		// 获取屏幕长度
		DisplayMetrics dm = new DisplayMetrics();// 屏幕信息体
		getWindowManager().getDefaultDisplay().getMetrics(dm);// 获取屏幕信息
		// 底部 标记的偏移量--(屏幕长度/2 - 底部标记图片长度)/2
		cursorOffset = (dm.widthPixels / 2 - lineWidth) / 2;
		// 矩阵对象
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);// matrix平移
		cursor.setImageMatrix(matrix);// 对cursor应用matrix属性
	}

	/**
	 * The progress bar is shown before the profile request. All fragments are added to the list
	 * before the adapter is created and the first page is selected.
	 */
	private void setupPager() {
		progressBar.setVisibility(View.VISIBLE);
		receiveTab.setText(tabTitles[0]);
		sendTab.setText(tabTitles[1]);

		long userId = this.getIntent()
				.getLongExtra(USER_ID_EXTRA, 0);
		this.loadUserInfo(userId);
		for (int i = 0; i < tabTitles.length; i++) {
			UserCenterFragment fragment = UserCenterFragment.newInstance(userId,
					i);
			fragments.add(fragment);
		}

		FragmentManager fm = this.getSupportFragmentManager();
		viewPager.setAdapter(new UserCenterPagerAdapter(this, fm));
		viewPager.setCurrentItem(0);// 初始化页面为0
		viewPager.setOnPageChangeListener(new UserCenterPageListener(this));
	}

	private void loadUserInfo(long userId) {
		UserApi.getUserInfo(userId, new UserCenterInfoCallback(
				this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_action_back:

			this.finish();

			break;
		default:
			break;
		}
	}

	// 高亮选中标签的文字颜色
	public void updateTabColors(int position) {
		if (position == 0) {// 选中发送
			receiveTab.setTextColor(this.getResources().getColor(
					R.color.title_green));
			sendTab.setTextColor(this.getResources().getColor(R.color.black));
		} else if (position == 1) {// 选中接受
			receiveTab.setTextColor(this.getResources().getColor(R.color.black));
			sendTab.setTextColor(this.getResources().getColor(
					R.color.title_green));
		}
	}

	/**
	 * A non-static inner class, so it can call updateTabColors and reach viewPager of the
	 * enclosing activity.
	 */
	public class TabClickListener implements View.OnClickListener {

		private int index = 0;

		public TabClickListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			updateTabColors(index);
			viewPager.setCurrentItem(index);
		}

	}
}
