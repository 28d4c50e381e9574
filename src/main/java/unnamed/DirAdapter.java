/*
 * Binds each AlbumDir to a folder-list row: its name, its cover through ImageLoader, and its count
 * followed by 张, so 12 becomes "12张".
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.pelvitix.freelove.R;

import java.util.List;

class DirAdapter extends BaseListAdapter<AlbumDir> {
	final DirPopupWindow popup;

	DirAdapter(DirPopupWindow dirPopupWindow, Context context, List<AlbumDir> list, int layoutId) {
		super(context, list, layoutId);
		this.popup = dirPopupWindow;
	}

	@Override
	public void convert(ViewHolder holder, AlbumDir item) {
		holder.setText(R.id.id_dir_item_name, item.getName());
		ImageLoader.getInstance()
				.displayImage(item.getCover(), (ImageView) holder.getView(R.id.id_dir_item_image));
		holder.setText(R.id.id_dir_item_count, item.getCount() + "张");
	}

}
