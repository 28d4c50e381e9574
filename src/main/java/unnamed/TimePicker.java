/*
 * Attaches a DatePicker to the given root and reads or writes its date as text. pickerView must be
 * assigned before setDate or getTime.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import java.util.Locale;

/**
 * 放在 tools_timepicker 里的日期滚轮，读写 yyyy-MM-dd。
 */
public class TimePicker {

    final ViewGroup root;
    public DatePicker pickerView;

    public TimePicker(View root) {
        this.root = (ViewGroup) root;
    }

    /** month 从 0 起（Calendar.MONTH） */
    public void setDate(int year, int month, int day) {
        // The picker is added only while it has no parent, so repeated calls do not add it twice.
        if (pickerView.getParent() == null) {
            root.addView(pickerView);
        }
        pickerView.updateDate(year, month, day);
    }

    public String getTime() {
        // DatePicker months start at 0, hence the +1; e.g. month 2 and day 5 print as "-03-05".
        return String.format(Locale.CHINA, "%04d-%02d-%02d", pickerView.getYear(), pickerView.getMonth() + 1,
                pickerView.getDayOfMonth());
    }
}
