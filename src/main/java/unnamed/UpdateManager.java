/*
 * Asks the server for version info and compares it with the installed versionCode. When the
 * server's number is higher, a dialog shows the change log, and its download button opens the
 * download URL through an ACTION_VIEW intent. One lazily created instance is shared.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

/**
 * 版本检查：服务器上的版本比安装的新时提示下载
 */
public class UpdateManager {

    private static UpdateManager instance;

    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public void checkUpdate(final Activity activity, FragmentManager fm, final boolean manual) {
        UserApi.checkVersion(new ApiCallback<VersionInfo>() {
            @Override
            protected void onSuccess(VersionInfo info) {
                // Only a strictly higher number prompts; e.g. installed 12 and server 13 show the
                // dialog, while 12 and 12 do nothing.
                if (info.newVersion > getVersionCode(activity)) {
                    showUpdateDialog(activity, info);
                }
            }
        });
    }

    private void showUpdateDialog(final Activity activity, final VersionInfo info) {
        TextView changeLog = new TextView(activity);
        changeLog.setText(info.changeLog);
        new DialogBuilder(activity).init().setTitle("发现新版本 " + info.versionName).setView(changeLog)
                .setNegativeButton("以后再说", null)
                .setPositiveButton("下载", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.downloadUrl)));
                    }
                }).show();
    }

    static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package reads as version 0, so any positive server version prompts.
            return 0;
        }
    }
}
