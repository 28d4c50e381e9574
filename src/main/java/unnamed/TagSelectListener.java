/*
 * Copies the tapped tag's name into the edit screen's input field, replacing any text already
 * there, so a suggested tag can be picked with one tap.
 */
package unnamed;

import com.pelvitix.freelove.controller.publish.EditActivity;
import com.widget.tagview.TagListView;
import com.widget.tagview.TagView;

/**
 * 点击标签时将标签名填入输入框
 */
public class TagSelectListener implements TagListView.OnTagClickListener {

    final EditActivity activity;

    public TagSelectListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(TagView tagView, TagItem tagItem) {
        EditActivity.getInputView(activity).setText(tagItem.getName());
    }
}
