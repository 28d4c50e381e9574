/*
 * Maps a touch on the letter side bar to a letter, scrolls the city list to that letter's stored
 * position and shows the letter in an overlay. All views and the letter map come from
 * ChooseCityActivity. A letter with no entry in the map changes nothing but the bar colour.
 */
package unnamed;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.pelvitix.freelove.controller.home.ChooseCityActivity;

/**
 * 城市索引面板触摸事件监听器
 */
public class ChooseCityIndexTouchListener implements View.OnTouchListener {
    /** 选择城市Activity对象 */
    final ChooseCityActivity activity;

    /**
     * 构造方法
     * 
     * @param activity
     *            选择城市Activity对象
     */
    public ChooseCityIndexTouchListener(ChooseCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float y = event.getY();
        // Dividing the touch height by one entry's height gives the slot. With entries 30 high,
        // y=95 gives 3.16, which truncates to 3. A y between -30 and 0 truncates to 0, so it still
        // picks the first letter.
        int index = (int) (y / ChooseCityActivity.getIndexItemHeight(activity));

        if (index > -1 && index < ChooseCityActivity.getIndexLetters(activity).length) {
            // 当前字母索引
            String key = ChooseCityActivity.getIndexLetters(activity)[index];
            if (ChooseCityActivity.getLetterPositions(activity).containsKey(key)) {
                // 根据字母索引获取到相对应城市名称的位置
                int pos = (Integer) ChooseCityActivity.getLetterPositions(activity).get(key);
                if (ChooseCityActivity.getListView(activity).getHeaderViewsCount() > 0) {
                    // Header views come before the cities, so the position is shifted by their
                    // count. Position 5 with one header scrolls to row 6.
                    ChooseCityActivity.getListView(activity).setSelectionFromTop(pos + ChooseCityActivity.getListView(activity).getHeaderViewsCount(), 0);
                } else {
                    ChooseCityActivity.getListView(activity).setSelectionFromTop(pos, 0);
                }
                ChooseCityActivity.getLetterOverlay(activity).setVisibility(View.VISIBLE);
                ChooseCityActivity.getLetterOverlay(activity).setText(ChooseCityActivity.getIndexLetters(activity)[index]);
            }

        }

        // Only down and up change the bar. Move events fall through, so the overlay keeps
        // following the finger until release.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ChooseCityActivity.getSideBar(activity).setBackgroundColor(
                        Color.parseColor("#606060"));
                break;

            case MotionEvent.ACTION_UP:
                ChooseCityActivity.getSideBar(activity).setBackgroundColor(
                        Color.parseColor("#00ffffff"));
                ChooseCityActivity.getLetterOverlay(activity).setVisibility(View.GONE);
                break;
        }
        // Returning true consumes the down event, so later move and up events keep coming here.
        return true;
    }
}
