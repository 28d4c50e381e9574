package unnamed;

import android.view.View;

import com.pelvitix.freelove.controller.mine.OrderDetailActivity;

public class EmptyClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    public EmptyClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * A tap on the attached view has no effect.
     */
    @Override
    public void onClick(View v) {

    }

}
