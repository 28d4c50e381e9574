package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.pelvitix.freelove.R;
import com.widget.HeadListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 城市索引列表查看适配器
 */
public class CityIndexAdapter extends ArrayAdapter<CityItem> implements
		AbsListView.OnScrollListener, SectionIndexer, HeadListView.PinnedHeaderListener {
	/** 展示列表项上下文 */
	private Context context;
	/** 城市条目集合 */
	private List<CityItem> items;
	/** 城市条目副本 */
	private List<CityItem> originalItems;
	/** 分组标题集合 */
	private List<String> sectionTitles;
	/** 分组起始位置集合 */
	private List<Integer> sectionPositions;
	/** 是否处于滚动到列表顶部 */
	private boolean atTop = true;
	/** 城市搜索过滤器 */
	private CityFilter filter;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            Activity上下文对象
	 * @param items
	 *            城市条目集合
	 */
	public CityIndexAdapter(Context context, ArrayList<CityItem> items) {
		// Resource id 0 is enough because getView inflates its own layout. ArrayAdapter keeps this
		// same list, so changes made to items change getCount and getItem.
		super(context, 0, items);
		this.context = context;
		this.items = items;
		// Snapshot of the full list, taken before any filtering, so that an empty query can bring
		// every city back.
		originalItems = new ArrayList<CityItem>();
		originalItems.addAll(items);
		// Sections are built here, from the list in the order it was passed, and again after each
		// filtering.
		buildSections();
	}

	/**
	 * Build the header positions and headers to later pass into the HeaderType
	 * method
	 */
	private void buildSections() {
		// A new section starts wherever firstLetter differs from the item before it, so the list
		// must already be grouped by letter or a letter shows up as several sections. For example,
		// letters A,A,B,C give titles [A,B,C] and positions [0,2,3]. An empty list gives no
		// sections.
		sectionTitles = new ArrayList<String>();
		sectionPositions = new ArrayList<Integer>();
		for (int i = 0; i < getCount(); i++) {
			if (i == 0) {
				sectionTitles.add(String.valueOf(getItem(i).firstLetter));
				sectionPositions.add(i);
			} else if (i != getCount()
					&& !getItem(i).firstLetter
							.equals(getItem(i - 1).firstLetter)) {
				sectionTitles.add(String.valueOf(getItem(i).firstLetter));
				// add this item's position
				sectionPositions.add(i);

			}
		}
	}

	/**
	 * Single item view
	 */
	class ViewHolder {
		/** 城市名称视图 */
		TextView nameView;
		/** 列表项图标视图 */
		ImageView iconView;
		/** 字母索引视图 */
		TextView indexView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_pubilsh_brand, null);
			holder = new ViewHolder();
			holder.indexView = (TextView) convertView
					.findViewById(R.id.tv_index);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.img_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CityItem item = getItem(position);
		holder.nameView.setText(item.name);
		// The letter label is shown only on the first row of each section. A recycled row hides
		// the label again for every other row.
		int section = getSectionForPosition(position);
		if (getPositionForSection(section) == position) {
			holder.indexView.setVisibility(View.VISIBLE);
			holder.indexView.setText(sectionTitles.get(section));
		} else {
			holder.indexView.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (view instanceof HeadListView) {
			// atTop is true only while row 0 is the first visible row. getHeaderType then returns
			// 0 so no pinned header is drawn.
			if (view.getFirstVisiblePosition() > 0) {
				atTop = false;
			} else {
				atTop = true;
			}
			((HeadListView) view).updateHeader(firstVisibleItem - 1);
		}
	}

	@Override
	public int getHeaderType(int position) {
		// Header types are 0 for none, 1 for a pinned header and 2 for the last row of a section,
		// where the next header pushes this one up.
		if (position < 0 || position >= getCount() || atTop) {
			// if the position is not in bounds or the list is at its top, don't show a header
			return 0;
		} else {
			// otherwise determine what type of header to return:
			// 2 for the last item of a section (header pushed up), 1 otherwise
			int section = getSectionForPosition(position) + 1;
			// This is the start of the next section. It is -1 after the last section, so rows in
			// the last section never get type 2.
			int i = getPositionForSection(section);
			if (i != -1 && position == i - 1) {
				return 2;
			} else {
				return 1;
			}
		}
	}

	@Override
	public void configureHeader(View header, int position, int alpha) {
		int sec = getSectionForPosition(position);
		// The title comes from the section that contains position.
		String titleString = (String) getSections()[sec];
		TextView txv = ((TextView) header.findViewById(R.id.tv_index));
		txv.setText(titleString);
	}

	@Override
	public Object[] getSections() {
		return sectionTitles.toArray();
	}

	@Override
	public int getPositionForSection(int section) {
		// A section outside the built range gives -1.
		if (section >= 0 && section < sectionPositions.size()) {
			return sectionPositions.get(section);
		}

		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		int section = -1;
		if (position >= 0 && position < getCount()) {
			// sectionPositions is ascending, so a binary search works on it. On a miss it returns
			// -(insertion point)-1, and -section-2 turns that into the section that starts before
			// position. For example, with [0,2,3] and position 1 the search returns -2, which maps
			// to section 0.
			section = Arrays.binarySearch(sectionPositions.toArray(), position);

			section = section < 0 ? -section - 2 : section;
		}

		return section;
	}

	/**
	 * 城市搜索过滤器
	 */
	class CityFilter extends Filter {
		/** 城市条目集合 */
		List<CityItem> items = null;

		/**
		 * 构造方法
		 * 
		 * @param items
		 *            城市条目集合
		 */
		public CityFilter(List<CityItem> items) {
			this.items = items;
		}

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults result = new FilterResults();
			// A null source list is treated as empty, so every non-empty query then matches
			// nothing.
			if (items == null) {
				items = new ArrayList<CityItem>();
			}
			// An empty query returns the snapshot, not the currently shown list.
			if (constraint == null || constraint.length() == 0) {
				result.values = originalItems;
				result.count = originalItems.size();
			} else {
				String value = constraint.toString();
				final int count = items.size();
				final List<CityItem> resultValues = new ArrayList<CityItem>();
				for (int i = 0; i < count; i++) {
					CityItem w = items.get(i);
					String name = w.pinyin;
					// Matching is done on the pinyin field and is case-sensitive.
					if (name.startsWith(value) || name.contains(value)) {
						resultValues.add(w);
					} else {
						String[] pinyins = name.split(" ");
						for (String pinyin : pinyins) {
							if (pinyin.startsWith(value)) {
								resultValues.add(w);
								break;
							}
						}
					}
				}
				result.values = resultValues;
				result.count = resultValues.size();
			}
			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// The filter searches the snapshot, so a later query sees every city again.
			CityIndexAdapter.this.items.clear();
			CityIndexAdapter.this.items.addAll((List<CityItem>) results.values);
			buildSections();
			// Zero matches invalidate the data set instead of only notifying a change.
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			// The filter is created once and searches the snapshot, which only the constructor
			// fills, so filtering on its worker thread never reads the shown list while it changes.
			filter = new CityFilter(originalItems);
		}
		return filter;
	}
}
