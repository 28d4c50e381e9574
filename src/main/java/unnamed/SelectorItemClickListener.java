/*
 * Handles a tap on a selector option. It moves the check mark to the tapped row and returns that
 * option's text to the caller as the activity result. It then closes the screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.publish.SelectorActivity;

public class SelectorItemClickListener implements AdapterView.OnItemClickListener{

    final SelectorActivity activity;

    public SelectorItemClickListener(SelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Unchecks the previously selected radio, if there is one, before the tapped row is
        // checked and stored as the new selection.
        if (SelectorActivity.getSelectedRadio(activity)!= null) {
            SelectorActivity.getSelectedRadio(activity).setChecked(false);
        }
        RadioButton rb = (RadioButton) view.findViewById(R.id.rb_state);
        rb.setChecked(true);
        SelectorActivity.setSelectedRadio(activity, rb);
        // The text comes from the options list at the unshifted position, not from the row's view.
        // It is returned under the extra "content" with RESULT_OK before the screen closes.
        String content = (String) SelectorActivity.getOptions(activity).get(position);
        Intent intent = new Intent();
        intent.putExtra("content",content);
        activity.setResult(Activity.RESULT_OK,intent);
        activity.finish();
    }
}
