/*
 * Holds one process-wide BTPlatformImpl, and the synchronized getter keeps two concurrent first
 * calls from each building their own instance.
 */
package com.cyveBex.jniSub.platform;

public class BTPlatformFactory {
    private static BTPlatformImpl platformImpl;

    //第一次调用时创建平台实现, 之后都返回同一个
    public static synchronized BTPlatformImpl getPlatformImpl() {
        if (platformImpl == null) {
            platformImpl = new BTPlatformImpl();
        }
        return platformImpl;
    }
}
