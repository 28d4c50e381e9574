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
        // Tests dir, the containing folder, not the entry itself; for a folder it accepts every
        // name unless the folder is hidden.
        if (dir.isFile()) {
            if (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg")) {
                return true;
            }
            return false;
        } else {
            return !dir.getName().startsWith(".");
        }
    }

}
