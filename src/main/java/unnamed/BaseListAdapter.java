/*
 * Base adapter for lists whose rows share one layout. getView inflates a new row or reuses a
 * recycled row through its ViewHolder tag, then hands the holder and the row's item to the
 * subclass's convert.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 单一布局列表的 Adapter 基类：子类在 convert 里绑定每一行。
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    final Context context;
    protected List<T> dataList;
    private final int itemLayoutId;

    public BaseListAdapter(Context context, List<T> dataList, int itemLayoutId) {
        this.context = context;
        this.dataList = dataList;
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when rows are inserted or removed.
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row must carry as its tag the ViewHolder created for it, or this cast fails.
        ViewHolder holder = convertView == null
                ? new ViewHolder(LayoutInflater.from(context).inflate(itemLayoutId, parent, false))
                : (ViewHolder) convertView.getTag();
        // getItem, not dataList: a subclass may add rows of its own (PublishActivity.ImageAdapter)
        convert(holder, (T) getItem(position));
        return holder.convertView;
    }

    public abstract void convert(ViewHolder holder, T item);
}
