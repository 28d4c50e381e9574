/*
 * Holds the one AsyncHttpClient that every API call goes through and hands out an ApiRequest
 * handle for each request.
 */
package unnamed;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * 唯一的 HTTP 客户端；回调在发起请求的线程的 Looper 上执行。
 */
public class ApiClient {

    /**
     * Created eagerly when the class loads; every caller shares this one client and its settings.
     */
    private static final ApiClient instance = new ApiClient();

    private final AsyncHttpClient client = new AsyncHttpClient() {
        // 每个请求用自己的 context：共用一个时，并发的请求会读到别的请求已释放的连接（Connection has been shut down）
        @Override
        protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
                String contentType, ResponseHandlerInterface responseHandler, Context context) {
            // Wrapping the shared context as parent keeps attributes that a request sets on its
            // own child context, while reads still fall back to the shared one.
            return super.sendRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
        }
    };

    public static ApiClient getInstance() {
        return instance;
    }

    public <T> ApiRequest post(String url, RequestParams params, ApiCallback<T> callback) {
        return new ApiRequest(client.post(url, params, callback));
    }

    /**
     * 带文件时以 multipart 发出，否则与 post 相同。
     */
    public <T> ApiRequest upload(String url, RequestParams params, ApiCallback<T> callback) {
        // RequestParams itself chooses multipart encoding when it holds files, so no separate path
        // is needed here.
        return post(url, params, callback);
    }
}
