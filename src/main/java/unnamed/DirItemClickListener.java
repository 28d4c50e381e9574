/*
 * Passes the tapped folder to the popup's listener, taking it from popup.items at the row
 * position. The position matches because DirPopupWindow builds the list adapter on that same list.
 * With no listener set, the tap is ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class DirItemClickListener implements AdapterView.OnItemClickListener {
	final DirPopupWindow popup;

	DirItemClickListener(DirPopupWindow dirPopupWindow) {
		this.popup = dirPopupWindow;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (popup.listener != null) {
			popup.listener.onDirSelected(popup.items.get(position));
		}
	}
}
