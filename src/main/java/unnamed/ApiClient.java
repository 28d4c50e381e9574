package unnamed;

import com.loopj.android.http.AsyncHttpClient;

/**
 * 唯一的 HTTP 客户端；回调在发起请求的线程的 Looper 上执行。
 */
public class ApiClient {

    private static final ApiClient instance = new ApiClient();

    private final AsyncHttpClient client = new AsyncHttpClient();

    public static ApiClient getInstance() {
        return instance;
    }

    public <T> ApiRequest post(String url, FormParams params, ApiCallback<T> callback) {
        return new ApiRequest(client.post(url, params, callback));
    }

    /**
     * 带文件时以 multipart 发出，否则与 post 相同。
     */
    public <T> ApiRequest upload(String url, FormParams params, ApiCallback<T> callback) {
        return post(url, params, callback);
    }
}
