/*
 * Handles taps on the publish screen's image grid. A cell inside the current image list opens the
 * image viewer at that picture with REQUEST_EDIT_IMAGE; a cell past the end, the add cell, opens
 * the photo picker with REQUEST_IMAGE. Taps are ignored once the item has a goods id above zero.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.pelvitix.freelove.controller.publish.PublishActivity;
import com.pelvitix.freelove.tools.imagewatcher.ImageWatcherActivity;

/**
 * 相册点击
 */

public class PublishImageClickListener implements AdapterView.OnItemClickListener {

    final PublishActivity activity;

    public PublishImageClickListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //如果已经发布了，则不能再添加/删除图片
        if (PublishActivity.getForm(activity) != null && PublishActivity.getForm(activity).goodsId > 0) {
            return;
        }

        if (position < PublishActivity.getForm(activity).imagePaths.size()) {
            // indexOf returns the first match, so with duplicate paths the viewer opens at the
            // first copy rather than the tapped cell.
            String imagePath = PublishActivity.getForm(activity).imagePaths.get(position);
            Navigator.watchImages(activity, ImageWatcherActivity.toImageList(PublishActivity.getForm(activity).imagePaths), PublishActivity.getForm(activity).imagePaths.indexOf(imagePath), PublishActivity.REQUEST_EDIT_IMAGE);
        } else {
            // The current path list is passed with the request code, and the picker's result comes
            // back under REQUEST_IMAGE.
            Navigator.pickPhotos(activity, PublishActivity.getForm(activity).imagePaths, PublishActivity.REQUEST_IMAGE);
        }
    }


}
