/*
 * Connects image compression to the publish screen. When compression ends, the file paths are
 * posted as a message to the activity's handler, so they are dealt with on that handler's thread
 * and not inside this callback.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.pelvitix.freelove.controller.publish.PublishActivity;

import java.util.ArrayList;
import java.util.List;

public class PublishImagesCallback implements ImageCompressor.Callback{

    final PublishActivity activity;

    public PublishImagesCallback(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagesCompressed(List<String> paths) {
        // Hands the compressed paths to the activity's handler as MSG_UPLOAD, under the bundle key
        // "list".
        Message msg = new Message();
        msg.what = PublishActivity.MSG_UPLOAD;
        Bundle data = new Bundle();
        // Bundle.putStringArrayList needs an ArrayList, and paths may be any List, so the paths
        // are copied.
        ArrayList<String> list = new ArrayList<String>();
        list.addAll(paths);
        data.putStringArrayList("list",list);
        msg.setData(data);
        PublishActivity.getHandler(activity).sendMessage(msg);
    }
}
