/*
 * Handles a tap on one album cell. The camera tile starts an image-capture activity. A photo
 * toggles its membership in the adapter's selected list, capped at MAX_SELECT_COUNT. The cell's
 * marker and dim filter are updated in place rather than through the adapter, and the listener
 * then receives the full current selection.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.tools.album.AlbumActivity;

class AlbumItemClickListener implements View.OnClickListener {
	final AlbumAdapter adapter;
	final String path;
	final ImageView selectView;
	final ImageView imageView;

	AlbumItemClickListener(AlbumAdapter adapter, String path, ImageView selectView, ImageView imageView) {
		super();
		this.adapter = adapter;
		this.path = path;
		this.selectView = selectView;
		this.imageView = imageView;
	}

	@Override
	public void onClick(View v) {
		if (path.equals(AlbumAdapter.TAKE_CAMERA_TAG)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			AlbumActivity.cameraUri = UriUtil.createImageUri(202);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, AlbumActivity.cameraUri);
			adapter.activity.startActivityForResult(intent, AlbumActivity.REQUEST_CAMERA);
			return;
		}

		// 是否已经被选中
		if (adapter.selected.contains(path)) {
			adapter.selected.remove(path);
			selectView.setImageResource(R.drawable.tools_album_radio_button_unselected);
			imageView.setColorFilter(null);
		} else {
			// 最多只能选择5张
			if (adapter.selected.size() >= AlbumAdapter.MAX_SELECT_COUNT) {
				// With 5 already chosen, the tap is rejected before anything changes, so the
				// listener is not called.
				ToastUtil.show("最多可以选择5张图片！");
				return;
			}

			adapter.selected.add(path);
			selectView.setImageResource(R.drawable.tools_album_radio_button_selected);
			imageView.setColorFilter(Color.parseColor("#77000000"));
		}

		if (adapter.listener != null) {
			adapter.listener.onSelected(adapter.selected);
		}
	}
}
