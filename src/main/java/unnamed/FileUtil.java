/*
 * Deletes a file by path; a null path, a missing file or a failed delete gives false.
 */
package unnamed;

import java.io.File;

public class FileUtil {

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
