/*
 * Binds each goods item to a community list row: photo, name, city, district and formatted
 * creation time. A tap on the photo opens that goods item's detail.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.home.CommunityActivity;

import java.util.List;

public class CommunityAdapter extends BaseListAdapter<GoodsInfo> {
	final CommunityActivity activity;

	public CommunityAdapter(CommunityActivity activity, Context context,
			List<GoodsInfo> goodsList, int itemLayout) {
		super(context, goodsList, itemLayout);
		this.activity = activity;
	}

	@Override
	public void convert(ViewHolder holder, GoodsInfo item) {
		TextView tv_free = holder.getView(R.id.tv_free);
		// The free label and the info block are made visible on every bind, so a recycled row
		// shows them whatever state it held before.
		tv_free.setVisibility(View.VISIBLE);

		RelativeLayout rl_info = holder.getView(R.id.rl_info);
		rl_info.setVisibility(View.VISIBLE);

		holder.setImage(R.id.img_photo, item.imageUrl);
		holder.setText(R.id.tv_name, item.goodsName);
		holder.setText(R.id.tv_place, item.city);
		holder.setText(R.id.tv_town, item.district);
		holder.setText(R.id.tv_time, DateUtil.formatTime(item.createTime));

		ImageView img_photo = holder.getView(R.id.img_photo);
		// A new listener on every bind keeps the tap tied to the item this row shows now.
		img_photo.setOnClickListener(new CommunityPhotoClickListener(this, item));
	}
}
