/*
 * Builds a new DatePicker for the given activity on each call, with its calendar view turned off.
 */
package unnamed;

import android.app.Activity;
import android.widget.DatePicker;

/**
 * 生日选择用的年月日滚轮（不显示日历）。
 */
public class TimePickerHelper {

    private final Activity activity;

    public TimePickerHelper(Activity activity) {
        this.activity = activity;
    }

    public DatePicker createPickerView() {
        DatePicker picker = new DatePicker(activity);
        picker.setCalendarViewShown(false);
        return picker;
    }
}
