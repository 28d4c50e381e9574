/*
 * On the detail screen, any touch while the comment layout is visible resets the bottom bar and is
 * consumed; otherwise the touch passes through.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.pelvitix.freelove.controller.home.FashionDetailActivity;

public class FashionDetailTouchListener implements View.OnTouchListener {

    final FashionDetailActivity activity;

    public FashionDetailTouchListener(FashionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (FashionDetailActivity.getCommentLayout(activity).getVisibility() == View.VISIBLE) {
            FashionDetailActivity.refreshBottomBar(activity);
            // Returning true keeps the touched view from also handling this event.
            return true;
        }
        return false;
    }

}
