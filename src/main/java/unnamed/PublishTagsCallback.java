/*
 * Turns the landmark names from the server into tag items and makes the first one the default: it
 * is marked selected and its name becomes the form's landmark. A null or empty result leaves the
 * form unchanged.
 */
package unnamed;

import com.pelvitix.freelove.controller.publish.PublishActivity;

import java.util.ArrayList;
import java.util.List;

public class PublishTagsCallback extends ApiCallback<List<String>> {

    final PublishActivity activity;

    public PublishTagsCallback(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(List<String> resultList) {
        if (resultList != null) {
            //这里将后台返回的标记转换为TagView可用的TagItem
            List<TagItem> tagItems = new ArrayList<>();
            for (String landmark : resultList) {
                TagItem tagItem = new TagItem();
                tagItem.setName(landmark);
                tagItems.add(tagItem);
            }

            //默认选中第一个标签
            if (tagItems.size() < 1) {
                return;
            }
            tagItems.get(0).setSelected(true);
            PublishActivity.getForm(activity).landmark = tagItems.get(0).getName();
        }

    }
}
