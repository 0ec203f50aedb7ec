/*
 * Answers, freshly on each call, whether the device has a connected default network, as reported
 * by ConnectivityManager.
 */
package bravetor.mynamemeaning.parser;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionChecker {

    /**
     * @param context context used to reach the connectivity service
     * @return true when there is an active, connected network
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no default network getActiveNetworkInfo returns null, which gives false here rather
        // than an exception; a network that is still connecting also gives false.
        return info != null && info.isConnected();
    }
}
