/*
 * Popup listing album folders. initViews attaches a DirAdapter over the supplied list, then
 * bindEvents attaches the click handler. Taps reach whatever OnDirSelectListener is set at the
 * time of the tap.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import com.pelvitix.freelove.R;

import java.util.List;

/**
 * 文件夹弹出器
 *
 */
public class DirPopupWindow extends BasePopupWindow<AlbumDir> {
    OnDirSelectListener listener;
    /**
     * Has no initializer because initViews assigns it during the superclass constructor; an
     * initializer would run afterwards and reset it.
     */
    private ListView listView;

    public DirPopupWindow(int width, int height, List<AlbumDir> dirs, View dirPopupView) {
        super(dirPopupView, width, height, true, dirs);
    }

    @Override
    protected void setArgs(Object... args) {

    }

    @Override
    public void initViews() {
        listView = (ListView) findView(R.id.id_list_dir);
        listView.setAdapter(new DirAdapter(this, context, items, R.layout.tools_album_item_pop));
    }

    public void setListener(OnDirSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindEvents() {
        listView.setOnItemClickListener(new DirItemClickListener(this));
    }

    @Override
    public void loadData() {

    }

    /**
     * 选择相册文件夹回调
     */
    public interface OnDirSelectListener {
        void onDirSelected(AlbumDir dir);
    }

}
