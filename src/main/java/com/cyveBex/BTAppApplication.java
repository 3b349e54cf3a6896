/*
 * Application subclass that hands each of its four process-level callbacks (creation, base-context
 * attach, configuration change, termination) to a matching static hook in BTNativeInterface. Each
 * hook runs only after the superclass handler has returned.
 */
package com.cyveBex;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.cyveBex.jniSub.BTNativeInterface;

public class BTAppApplication extends Application {
    //当应用被创建
    @Override
    public void onCreate() {
        super.onCreate();
        BTNativeInterface.ApplicationOnCreate(this);
    }

    //当应用程序启动的时候执行回调。
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so this hook is the earliest point the process
        // reaches here; it receives both this Application and the raw base context.
        BTNativeInterface.ApplicationAttachBaseContext(this, base);
    }

    //配置改变时执行回调，比如横竖屏切换
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BTNativeInterface.ApplicationOnConfigurationChanged(this, newConfig);
    }

    //终止程序
    @Override
    public void onTerminate() {
        super.onTerminate();
        BTNativeInterface.ApplictionOnTerminate(this);
    }
}
