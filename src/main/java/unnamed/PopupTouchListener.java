/*
 * Dismisses its popup on a touch outside it and consumes that event; other touches return false so
 * the popup handles them normally.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
	final BasePopupWindow popup;

	PopupTouchListener(BasePopupWindow basePopupWindow) {
		this.popup = basePopupWindow;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			popup.dismiss();
			return true;
		}
		return false;
	}
}
