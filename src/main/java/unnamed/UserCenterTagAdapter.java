/*
 * Fills the user-center order list: each row gets its photo from the item's image URL, its goods
 * name, and a tag label whose text and background come from MineUtil by goods type; tapping the
 * photo opens the goods detail screen.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.mine.UserCenterFragment;

import java.util.List;

public class UserCenterTagAdapter extends BaseListAdapter<OrderInfo> {

    final UserCenterFragment fragment;

    public UserCenterTagAdapter(UserCenterFragment fragment, Context context, List data, int itemLayoutId) {
        super(context, data, itemLayoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, final OrderInfo item) {
        ImageView photo = (ImageView) holder.getView(R.id.img_photo);
        ImageView tagImage = (ImageView) holder.getView(R.id.img_tag);
        // FIT_XY stretches the tag image to fill its view without keeping the aspect ratio.
        tagImage.setScaleType(ImageView.ScaleType.FIT_XY);

        // A new listener is attached on every bind, so a recycled row opens the goods it now
        // shows.
        photo.setOnClickListener(new TagClickListener(this, item));
        holder.setImage(R.id.img_photo, item.imageUrl);
        holder.setText(R.id.tv_name, item.goodsName);

        //设置标签文本和背景
        String tagText = MineUtil.getTagText(item.goodsType);
        int bg = MineUtil.getTagBackground(item.goodsType);
        TextView tag = (TextView) holder.getView(R.id.tv_tag);
        tag.setText(tagText);
        tag.setBackgroundResource(bg);
    }

}
