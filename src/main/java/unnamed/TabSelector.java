/*
 * Shows one panel at a time inside a drop-down popup under the anchor button. current holds the
 * open panel's index, or -1 when none is open. unselect is the only place that reports a tab as
 * unselected.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import java.util.List;

/**
 * 标题栏下拉的筛选面板：selectTab(i) 打开第 i 个面板，再选同一个则收起；
 * 打开、切换和收起都通知 OnTabSelectedListener。
 */
public class TabSelector {

    public interface OnTabSelectedListener {
        void onTabSelected(int position);

        void onTabUnselected(int position);
    }

    private final ToggleButton anchor;
    private final FrameLayout content;
    private final PopupWindow popup;
    private List<View> panels;
    private OnTabSelectedListener listener;
    private int current = -1;

    public TabSelector(Context context, ToggleButton anchor) {
        this.anchor = anchor;
        content = new FrameLayout(context);
        popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup gets a half-transparent black background, is focusable, and closes on outside
        // touches.
        popup.setBackgroundDrawable(new ColorDrawable(0x80000000));
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closing by an outside touch or the back key also reports the open tab as
                // unselected.
                unselect();
            }
        });
    }

    public void setPanels(List<View> panels) {
        this.panels = panels;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void selectTab(int index) {
        // Tapping the open tab closes the popup. Tapping another tab swaps the content inside the
        // popup that is already showing.
        if (index == current && popup.isShowing()) {
            dismiss();
            return;
        }
        // The previous tab is reported before the new one, e.g. switching from 0 to 2 gives
        // onTabUnselected(0) then onTabSelected(2).
        unselect();
        content.removeAllViews();
        content.addView(panels.get(index));
        current = index;
        if (!popup.isShowing()) {
            popup.showAsDropDown(anchor);
        }
        if (listener != null) {
            listener.onTabSelected(index);
        }
    }

    public void dismiss() {
        popup.dismiss();
        // If the popup was showing, its dismiss listener has already run unselect and set current
        // to -1, so this call reports nothing a second time.
        unselect();
    }

    private void unselect() {
        if (current >= 0 && listener != null) {
            listener.onTabUnselected(current);
        }
        current = -1;
    }
}
