/*
 * Lets the user pick images from external storage or take a photo, then passes the paths to
 * PublishActivity or back to the caller. onCreate binds views, then loadIntentData reads the mode
 * flags and any preselected paths, builds the AlbumAdapter over displayList and starts an
 * AlbumLoader thread behind a progress dialog. The static accessors let the loader and
 * AlbumHandler reach the dialog, album lists and handler and trigger showAllPhotos and
 * initDirPopup. Selection changes return through onSelected, directory choices through
 * onDirSelected, and a camera shot through onActivityResult using the static cameraUri.
 */
package com.pelvitix.freelove.tools.album;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.BaseExitActivity;
import com.pelvitix.freelove.controller.publish.PublishActivity;
import com.pelvitix.freelove.tools.imagewatcher.ImageWatcherActivity;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AlbumAdapter;
import unnamed.AlbumDir;
import unnamed.AlbumDismissListener;
import unnamed.AlbumHandler;
import unnamed.AlbumLoader;
import unnamed.DirPopupWindow;
import unnamed.ImageFileFilter;
import unnamed.ImageUtils;
import unnamed.Navigator;
import unnamed.ToastUtil;

public class AlbumActivity extends BaseExitActivity implements View.OnClickListener,
		AlbumAdapter.OnSelectListener, DirPopupWindow.OnDirSelectListener {

	/**
	 * The two booleans choose where results go and whether one pick ends the screen;
	 * EXTRA_DATA_LIST carries paths in and out, and EXTRA_DATA_STRING carries the camera photo's
	 * path back.
	 */
	public static final String EXTRA_IS_GOTO_PUBLISH = "isGotoPublish";
	public static final String EXTRA_SINGLE = "single";
	public static final String EXTRA_DATA_LIST = "dataList";
	public static final String EXTRA_DATA_STRING = "dataString";

	// 相机拍照
	public static final int REQUEST_CAMERA = 300;
	/**
	 * Static, so it is shared by every instance of this activity; onActivityResult reads it once
	 * the camera returns.
	 */
	public static Uri cameraUri = null;

	/**
	 * 已选的图片列表(绝对路径)
	 */
	private ArrayList<String> selectedPaths = new ArrayList<>();
	/**
	 * 所有的图片列表(绝对路径)
	 */
	private List<String> albumPhotos = new ArrayList<>();
	/**
	 * 显示图片列表
	 */
	private List<String> displayList = new ArrayList<>();
	/**
	 * 文件夹目录列表
	 */
	private List<AlbumDir> dirList = new ArrayList<>();

	/**
	 * Set in bindViews from the display metrics and used only to size the directory popup.
	 */
	private int screenHeight = 0;

	private AlbumAdapter adapter;

	private DirPopupWindow dirPopup;

	private ProgressDialog progressDialog;
	private RelativeLayout bottomLayout;
	private GridView gridView;
	private TextView chooseDirView, selectedCountView;
	private Button submitButton;

	/**
	 * gotoPublish sends results to PublishActivity rather than back to the caller; single makes
	 * the first selection finish the screen.
	 */
	private boolean gotoPublish = false, single = false;

	/**
	 * Created as a field, so it exists before scanExternalStorage starts the loader thread.
	 */
	private Handler handler = new AlbumHandler(this);

	public static ProgressDialog getProgressDialog(AlbumActivity activity) {
		return activity.progressDialog;
	}

	public static void showAllPhotosFor(AlbumActivity activity) {
		activity.showAllPhotos();
	}

	public static void createDirPopup(AlbumActivity activity) {
		activity.initDirPopup();
	}

	public static List<String> getAlbumPhotos(AlbumActivity activity) {
		return activity.albumPhotos;
	}

	public static List<AlbumDir> getDirList(AlbumActivity activity) {
		return activity.dirList;
	}

	public static Handler getHandler(AlbumActivity activity) {
		return activity.handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tools_album_activity);
		setupUi();
	}

	private void setupUi() {
		bindViews();
		loadIntentData();
	}

	private void loadIntentData() {
		gotoPublish = getIntent().getBooleanExtra(EXTRA_IS_GOTO_PUBLISH, false);
		single = getIntent().getBooleanExtra(EXTRA_SINGLE, false);
		ArrayList<String> dataList = getIntent().getStringArrayListExtra(EXTRA_DATA_LIST);
		// Preselected paths are copied in and the counters updated before the adapter is built, so
		// it receives them at construction.
		if (dataList != null) {
			selectedPaths.addAll(dataList);
			updateSelectedCount();
		}
		// displayList is still empty here; showAllPhotos or onDirSelected fill it later.
		adapter = new AlbumAdapter(this, displayList, R.layout.tools_album_item, selectedPaths);
		adapter.setListener(this);
		gridView.setAdapter(adapter);
		// The scan starts last, once the adapter is attached to the grid.
		scanExternalStorage();
	}

	/**
	 * 绑定控件事件
	 */
	private void bindViews() {
		setTitleText("图片");
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		screenHeight = outMetrics.heightPixels;

		findViewById(R.id.imgbtn_action_back).setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);

		bottomLayout = (RelativeLayout) findViewById(R.id.id_bottom_ly);
		gridView = (GridView) findViewById(R.id.id_gridView);
		chooseDirView = (TextView) findViewById(R.id.id_choose_dir);
		chooseDirView.setOnClickListener(this);
		selectedCountView = (TextView) findViewById(R.id.tv_selected_count);
		selectedCountView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgbtn_action_back:
				finish();
				break;
			case R.id.id_choose_dir:
				// 目录区域
				// The popup is built once the album has loaded, so without external storage there is none.
				if (dirPopup == null) {
					break;
				}
				dirPopup.setAnimationStyle(R.style.tools_album_anim_popup_dir);
				dirPopup.showAsDropDown(bottomLayout, 0, 0);
				// 设置背景颜色变暗
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				// Dims the window to 30% opacity while the popup shows; the AlbumDismissListener
				// set in initDirPopup is called when it closes.
				lp.alpha = .3f;
				getWindow().setAttributes(lp);
				break;
			case R.id.tv_selected_count:
				// 预览已选的照片列表
				Navigator.openImageWatcher(v.getContext(), ImageWatcherActivity.toImageList(selectedPaths), 0);
				break;
			case R.id.btn_submit:
				// 完成
				if (!single) {
					if (gotoPublish) {
						// On the publish path no result is set, so a caller waiting for one
						// receives RESULT_CANCELED when this activity finishes.
						Intent intent = new Intent(this, PublishActivity.class);
						intent.putStringArrayListExtra(EXTRA_DATA_LIST, selectedPaths);
						startActivity(intent);
					} else {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putStringArrayList(EXTRA_DATA_LIST, selectedPaths);
						intent.putExtras(bundle);
						setResult(RESULT_OK, intent);
					}
					finish();
				}
				break;
		}
	}


	/**
	 * 扫描外部存储
	 */
	private void scanExternalStorage() {
		// Without mounted storage only a toast shows: no dialog, loader or popup is created, and
		// displayList stays empty.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			ToastUtil.show("暂无外部存储");
		} else {
			// The dialog is shown on the main thread before the loader starts; getProgressDialog
			// exposes it so it can be dismissed from outside.
			progressDialog = ProgressDialog.show(this, null, "正在加载...");
			new Thread(new AlbumLoader(this)).start();
		}
	}

	/**
	 * 展示相册所有图片
	 */
	private void showAllPhotos() {
		// An empty album leaves displayList unchanged. Otherwise the camera placeholder
		// comes first, so each album entry sits one index later in displayList.
		if (albumPhotos.size() == 0) {
			ToastUtil.show("没有图片！");
		} else {
			displayList.clear();
			displayList.add(AlbumAdapter.TAKE_CAMERA_TAG);
			displayList.addAll(albumPhotos);
			adapter.notifyDataSetChanged();
		}
	}

	private void initDirPopup() {
		// Full width and 70% of the screen height, truncated to int; for a 1920 px screen that is
		// 1344 px.
		dirPopup = new DirPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.7), dirList, LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.tools_album, null));
		dirPopup.setOnDismissListener(new AlbumDismissListener(this));
		dirPopup.setListener(this);
	}

	/**
	 * {@link AlbumAdapter}回调, 监听已选图片变化
	 */
	@Override
	public void onSelected(List<String> paths) {
		// The adapter's list replaces the whole selection rather than being merged into it, and
		// the count labels follow.
		selectedPaths.clear();
		selectedPaths.addAll(paths);
		updateSelectedCount();

		// In single mode the first selection is returned as RESULT_OK and the screen closes.
		if (single) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putStringArrayList(EXTRA_DATA_LIST, selectedPaths);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	private void updateSelectedCount() {
		int len = selectedPaths.size();
		// For example 3 selected shows "预览(3)" and "完成(3)"; at 0 the preview label turns grey and
		// stops taking clicks.
		selectedCountView.setText("预览(" + len + ")");
		submitButton.setText("完成(" + len + ")");

		if (len == 0) {
			selectedCountView.setTextColor(getResources().getColor(R.color.gray));
			selectedCountView.setEnabled(false);
			selectedCountView.setClickable(false);
		} else {
			selectedCountView.setTextColor(getResources().getColor(R.color.white));
			selectedCountView.setEnabled(true);
			selectedCountView.setClickable(true);
		}
	}

	/**
	 * Used by scanDirectory to decide which entries of a directory are listed.
	 */
	FilenameFilter filter = new ImageFileFilter(this);

	/**
	 * Returns full paths of accepted entries under dir, recursing into any accepted entry that is
	 * not a plain file. File.list returns null when dir is not a directory or cannot be read,
	 * which yields an empty list. If "/a" holds "x.jpg" and an accepted folder "b" holding
	 * "y.jpg", the result is "/a/x.jpg", "/a/b/y.jpg".
	 */
	private ArrayList<String> scanDirectory(String dir) {
		ArrayList<String> dataList = new ArrayList<>();
		File file = new File(dir);
		String[] list = file.list(filter);
		if (list != null) {
			for (String name : Arrays.asList(list)) {
				String path = dir + File.separator + name;
				File temp = new File(path);
				if (temp.isFile()) {
					dataList.add(path);
				} else {
					dataList.addAll(scanDirectory(path));
				}
			}
		}
		return dataList;
	}

	@Override
	public void onDirSelected(AlbumDir dir) {
		displayList.clear();
		// The choice is made by display name: "所有图片" restores the camera placeholder and the full
		// album, while any other directory is rescanned from disk with no placeholder.
		if (dir.getName().equals("所有图片")) {
			displayList.add(AlbumAdapter.TAKE_CAMERA_TAG);
			displayList.addAll(albumPhotos);
		} else {
			displayList.addAll(scanDirectory(dir.getPath()));
		}
		adapter.notifyDataSetChanged();
		chooseDirView.setText(dir.getName());
		dirPopup.dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful camera return is handled; every other result is ignored here.
		if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {

			try {
				// 读取拍照图片
				Bitmap bitmap;
				// Steps run in order: decode, save, recycle the decoded bitmap, resize, add to
				// gallery. saveBitmap's return value replaces cameraUri, so the later steps work
				// on the saved file.
				bitmap = ImageUtils.decodeUri(this, cameraUri, 512);
				// 保存图片
				cameraUri = ImageUtils.saveBitmap(cameraUri.getPath(), bitmap);
				// 释放原始图片占用的内存，防止out of memory异常发生
				bitmap.recycle();
				ImageUtils.resize(cameraUri.getPath(), 640, 480);
				// "保存到相册"
				ImageUtils.addToGallery(this, cameraUri);
			} catch (Exception e) {
				// No photo to hand on: none was saved, or cameraUri was lost with the process.
				ToastUtil.show("拍照失败！");
				return;
			}

			// 成功拍照
			if (gotoPublish) {
				Intent intent = new Intent(this, PublishActivity.class);
				ArrayList<String> dataList = new ArrayList<>();
				// The publish path receives a list holding only the new photo's path.
				dataList.add(cameraUri.getPath());
				intent.putStringArrayListExtra(EXTRA_DATA_LIST, dataList);
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.putExtra(EXTRA_DATA_STRING, cameraUri.getPath());
				// The result code is REQUEST_CAMERA (300), not RESULT_OK, so the caller has to
				// check for REQUEST_CAMERA.
				setResult(REQUEST_CAMERA, intent);
				// On this branch cameraUri is cleared once its path has been copied into the
				// result.
				cameraUri = null;
			}
			finish();
		}
	}
}
