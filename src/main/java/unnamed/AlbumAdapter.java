/*
 * Binds album grid cells: each path becomes a thumbnail with a selection marker, except
 * TAKE_CAMERA_TAG, which becomes a take-photo tile. The adapter owns the selected list. Each cell
 * gets its own AlbumItemClickListener from convert. That listener edits the list directly, redraws
 * only its own cell and passes the whole list to the registered OnSelectListener.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.pelvitix.freelove.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 相册控制器
 * 
 * <br>
 */
public class AlbumAdapter extends BaseListAdapter<String> {
	Activity activity;
	public static final String TAKE_CAMERA_TAG = "TakeCamera";

	OnSelectListener listener;
	/**
	 * The adapter's own copy of the initially chosen paths, kept in insertion order; the listener
	 * receives this same list object, not a copy.
	 */
	public List<String> selected = new LinkedList<String>();

	/**
	 * 最多可选择的照片数目
	 */
	static final int MAX_SELECT_COUNT = 5;

	public AlbumAdapter(Activity activity, List<String> data, int resId, ArrayList<String> selected) {
		super(activity, data, resId);
		this.activity = activity;

		// A null selection just leaves the list empty.
		if (selected != null) {
			this.selected.addAll(selected);
		}
	}

	@Override
	public void convert(final ViewHolder holder, final String item) {
		// Cells are recycled, so the gray placeholder, the unselected marker and, further down,
		// the cleared colour filter undo whatever the previous item left on this view.
		ImageView imageView = (ImageView) holder.getView(R.id.id_item_image);
		final ImageView selectView = (ImageView) holder.getView(R.id.id_item_select);

		// 重置状态
		imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.draw_gray));
		selectView.setImageResource(R.drawable.tools_album_radio_button_unselected);

		// 设置图片
		if (item.equals(TAKE_CAMERA_TAG)) {
			imageView.setTag(TAKE_CAMERA_TAG);
			imageView.setImageResource(R.drawable.tools_album_photograph_selctor);
			selectView.setVisibility(View.GONE);
		} else {
			selectView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(item, imageView);
		}
		// Cleared before the selected check so a reused, previously dimmed cell is undimmed;
		// selected cells then get the translucent black #77000000 filter.
		imageView.setColorFilter(null);
		// 设置ImageView的点击事件
		imageView.setOnClickListener(new AlbumItemClickListener(this, item, selectView, imageView));

		// 是否被选中
		if (selected.contains(item)) {
			selectView.setImageResource(R.drawable.tools_album_radio_button_selected);
			imageView.setColorFilter(Color.parseColor("#77000000"));
		}
	}

	/**
	 * 选择事件回调
	 */
	public interface OnSelectListener {
		public void onSelected(List<String> selected);
	}

	public void setListener(OnSelectListener listener) {
		this.listener = listener;
	}
}
