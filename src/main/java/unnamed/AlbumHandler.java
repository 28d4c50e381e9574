/*
 * Receives the scan-finished signal on the thread that created it, then hides the progress dialog,
 * shows every photo and builds the folder popup, in that order.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.pelvitix.freelove.tools.album.AlbumActivity;

/**
 * 主线程Handler
 * 
 * <br>
 */
@SuppressLint("HandlerLeak")
public class AlbumHandler extends Handler {

    final AlbumActivity activity;

    public AlbumHandler(AlbumActivity albumActivity) {
        super();
        this.activity = albumActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.what is never read, so any message runs these steps; the no-argument Handler
        // constructor binds to the creating thread's Looper.
        AlbumActivity.getProgressDialog(activity).dismiss();
        AlbumActivity.showAllPhotosFor(activity);

        // 初始化弹出的popupWindow
        AlbumActivity.createDirPopup(activity);
    }
}
