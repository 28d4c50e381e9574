/*
 * Fills the user-center goods grid: each item gets its photo from the image URL, its goods name,
 * and a status icon chosen by MineUtil from its status; tapping the photo opens the goods detail
 * screen.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.mine.UserCenterFragment;

import java.util.List;

public class UserCenterPhotoAdapter extends BaseListAdapter<GoodsInfo> {

    final UserCenterFragment fragment;

    public UserCenterPhotoAdapter(UserCenterFragment fragment, Context context, List data, int itemLayoutId) {
        super(context, data, itemLayoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, final GoodsInfo item) {
        ImageView photo = (ImageView) holder.getView(R.id.img_photo);
        ImageView tag = (ImageView) holder.getView(R.id.img_tag);
        // FIT_START scales the icon without cropping and aligns it to the top-left of its view.
        tag.setScaleType(ImageView.ScaleType.FIT_START);

        // A new listener is attached on every bind, so a recycled row opens the goods it now
        // shows.
        photo.setOnClickListener(new PhotoClickListener(this, item));
        holder.setImage(R.id.img_photo, item.imageUrl);
        holder.setText(R.id.tv_name, item.goodsName);
        tag.setImageResource(MineUtil.getStatusIcon(item.status));
    }
}
