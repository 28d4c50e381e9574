/*
 * Filters directory listings. A regular file passes only with a lowercase .jpg, .png or .jpeg
 * ending. Any other entry passes unless its name is hidden.
 */
package unnamed;

import com.pelvitix.freelove.tools.album.AlbumActivity;

import java.io.File;
import java.io.FilenameFilter;

public class ImageFileFilter implements FilenameFilter {

    final AlbumActivity activity;

    public ImageFileFilter(AlbumActivity albumActivity) {
        super();
        this.activity = albumActivity;
    }

    @Override
    public boolean accept(File dir, String filename) {
        // A file must be an image; a folder is accepted unless it is hidden.
        if (new File(dir, filename).isFile()) {
            if (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg")) {
                return true;
            }
            return false;
        } else {
            // Anything that is not a regular file reaches here, including an entry that no longer
            // exists.
            return !filename.startsWith(".");
        }
    }

}
