/*
 * Reports the active network's ConnectivityManager type, or -1 when there is none or it isn't
 * connected.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /** ConnectivityManager.TYPE_*（WIFI 为 1），无网络时 -1 */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Checking isConnected keeps a network that is still connecting from being reported as
        // usable.
        return info == null || !info.isConnected() ? -1 : info.getType();
    }
}
