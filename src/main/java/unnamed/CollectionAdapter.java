/*
 * Binds each favorited goods item to a row: its photo, its name, and a tag whose text and
 * background are both chosen from the goods type. Tapping the photo opens the detail page for that
 * goods item.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.mine.CollectionActivity;

import java.util.List;

public class CollectionAdapter extends BaseListAdapter<FavoriteGoods> {

    final CollectionActivity activity;

    public CollectionAdapter(CollectionActivity activity, Context context, List<FavoriteGoods> list, int layoutId) {
        super(context, list, layoutId);
        this.activity = activity;
    }

    @Override public void convert(ViewHolder holder, final FavoriteGoods item) {
        holder.setImage(R.id.img_photo, item.imageUrl);
        final ImageView img_photo = holder.getView(R.id.img_photo);
        // A fresh listener is attached on every bind, so a reused row always opens the item it
        // currently shows.
        img_photo.setOnClickListener(new CollectionPhotoClickListener(this, item));
        holder.setText(R.id.tv_name, item.goodsName);
        String tag = MineUtil.getTagText(item.goodsType);
        int tagBg = MineUtil.getTagBackground(item.goodsType);
        final TextView tv_tag = holder.getView(R.id.tv_tag);
        tv_tag.setText(tag);
        tv_tag.setBackgroundResource(tagBg);
    }
}
