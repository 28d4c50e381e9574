package unnamed;

import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * 请求表单。
 */
public class FormParams extends RequestParams {

    public FormParams(Map<String, String> source) {
        super(source);
    }

    public FormParams(String key, String value) {
        super(key, value);
    }
}
