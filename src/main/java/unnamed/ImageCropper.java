/*
 * Builds a system crop intent for the source image, optionally with an output Uri and a 1:1
 * aspect, and starts it for result under REQUEST_CROP. The static readers then take the output Uri
 * or the error out of the result intent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 裁剪图片：交给系统的裁剪界面（com.android.camera.action.CROP），结果回到 REQUEST_CROP；
 * 出错时 resultCode 为 RESULT_ERROR，错误在 extra "error" 里。
 */
public class ImageCropper {

    public static final int REQUEST_CROP = 6709;
    public static final int RESULT_ERROR = 404;

    /**
     * Every builder call adds extras to this one intent, so make those calls before start.
     */
    private final Intent intent = new Intent("com.android.camera.action.CROP");

    public ImageCropper(Uri source) {
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
    }

    public ImageCropper output(Uri output) {
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        return this;
    }

    /** 正方形 */
    public ImageCropper asSquare() {
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        // A null result intent gives null rather than throwing.
        return result == null ? null : (Uri) result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    public static Throwable getError(Intent result) {
        Throwable error = result == null ? null : (Throwable) result.getSerializableExtra("error");
        // A missing result or missing error still yields a non-null Throwable.
        return error == null ? new Exception("裁剪失败") : error;
    }
}
