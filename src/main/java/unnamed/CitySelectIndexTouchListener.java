/*
 * Maps a touch on the letter side bar to a letter, jumps the city list to that letter's stored
 * position and shows the letter in an overlay. Views and the letter map come from
 * CitySelectActivity. Letters missing from the map only affect the bar colour.
 */
package unnamed;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.pelvitix.freelove.controller.home.CitySelectActivity;

/**
 * 城市索引面板触摸事件监听器
 */
public class CitySelectIndexTouchListener implements View.OnTouchListener {
    /** 选择城市Activity对象 */
    final CitySelectActivity activity;

    /**
     * 构造方法
     *
     * @param activity
     *            选择城市Activity对象
     */
    public CitySelectIndexTouchListener(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final float y = event.getY();
        // The touch height divided by one entry's height gives the slot. With entries 40 high,
        // y=130 gives 3.25, which truncates to 3. A y between -40 and 0 truncates to 0, so it
        // still picks the first letter.
        final int index = (int) (y / CitySelectActivity.getIndexItemHeight(activity));

        if (index > -1 && index < CitySelectActivity.getIndexLetters(activity).length) {
            // 当前字母索引
            String key = CitySelectActivity.getIndexLetters(activity)[index];
            if (CitySelectActivity.getLetterPositions(activity).containsKey(key)) {
                // 根据字母索引获取到相对应城市名称的位置
                int pos = (Integer) CitySelectActivity.getLetterPositions(activity).get(key);
                if (CitySelectActivity.getListView(activity).getHeaderViewsCount() > 0) {
                    // Cities sit after any header views, so the stored position is shifted by
                    // their count. Position 7 with one header scrolls to row 8.
                    CitySelectActivity.getListView(activity).setSelectionFromTop(pos + CitySelectActivity.getListView(activity).getHeaderViewsCount(), 0);
                } else {
                    CitySelectActivity.getListView(activity).setSelectionFromTop(pos, 0);
                }
                CitySelectActivity.getLetterOverlay(activity).setVisibility(View.VISIBLE);
                CitySelectActivity.getLetterOverlay(activity).setText(CitySelectActivity.getIndexLetters(activity)[index]);
            }

        }

        // Move events match no case here, so the overlay follows the finger until the up event
        // hides it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                CitySelectActivity.getSideBar(activity).setBackgroundColor(
                        Color.parseColor("#606060"));
                break;

            case MotionEvent.ACTION_UP:
                CitySelectActivity.getSideBar(activity).setBackgroundColor(
                        Color.parseColor("#00ffffff"));
                CitySelectActivity.getLetterOverlay(activity).setVisibility(View.GONE);
                break;
        }
        // Consuming the down event keeps the move and up events coming to this listener.
        return true;
    }
}
