/*
 * Relays each connectivity broadcast to the game as a "networkStatusChanged" call whose argument
 * is the text of checkNet's result for the receiving context.
 */
package com.cyveBex.jniSub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BTNetworkStatusChangeReceiver extends BroadcastReceiver {
    //网络状态改变时, 把是否已连接wifi告诉游戏
    @Override
    public void onReceive(Context context, Intent intent) {
        BTNativeInterface.CallCInMainThread("networkStatusChanged", String.valueOf(BTNativeInterface.checkNet(context)));
    }
}
