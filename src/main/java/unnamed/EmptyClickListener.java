/*
 * Click listener that ignores every click. Its stored activity is never read, so attaching it
 * gives a view a click handler with no effect.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public class EmptyClickListener implements View.OnClickListener {

    final Activity activity;

    public EmptyClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }

}
