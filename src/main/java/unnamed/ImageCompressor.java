/*
 * Copies the path list, then on one new thread decodes each image subsampled by powers of two and
 * writes it as a JPEG into the cache directory. Result paths keep the input order, and the
 * callback runs on that worker thread, not the main thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 在后台把本地图片压成缓存目录里的 JPEG（长边不超过 MAX_SIDE），按原顺序报回新路径；
 * 读不了的图片原路径报回。
 */
public class ImageCompressor {

    /** 图片处理完成的回调。 */
    public interface Callback {
        void onImagesCompressed(List<String> paths);
    }

    private static final int MAX_SIDE = 1024;

    public static void compress(final Context context, final List<String> localPaths, final Callback cb) {
        // Copied before the thread starts, so later changes to the caller's list don't affect this
        // run.
        final List<String> paths = new ArrayList<String>(localPaths);
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> result = new ArrayList<String>();
                for (int i = 0; i < paths.size(); i++) {
                    result.add(compress(context, paths.get(i), i));
                }
                cb.onImagesCompressed(result);
            }
        }).start();
    }

    /**
     * Any failure, including a file whose decode gives a null bitmap, falls back to returning the
     * original path.
     */
    private static String compress(Context context, String path, int index) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = 1;
            // Doubles until the long side fits, e.g. 3000 px goes 3000, 1500, then 750 at sample
            // 4.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            // Within one batch the index keeps names apart even when the timestamp is the same.
            File out = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis() + "_" + index + ".jpg");
            ImageUtils.saveBitmap(out.getPath(), bitmap);
            bitmap.recycle();
            return out.getPath();
        } catch (Exception e) {
            return path;
        }
    }
}
