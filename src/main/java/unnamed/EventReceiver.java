/*
 * Copies each broadcast's error code and event name into the activity's VPN state holders.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talderix.app.MainActivity;

/** Takes GameVpnService's events (com.talderix.app.vpn.EVENT) into the activity's VPN state. */
public final class EventReceiver extends BroadcastReceiver {
    public final MainActivity activity;

    public EventReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An absent extra yields null, so every broadcast overwrites both values and clears any
        // earlier error.
        activity.vpnError.setValue(intent.getStringExtra("error_code"));
        activity.vpnStatus.setValue(intent.getStringExtra("event"));
    }
}
