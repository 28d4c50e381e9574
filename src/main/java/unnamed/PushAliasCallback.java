/*
 * Receives the result of setting the push alias and only logs the alias with its result code;
 * nothing else is done with the outcome.
 */
package unnamed;

import android.util.Log;

import com.pelvitix.freelove.controller.LoginActivity;

import java.util.Set;

import cn.jpush.android.api.TagAliasCallback;

/**
 * 推送别名（用户 id）的设置结果，0 为成功
 */
public class PushAliasCallback implements TagAliasCallback {

    final LoginActivity activity;

    public PushAliasCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        Log.i("PushAliasCallback", "alias " + alias + ": " + code);
    }
}
