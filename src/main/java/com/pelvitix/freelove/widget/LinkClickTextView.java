/*
 * Text view that turns a touch into a text offset and, if a ClickableSpan lies there, runs that
 * span's click itself; any other touch returns false so the parent row can handle it.
 */
package com.pelvitix.freelove.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 列表行中的文本：点在链接上时打开链接，点在别处时交给列表行处理
 */
public class LinkClickTextView extends TextView {

	public LinkClickTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Layout layout = getLayout();
		if (getText() instanceof Spanned && layout != null) {
			// Converts the touch to layout coordinates by removing the padding and adding the
			// scroll, then finds the character offset under it.
			int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
			int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
			int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
			ClickableSpan[] links = ((Spanned) getText()).getSpans(offset, offset, ClickableSpan.class);
			if (links.length > 0) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					links[0].onClick(this);
				}
				// Returning true for every event over a link, including ACTION_DOWN, keeps the
				// gesture here so that ACTION_UP arrives and the click fires once.
				return true;
			}
		}
		return false;
	}
}
