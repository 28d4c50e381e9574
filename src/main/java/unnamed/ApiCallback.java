/*
 * Turns each text reply of the HTTP library into one typed success call or one failure call. The
 * constructor captures the concrete subclass's type argument once. The status-code handler checks
 * the code field and passes the data field to convert, which recurses through list for list items
 * and page items. Server errors, bad JSON and conversion errors all reach onFailure with the raw
 * body.
 */
package unnamed;

import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 服务器回调基类：解析 {"code":"0","msg":"…","data":…}，把 data 转成子类声明的类型 T
 * （JSONObject、List&lt;String&gt;、List&lt;模型&gt;、PageResult&lt;模型&gt; 或模型）。
 * 成功时 onSuccess → onDataLoaded → onResponse 依次默认传递，子类只覆盖其中一个；
 * 其他 code 或无法解析的回答带原始 body 进 onFailure。
 */
public abstract class ApiCallback<T> extends TextHttpResponseHandler {

    private final Type type;

    public ApiCallback() {
        // The subclass must extend ApiCallback directly with a concrete type argument; for
        // example, new ApiCallback<JSONObject>() {} gives JSONObject and GoodsListCallback gives
        // PageResult<GoodsInfo>. A raw subclass fails this cast when it is constructed.
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    protected void onSuccess(T data) {
        onDataLoaded(data);
    }

    protected void onDataLoaded(T data) {
        onResponse(data);
    }

    protected void onResponse(T data) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        T data;
        try {
            JSONObject json = new JSONObject(responseString);
            // optString also turns a numeric 0 into "0", so both forms count as success.
            if (!"0".equals(json.optString("code"))) {
                onFailure(statusCode, headers, responseString, new Exception(json.optString("msg")));
                return;
            }
            data = (T) convert(type, json.opt("data"));
        } catch (Exception e) {
            onFailure(statusCode, headers, responseString, e);
            return;
        }
        // This call sits outside the try, so an exception thrown by a subclass handler is not
        // reported as a failed response.
        onSuccess(data);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Log.w("ApiCallback", statusCode + " " + responseString, throwable);
    }

    /**
     * BaseApi 在请求发出前失败时调用。
     */
    public void handleFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onFailure(statusCode, headers, responseString, throwable);
        onFinish();
    }

    /**
     * JSONObject 与 List 从不为 null；PageResult 与模型在没有 data 时为 null。
     */
    private Object convert(Type type, Object data) throws Exception {
        // For PageResult<GoodsInfo>, item is GoodsInfo and raw is PageResult; for a plain class
        // such as GoodsInfo, item is null and raw is the class itself.
        Type item = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : null;
        Type raw = item == null ? type : ((ParameterizedType) type).getRawType();
        if (raw == JSONObject.class) {
            return data instanceof JSONObject ? data : new JSONObject();
        }
        if (raw == List.class) {
            return list(item, data);
        }
        if (!(data instanceof JSONObject)) {
            return null;
        }
        JSONObject json = (JSONObject) data;
        if (raw == PageResult.class) {
            PageResult<Object> page = new PageResult<Object>();
            page.items = list(item, json.opt("Data"));
            page.total = json.optInt("Total");
            page.pageIndex = json.optInt("PageIndex");
            return page;
        }
        // Any other type must be a BaseParser with a no-argument constructor; otherwise the cast
        // or reflection error goes to onFailure.
        return ((BaseParser<?>) ((Class<?>) raw).getDeclaredConstructor().newInstance()).parseObject(json);
    }

    private List<Object> list(Type item, Object data) throws Exception {
        List<Object> list = new ArrayList<Object>();
        JSONArray array = data instanceof JSONArray ? (JSONArray) data : new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            list.add(item == String.class ? array.optString(i) : convert(item, array.opt(i)));
        }
        return list;
    }
}
