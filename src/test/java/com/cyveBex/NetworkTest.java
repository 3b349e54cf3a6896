/*
 * Checks that a connectivity broadcast makes the registered BTNetworkStatusChangeReceiver tell the
 * game whether Wi-Fi is connected, by switching the Wi-Fi NetworkInfo of a shadowed
 * ConnectivityManager between connected and disconnected.
 */
package com.cyveBex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

public class NetworkTest extends LaunchedApp {

    /**
     * Sets the Wi-Fi state, clears earlier output, sends the broadcast, and idles the main looper
     * so the receiver runs before the output is read. It returns only what this broadcast printed.
     */
    private String changeTo(NetworkInfo.State state) {
        Context context = controller.get();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state));
        printed();
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        return printed();
    }

    @Test
    public void networkChangeTellsTheGameWhetherWifiIsConnected() {
        assertTrue(changeTo(NetworkInfo.State.CONNECTED).contains("CallC networkStatusChanged true"));
        assertTrue(changeTo(NetworkInfo.State.DISCONNECTED).contains("CallC networkStatusChanged false"));
    }
}
