/*
 * Plain holder for one swipe menu item's background, width and icon, set through setters and read
 * back by getters.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单项：背景、宽度（像素）和图标
 */
public class SwipeMenuItem {

    final Context context;
    /**
     * Unset values stay at their defaults: a null background, zero width and zero icon.
     */
    Drawable background;
    int width;
    int icon;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public Drawable getBackground() {
        return background;
    }

    public int getWidth() {
        return width;
    }

    public int getIcon() {
        return icon;
    }
}
