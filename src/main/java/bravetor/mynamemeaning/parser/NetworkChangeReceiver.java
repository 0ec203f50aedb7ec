/*
 * Forwards every connectivity broadcast to the ShareActivity it was built with, so that screen can
 * decide whether to load its banner.
 */
package bravetor.mynamemeaning.parser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import bravetor.mynamemeaning.activity.ShareActivity;

/**
 * Registered by ShareActivity for CONNECTIVITY_ACTION. On each change the share screen it was
 * made with loads its banner ad when connected.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * Must be a ShareActivity, since onReceive casts it; any other context throws
     * ClassCastException on the first broadcast.
     */
    private Context context;

    public NetworkChangeReceiver(Context context) {
        this.context = context;
    }

    /**
     * The context passed in by the system and the intent are both ignored; only the stored
     * activity is used.
     */
    @Override
    public void onReceive(Context c, Intent intent) {
        ((ShareActivity) context).showAdIfConnected();
    }
}
