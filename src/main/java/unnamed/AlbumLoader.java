/*
 * Rebuilds the activity's photo list and folder list from the device's JPEG and PNG images, then
 * posts to AlbumActivity's handler so the UI can render them. The folder list starts with a
 * synthetic all-pictures entry. Its cover is the newest image and its count is the sum of the
 * per-folder counts. Each folder appears once, with its newest image as cover. The stable sort by
 * count, largest first, keeps the all-pictures entry at the top, because its count is never below
 * any folder's.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.pelvitix.freelove.tools.album.AlbumActivity;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 扫描手机相册
 * 
 * <br>
 */
public class AlbumLoader implements Runnable {

    final AlbumActivity activity;

    public AlbumLoader(AlbumActivity albumActivity) {
        super();
        this.activity = albumActivity;
    }

    @Override
    public void run() {
        Set<String> dirPaths = new HashSet<>();

        AlbumDir firstDir = new AlbumDir();
        firstDir.setName("所有图片");

        // Both shared lists are cleared first, so running the scan again replaces earlier results
        // instead of appending duplicates.
        AlbumActivity.getAlbumPhotos(activity).clear();
        AlbumActivity.getDirList(activity).clear();
        AlbumActivity.getDirList(activity).add(firstDir);

        // 扫描图片
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = activity.getContentResolver();

        // 只查询jpeg和png的图片
        Cursor cursor = contentResolver.query(imageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
        if (cursor != null) {
            // 没有图片时不读取
            if (cursor.moveToLast()) {

            // Rows are sorted by DATE_MODIFIED ascending and read from the last row backwards, so
            // the first path seen is the most recently modified image.
            String firstPath = null;

            do {
                // 获取图片的路径
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

                AlbumActivity.getAlbumPhotos(activity).add(path);

                if (firstPath == null) {
                    firstPath = path;
                    firstDir.setCover(path);
                }

                File parentFile = new File(path).getParentFile();
                if (parentFile == null) {
                    // continue inside a do-while still evaluates moveToPrevious, so a skipped row
                    // does not end the walk.
                    continue;
                }

                String dirPath = parentFile.getAbsolutePath();
                AlbumDir albumDir;
                // 利用一个HashSet防止多次扫描同一个文件夹
                if (dirPaths.contains(dirPath)) {
                    continue;
                } else {
                    dirPaths.add(dirPath);

                    albumDir = new AlbumDir();
                    albumDir.setPath(dirPath);
                    albumDir.setCover(path);
                }

                // The folder count comes from listing the directory with AlbumFileFilter, not from
                // the cursor, so it can differ from the number of rows the query returned for that
                // folder.
                String[] imageNames = parentFile.list(new AlbumFileFilter(this));
                int count = 0;
                if (imageNames != null) {
                    count = imageNames.length;
                }
                albumDir.setCount(count);
                firstDir.setCount(firstDir.getCount() + count);

                AlbumActivity.getDirList(activity).add(albumDir);
            } while (cursor.moveToPrevious());
            }
            cursor.close();
        }

        // 使用排序
        Collections.sort(AlbumActivity.getDirList(activity), new DirComparator(this));

        // 更新UI
        AlbumActivity.getHandler(activity).sendEmptyMessage(272);
    }
}
