package unnamed;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;

public class BaseApi {

    /**
     * Smaller bodies go as one form post carrying cmd, c, v, sign and p.
     */
    protected static <T> ApiRequest send(String cmd, Map<String,Object> params, final ApiCallback<T> callback){
        SignedRequest request = new SignedRequest(cmd,params);

        // Long payloads put the signed params into the URL and send the body as form data
        if (request.isPayloadLarge()) {
            return ApiClient.getInstance().upload(request.toUrl(),request.toFormData(),callback);
        } else {
            return ApiClient.getInstance().post(AppConstants.SERVER_URL,new RequestParams(request.fullParams()),callback);
        }
    }

    /**
     * The image goes under "HeadImage"; a file that cannot be opened reports a failure with status
     * 0 to the callback and sends nothing.
     */
    protected static <T> ApiRequest sendWithFile(String cmd, Map<String,Object> params,File image, final ApiCallback<T> callback){
        SignedRequest request = new SignedRequest(cmd,params);
        RequestParams formData = request.toFormData();

        try {
            formData.put("HeadImage", image);
        } catch (FileNotFoundException e) {
            callback.handleFailure(0, null, null, new Throwable("file erroe"));
            e.printStackTrace();
            return null;
        }

        return ApiClient.getInstance().upload(request.toUrl(), formData, callback);
    }

    /**
     * Files are named Image-0, Image-1, … in list order. A file that cannot be opened is left out,
     * but its index is still used.
     */
    protected static <T> ApiRequest sendWithFiles(String cmd, Map<String, Object> params, List<File> files, final ApiCallback<T> callback) {
        SignedRequest request = new SignedRequest(cmd,params);
        RequestParams formData = request.toFormData();
        int i = 0;
        for (File file : files) {
            try {
                formData.put("Image-" + i, file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            i++;
        }

        return ApiClient.getInstance().upload(request.toUrl(),formData,callback);
    }

}
