/*
 * Orders AlbumDir entries by image count, largest first; equal counts compare as 0.
 */
package unnamed;

import java.util.Comparator;

 class DirComparator implements Comparator {

    final AlbumLoader loader;

    DirComparator(AlbumLoader loader) {
        super();
        this.loader = loader;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareDirs((AlbumDir) lhs, (AlbumDir) rhs);
    }

    public int compareDirs(AlbumDir lhs, AlbumDir rhs) {
        // compare(3 images, 7 images) returns 1, placing the 7-image folder ahead.
        if (lhs.getCount() < rhs.getCount()) {
            return 1;
        } else if (lhs.getCount() == rhs.getCount()) {
            return 0;
        } else {
            return -1;
        }
    }
}
