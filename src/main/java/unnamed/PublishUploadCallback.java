/*
 * Handles one batch of the image upload during publishing. Each reply raises the form's attempt
 * count; when the server returns as many URLs as paths were sent, every uploaded path moves from
 * imagePaths to backupImages and its URL is saved in order. Either way control then goes to
 * uploadNextImagesFor to continue the publish. Compressed temp files are deleted when the request
 * finishes, and a failure hides the progress dialog.
 */
package unnamed;

import com.pelvitix.freelove.controller.publish.PublishActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class PublishUploadCallback extends ApiCallback<List<String>> {

    final PublishActivity activity;
    /**
     * Read only for its size, the number of images sent in this batch.
     */
    final List pendingPaths;
    /**
     * Paths of local compressed copies made for this upload, deleted in onFinish.
     */
    final ArrayList tempFiles;

    public PublishUploadCallback(PublishActivity activity, List pendingPaths, ArrayList tempFiles) {
        this.activity = activity;
        this.pendingPaths = pendingPaths;
        this.tempFiles = tempFiles;
    }

    @Override
    protected void onSuccess(List<String> urls) {
        //上传尝试次数递增
        PublishActivity.getForm(activity).uploadAttempts++;

        //处理服务器返回的图片路径
        if (urls != null) {
            int count = urls.size();
            int needCount = pendingPaths.size();
            // A partial reply is ignored as a whole: with 3 paths sent and 2 URLs back, nothing
            // moves and all 3 stay pending for the next step.
            if (count == needCount) {
                //将已经上传成功的路径从待上传列表中移除
                for (int i = 0; i < count; i++) {
                    // The i-th URL is paired with the i-th entry of uploadBatch, so URLs must come
                    // back in the order the files were sent.
                    String imagePath = PublishActivity.getForm(activity).uploadBatch.get(i);
                    PublishActivity.getForm(activity).backupImages.add(imagePath);
                    PublishActivity.getForm(activity).imagePaths.remove(imagePath);
                    PublishActivity.getForm(activity).uploadedUrls.add(urls.get(i));
                }
            }
        }

        //继续后面的好物发布
        PublishActivity.uploadNextImagesFor(activity);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        //上传完再清除本地压缩缓存文件（开始时删会让上传读不到文件）
        if (tempFiles != null && tempFiles.size() > 0) {
            for (Object filePath : tempFiles) {
                FileUtil.deleteFile((String) filePath);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        //隐藏对话框
        if (PublishActivity.getProgressDialog(activity) != null) {
            PublishActivity.getProgressDialog(activity).dismiss();
        }
    }
}
