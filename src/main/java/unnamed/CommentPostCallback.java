/*
 * Reports the result of posting a comment: on success it shows a toast and reloads the comments
 * with refresh true; on an HTTP failure it runs the base handling and then shows a failure toast.
 */
package unnamed;

import com.pelvitix.freelove.controller.home.FashionDetailActivity;

import org.apache.http.Header;
import org.json.JSONObject;

public class CommentPostCallback extends ApiCallback<JSONObject> {

    final FashionDetailActivity activity;

    public CommentPostCallback(FashionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(JSONObject json) {
        ToastUtil.show("留言成功");
        FashionDetailActivity.reloadComments(activity, true);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString,
            Throwable throwable) {
        // super runs first, so the base callback's failure handling still happens before the
        // toast.
        super.onFailure(statusCode, headers, responseString, throwable);
        ToastUtil.show("留言失败");
    }

}
