/*
 * Builds a file URI for a new JPEG in the app's external pictures folder, named after the current
 * time to the second.
 */
package unnamed;

import android.net.Uri;
import android.os.Environment;

import com.pelvitix.freelove.App;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UriUtil {

    /** 新照片文件的 file:// 地址（type 202 = 图片），在应用的图片目录里按时间命名 */
    public static Uri createImageUri(int type) {
        File dir = App.application.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // mkdirs creates the folder if it is absent. Two calls in the same second produce the same
        // file name.
        dir.mkdirs();
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
        return Uri.fromFile(new File(dir, name));
    }
}
