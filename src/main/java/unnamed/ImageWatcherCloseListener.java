/*
 * Closes the image viewer when the image is tapped, using anim_stay and default_anim_out instead
 * of the default transition.
 */
package unnamed;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.tools.imagewatcher.ImageWatcherActivity;
import com.widget.zoomImageView.ZoomImageView;

/**
 * 关闭图片预览对话框
 * 
 * <br>
 */
public class ImageWatcherCloseListener implements ZoomImageView.OnImageClickListener {

    final ImageWatcherActivity activity;

    public ImageWatcherCloseListener(ImageWatcherActivity imageWatcherActivity) {
        super();
        this.activity = imageWatcherActivity;
    }

    @Override
    public void onImageClick() {
        activity.finish();
        // Called right after finish so the transition applies to this activity's exit.
        activity.overridePendingTransition(R.anim.anim_stay, R.anim.default_anim_out);
    }

}
