/*
 * 统计 SDK 替身: 代替 Flurry 的 FlurryAgent (取不到)。记下收到的事件并打印出来。
 */
package com.flurry.android;

import java.util.Map;

public class FlurryAgent {
    public static void logEvent(String eventId, Map<String, String> parameters) {
        System.out.println("FlurryAgent.logEvent " + eventId + " " + parameters);
    }
}
