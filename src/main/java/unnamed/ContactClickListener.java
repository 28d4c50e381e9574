/*
 * Handles the detail screen's contact action and uses the goods' userId as the profile to open.
 */
package unnamed;

import android.view.View;

import com.pelvitix.freelove.controller.home.FashionDetailActivity;

/**
 * Opens the seller's profile only when Navigator.checkLogin returns true.
 */
public class ContactClickListener implements View.OnClickListener {

    final FashionDetailActivity activity;

    public ContactClickListener(FashionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When checkLogin returns false, this listener does nothing further.
        if (Navigator.checkLogin(activity)) {
            Navigator.openUserCenter(activity, FashionDetailActivity.getGoods(activity).userId);
        }
    }
}
