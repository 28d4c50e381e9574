/*
 * Caches the child views of one list row so each id is searched with findViewById only once. The
 * constructor stores the holder as the row's tag. The setters all resolve their view through
 * getView, so text, image and drawable updates reuse the cached lookup.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表行的控件缓存：按 id 查找一次，之后直接取。
 */
public class ViewHolder {

    final View convertView;
    private final SparseArray<View> views = new SparseArray<View>();

    ViewHolder(View convertView) {
        this.convertView = convertView;
        // The tag is set here, so any code that later reads this row's tag gets this holder back
        // together with its cache.
        convertView.setTag(this);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        // A null entry counts as a miss, so an id the row does not contain is searched again on
        // every call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked: the type the caller assigns to decides it, and a wrong type fails
        // with ClassCastException at the call site.
        return (V) view;
    }

    public void setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
    }

    /** 网络图片或本地文件 */
    public void setImage(int viewId, String url) {
        ImageLoader.getInstance().displayImage(url, (ImageView) getView(viewId));
    }

    public void setImageResource(int viewId, int drawableRes) {
        ImageView view = getView(viewId);
        view.setImageResource(drawableRes);
    }
}
