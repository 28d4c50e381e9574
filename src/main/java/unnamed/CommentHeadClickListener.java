/*
 * Handles a click on a comment row's avatar by opening the comment author's user center, using the
 * adapter's activity as the launch context.
 */
package unnamed;

import android.view.View;

class CommentHeadClickListener implements View.OnClickListener {

    final CommentAdapter owner;
    final long userId;

    CommentHeadClickListener(CommentAdapter owner, long userId) {
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        Navigator.openUserCenter(owner.activity, userId);
    }
}
