/*
 * Filename filter that accepts names ending in .jpg, .png or .jpeg, for counting the images in a
 * folder; the directory argument is ignored.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 只接受图片文件名，用来数文件夹里的图片
 */
public class AlbumFileFilter implements FilenameFilter {

    final AlbumLoader loader;

    public AlbumFileFilter(AlbumLoader loader) {
        this.loader = loader;
    }

    @Override
    public boolean accept(File dir, String filename) {
        return filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg");
    }
}
