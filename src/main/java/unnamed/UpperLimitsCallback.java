/*
 * Applies the upper limits from the server to AppConfig right away and saves them under fixed keys
 * for later starts.
 */
package unnamed;

import com.pelvitix.freelove.controller.LoginActivity;

import org.json.JSONObject;

/**
 * 登录后取回的上限配置：存下来（App 启动时读入）并立即生效
 */
public class UpperLimitsCallback extends ApiCallback<JSONObject> {

    final LoginActivity activity;

    public UpperLimitsCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(JSONObject data) {
        // A missing key keeps the current value; e.g. an answer without LoveNumUpperLimit leaves
        // maxLoveNum unchanged, and that old value is saved again.
        AppConfig.maxLoveNum = data.optInt("LoveNumUpperLimit", AppConfig.maxLoveNum);
        AppConfig.maxDeliveryFee = data.optInt("ExpressFeeUpperLimit", AppConfig.maxDeliveryFee);
        SharedPrefsUtils.putInt(activity, "loveNumUpperLimit", AppConfig.maxLoveNum);
        SharedPrefsUtils.putInt(activity, "expressFeeUpperLimit", AppConfig.maxDeliveryFee);
    }
}
