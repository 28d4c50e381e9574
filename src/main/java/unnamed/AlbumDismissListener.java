/*
 * When a popup closes, sets the album activity's window alpha back to 1.0, so the screen is no
 * longer dimmed by any lower alpha set while the popup was open.
 */
package unnamed;

import android.view.WindowManager;
import android.widget.PopupWindow;

import com.pelvitix.freelove.tools.album.AlbumActivity;

/**
 * popup关闭，重新变亮
 * 
 * <br>
 */
public class AlbumDismissListener implements PopupWindow.OnDismissListener {

    final AlbumActivity activity;

    public AlbumDismissListener(AlbumActivity albumActivity) {
        super();
        this.activity = albumActivity;
    }

    @Override
    public void onDismiss() {
        // The params must be written back with setAttributes; changing the fetched object alone
        // does not update the window.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
    }
}
