/*
 * Turns a command and its field map into a signed request. The constructor fills in the UserID and
 * Token defaults, serialises the fields into a JSON body, and signs it with the app constants. The
 * results are then read as plain params for a POST, or as URL params plus a form part "p" for
 * uploads. BaseApi picks between the two with isPayloadLarge.
 */
package unnamed;

import android.text.TextUtils;

import com.pelvitix.freelove.App;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignedRequest {

    String client = "" + AppConstants.CLIENT;
    String version = "" + AppConstants.VERSION;
    String signKey = AppConstants.SIGN_KEY;

    Map<String, Object> params;
    String cmd;

    String body;
    String sign;

    public SignedRequest(String cmd, Map<String, Object> map) {
        this.cmd = cmd;
        this.params = map;
        prepare();
    }

    void prepare() {
        // Defaults are added before serialising, so UserID and Token are part of the signed body.
        this.params = withDefaults(params);

        Iterator<String> keys = params.keySet().iterator();
        JSONObject json = new JSONObject();

        while (keys.hasNext()){
            String key = keys.next();
            Object value = params.get(key);
            try {
                // A value that JSONObject rejects, such as a NaN double, is logged and left out,
                // and the sign then covers the body without it.
                json.put(key,value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        body = json.toString();

        // The sign covers client, command, body, version and key in this fixed order. Changing any
        // one of them changes the sign.
        String signSource = client + cmd + body + version + signKey;
        sign = HashUtil.digest(signSource).toUpperCase(Locale.CHINA);
    }


    public Map<String, String> baseParams() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("cmd", cmd);
        map.put("c", client);
        map.put("v", version);
        map.put("sign",sign);
        return map;
    }

    public Map<String, String> fullParams() {
        Map<String, String> map = baseParams();
        // fullParams is baseParams plus the body under "p". Uploads send only baseParams in the
        // URL and carry "p" as form data.
        map.put("p", body);
        return map;
    }

    public boolean isPayloadLarge() {
        // Counts characters, so a body of 500 characters or more goes by upload.
        return body.length() >=500;
    }

    public String toUrl() {
        String url = AppConstants.SERVER_URL;
        Map<String,String> map = baseParams();
        Iterator<String> keys = map.keySet().iterator();

        while (keys.hasNext()){
            String key = keys.next();
            String value = map.get(key);
            // Checked on each pass: the first key gets "?" unless SERVER_URL already has a query,
            // and every later key gets "&".
            String separator = (url.contains("?") ? "&" : "?");
            url = url + separator + key + "=" + value;
        }
        return url;
    }

    RequestParams toFormData() {
        return new RequestParams("p", body);
    }

    private Map<String,Object> withDefaults(Map<String,Object> map){
        if (map==null){
            map = new HashMap<String, Object>();
        }

        // Keys are added only when absent, so a caller's own UserID or Token is kept. A non-null
        // map is changed in place.
        if (!map.containsKey("UserID")){
            // Without a stored user ID the request sends "0", and without a token it sends an
            // empty string.
            map.put("UserID",TextUtils.isEmpty(App.userId) ? "0":App.userId);
        }
        if (!map.containsKey("Token")){
            map.put("Token",TextUtils.isEmpty(App.token)?"":App.token);
        }
        return map;
    }

}
