/*
 * Loads an http URL or local path into an ImageView on three worker threads and caches the decoded
 * bitmaps in memory. Each view is tagged with the key it last asked for. A finished load is always
 * cached, but it is shown only if the tag still matches, so a recycled list row never gets an
 * older image. Blurred variants are cached under their own key.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.pelvitix.freelove.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载：http 地址或本地文件路径，后台线程解码（缩到 MAX_SIZE 以内），内存缓存，
 * 回到主线程时只设给仍在等这张图的 ImageView（列表行复用）。
 */
public class ImageLoader {

    private static final int MAX_SIZE = 800;
    private static ImageLoader instance;

    private final ExecutorService pool = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Capacity is an eighth of the heap limit in bytes, matched by sizeOf counting each bitmap's
     * bytes.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /**
     * Synchronized so two threads can't create separate pools and caches.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void displayImage(String url, ImageView view) {
        load(url, view, false);
    }

    /** 模糊的背景图 */
    public void displayBlur(String url, ImageView view) {
        load(url, view, true);
    }

    private void load(final String url, final ImageView view, final boolean blur) {
        // The prefix keeps a blurred bitmap from being served for a plain request of the same URL.
        final String key = blur ? "blur:" + url : url;
        // Set before any early return, so a pending older load can't overwrite this request.
        view.setTag(R.id.image_loader_url, key);
        // A null url is never looked up, because LruCache rejects null keys.
        Bitmap cached = url == null ? null : cache.get(key);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        // Clears the previous image, so a reused row shows nothing rather than stale content while
        // loading.
        view.setImageDrawable(null);
        if (url == null || url.length() == 0) {
            return;
        }
        pool.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = decode(url);
                if (bitmap != null && blur) {
                    // 缩小再放大即模糊
                    Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 16),
                            Math.max(1, bitmap.getHeight() / 16), true);
                    bitmap = Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
                }
                if (bitmap == null) {
                    return;
                }
                cache.put(key, bitmap);
                final Bitmap result = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread, where tags are set, so this comparison sees the
                        // view's latest request.
                        if (key.equals(view.getTag(R.id.image_loader_url))) {
                            view.setImageBitmap(result);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap decode(String url) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            read(url, options);
            int sample = 1;
            // E.g. 2000x1000: at sample 2 the width is still 1000, above 800; at sample 4 the
            // sides are 500 and 250, so the loop stops at 4.
            while (options.outWidth / sample > MAX_SIZE || options.outHeight / sample > MAX_SIZE) {
                sample *= 2;
            }
            // Fresh options, so the bounds-only flag from the first pass doesn't carry into the
            // real decode.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            return read(url, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap read(String url, BitmapFactory.Options options) throws Exception {
        if (!url.startsWith("http")) {
            return BitmapFactory.decodeFile(url.startsWith("file://") ? url.substring(7) : url, options);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
