/*
 * Opens the full-screen image viewer at the tapped image, with the fragment's whole URL list.
 */
package unnamed;

import android.view.View;

import com.pelvitix.freelove.controller.home.FashionDetailsViewPagerItemFragment;

public class FashionImageClickListener implements View.OnClickListener {

    final FashionDetailsViewPagerItemFragment fragment;

    public FashionImageClickListener(FashionDetailsViewPagerItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The index comes from the view's tag, so a missing tag or non-numeric text throws here.
        int position = Integer.parseInt(view.getTag().toString());
        Navigator.openImageWatcher(fragment.getActivity(), FashionDetailsViewPagerItemFragment.getImageUrls(fragment), position);
    }
}
