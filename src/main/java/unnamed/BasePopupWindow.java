/*
 * Base for popups that close on an outside tap. The longest constructor stores the view and items,
 * passes any extra args to setArgs and sets up touch handling. It then calls initViews, bindEvents
 * and loadData in that order, all before the subclass constructor body runs.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

/**
 * 点击外部即关闭的popupWindow基类
 * 
 * <br>
 */
public abstract class BasePopupWindow<T> extends PopupWindow {
	protected View contentView;
	protected List<T> items;
	protected Context context;

	public BasePopupWindow(View contentView, int width, int height, boolean focusable) {
		this(contentView, width, height, focusable, null);
	}

	public BasePopupWindow(View contentView, int width, int height, boolean focusable, List<T> items) {
		this(contentView, width, height, focusable, items, new Object[0]);
	}

	@SuppressWarnings({ "deprecation", "unchecked" })
	public BasePopupWindow(View contentView, int width, int height, boolean focusable, List<T> items, Object... args) {
		super(contentView, width, height, focusable);
		this.contentView = contentView;
		this.context = contentView.getContext();

		if (items != null) {
			this.items = items;
		}

		// The shorter constructors pass an empty array, so setArgs runs only when a caller
		// supplies arguments to this constructor directly.
		if (args != null && args.length > 0) {
			setArgs(args);
		}

		setBackgroundDrawable(new BitmapDrawable());
		setTouchable(true);
		setOutsideTouchable(true);

		// 设置popupWindow点击空白，Dismiss...
		setTouchInterceptor(new PopupTouchListener(this));

		// These run during super construction. Subclass field initializers run afterwards and
		// would overwrite anything set here, so fields that initViews assigns must have no
		// initializer.
		initViews();
		bindEvents();
		loadData();
	}

	protected abstract void setArgs(Object... args);

	public abstract void initViews();

	public abstract void bindEvents();

	public abstract void loadData();

	public View findView(int id) {
		return contentView.findViewById(id);
	}

	protected static int dpToPx(Context context, int dp) {
		// Rounds to the nearest pixel: density 1.5 and 5 dp give 7.5 + 0.5 = 8.
		return (int) ((context.getResources().getDisplayMetrics().density * dp) + 0.5f);
	}

}
