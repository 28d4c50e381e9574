/*
 * Bottom bar listener that stores each checked tab id on the main screen, except the add button,
 * which is undone by checking the stored tab again.
 */
package unnamed;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.MainFragmentActivity;
import com.widget.FlowRadioGroup;

/**
 * 底部栏：记下选中的标签；发布不是标签，选回原来的标签
 */
public class BottomTabChangeListener implements FlowRadioGroup.OnCheckedChangeListener {

    final MainFragmentActivity activity;

    public BottomTabChangeListener(MainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(FlowRadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_add) {
            // This way the add button never becomes the stored tab.
            group.check(MainFragmentActivity.getCurrentTab(activity));
        } else {
            MainFragmentActivity.setCurrentTab(activity, checkedId);
        }
    }
}
