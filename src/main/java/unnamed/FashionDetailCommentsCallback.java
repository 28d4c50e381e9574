/*
 * Loads a page of comments for the detail screen. A refresh clears the shared comment list before
 * appending, while a non-refresh appends the next page; the adapter is notified either way.
 * onFinish ends the pull-refresh animation and hides the progress bar.
 */
package unnamed;

import android.view.View;

import com.pelvitix.freelove.controller.home.FashionDetailActivity;

public class FashionDetailCommentsCallback extends ApiCallback<PageResult<CommentItem>> {

    final FashionDetailActivity activity;
    final boolean refresh;

    public FashionDetailCommentsCallback(FashionDetailActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    protected void onSuccess(PageResult<CommentItem> page) {
        // A null page leaves the comment list and adapter untouched.
        if (page != null) {
            if (refresh) {
                FashionDetailActivity.getComments(activity).clear();
            }
            FashionDetailActivity.getComments(activity).addAll(page.items);
            FashionDetailActivity.getCommentAdapter(activity).notifyDataSetChanged();
            // Only a refresh that returned comments jumps to the top, so appending a later page
            // keeps the scroll position.
            if (refresh && !FashionDetailActivity.getComments(activity).isEmpty()) {
                FashionDetailActivity.getRefreshList(activity).getRefreshableView().setSelection(0);
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Each indicator is checked before it is reset, so an idle list or an already hidden
        // spinner is left as it is.
        if (FashionDetailActivity.getRefreshList(activity).isRefreshing()) {
            FashionDetailActivity.getRefreshList(activity).onRefreshComplete();
        }
        if (FashionDetailActivity.getProgressBar(activity).getVisibility() == View.VISIBLE) {
            FashionDetailActivity.getProgressBar(activity).setVisibility(View.GONE);
        }
    }
}
