/*
 * Static photo helpers: a two-pass decode of a content Uri, JPEG writing, downscaling a file in
 * place, and a media-scan broadcast for a saved file.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 拍照图片的处理：缩小解码、存成 JPEG、限定尺寸、通知相册。
 */
public class ImageUtils {

    /** 解码后长边不超过 maxSide 的 2 倍（按 2 的幂缩小） */
    public static Bitmap decodeUri(Context context, Uri uri, int maxSide) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(context, uri, options);
        options.inSampleSize = 1;
        // Doubles while halving once more would still stay at or above maxSide. E.g. 4000 px with
        // maxSide 1000 stops at sample 4 and 1000 px, while 1999 px stays at sample 1.
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return decode(context, uri, options);
    }

    /**
     * Opens a new stream for each pass, because the bounds pass consumes the first one.
     */
    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    public static Uri saveBitmap(String path, Bitmap bitmap) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        try {
            // JPEG at quality 90; an existing file at path is overwritten.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return Uri.fromFile(new File(path));
    }

    /** 大于 maxW x maxH 时按比例缩小后覆盖原文件 */
    public static void resize(String path, int maxW, int maxH) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // The smaller ratio wins so both sides fit, e.g. 2000x1000 into 800x800 gives 0.4 and
        // 800x400. A scale of 1 or more leaves the file untouched, so images are never enlarged.
        float scale = Math.min((float) maxW / bitmap.getWidth(), (float) maxH / bitmap.getHeight());
        if (scale < 1) {
            Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            saveBitmap(path, small);
            small.recycle();
        }
        bitmap.recycle();
    }

    public static void addToGallery(Context context, Uri uri) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }
}
