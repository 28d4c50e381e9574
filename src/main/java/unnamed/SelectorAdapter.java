/*
 * Binds the option rows of the selector screen. It checks the row that matches the activity's
 * default value and records that radio button as the current selection.
 */
package unnamed;

import android.content.Context;
import android.widget.RadioButton;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.publish.SelectorActivity;

import java.util.List;

public class SelectorAdapter extends BaseListAdapter<String>{

    final SelectorActivity activity;

    public SelectorAdapter(SelectorActivity activity, Context context, List<String> items, int resourceId) {
        super(context, items, resourceId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder helper, String item) {
        RadioButton rb = (RadioButton) helper.getView(R.id.rb_state);
        // The matching row is remembered so that a later tap can uncheck it. Every other row is
        // unchecked explicitly because row views are reused.
        if (SelectorActivity.getDefaultValue(activity).equals(item)) {
            SelectorActivity.setSelectedRadio(activity, rb);
            rb.setChecked(true);
        } else {
            rb.setChecked(false);
        }
        helper.setText(R.id.tv_title,item);
    }
}
