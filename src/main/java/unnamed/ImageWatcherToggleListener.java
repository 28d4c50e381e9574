/*
 * Toggles the image viewer's top bar on each image tap. A visible bar is hidden with
 * slide_out_to_up; otherwise the bar is shown with slide_in_from_up.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.tools.imagewatcher.ImageWatcherActivity;
import com.widget.zoomImageView.ZoomImageView;

/**
 * Toggle 图片工具条
 * 
 * <br>
 */
public class ImageWatcherToggleListener implements ZoomImageView.OnImageClickListener {

    final ImageWatcherActivity activity;

    public ImageWatcherToggleListener(ImageWatcherActivity imageWatcherActivity) {
        super();
        this.activity = imageWatcherActivity;
    }

    @Override
    public void onImageClick() {
        Animation animation;
        // Only VISIBLE counts as shown; INVISIBLE or GONE both take the show branch.
        if (ImageWatcherActivity.getTopBar(activity).getVisibility() == View.VISIBLE) {
            animation = AnimationUtils.loadAnimation(activity, R.anim.slide_out_to_up);
            // The animation starts before the visibility change, and each tap loads a fresh
            // Animation from the resource.
            ImageWatcherActivity.getTopBar(activity).startAnimation(animation);
            ImageWatcherActivity.getTopBar(activity).setVisibility(View.GONE);
        } else {
            animation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_from_up);
            ImageWatcherActivity.getTopBar(activity).startAnimation(animation);
            ImageWatcherActivity.getTopBar(activity).setVisibility(View.VISIBLE);
        }
    }

}
