/*
 * Binds the publish screen's image list into a grid: the entry "add" shows the add-photo icon, and
 * any other entry is treated as an image URI and loaded into the cell by the image loader.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.publish.PublishActivity;

import java.util.List;

/**
 * 图片列表
 */

public class PublishImageAdapter extends PublishActivity.ImageAdapter {

    final PublishActivity activity;

    public PublishImageAdapter(PublishActivity activity, Context context, List data, int itemLayoutId) {
        // ImageAdapter is an inner class of PublishActivity, so its constructor must be called on
        // an enclosing activity instance.
        activity.super(context, data, itemLayoutId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, String imgUri) {
        // The cell's ImageView is fetched once and reused by both loader branches.
        ImageView img = (ImageView) holder.getView(R.id.img_photo);
        if (imgUri.equals("add")) {
            holder.setImageResource(R.id.img_photo, R.drawable.publish_add);
        } else if (imgUri.contains("http")) {
            ImageLoader.getInstance().displayImage(imgUri, img);
        } else {
            ImageLoader.getInstance().displayImage(imgUri, img);
        }
    }
}
