/*
 * 引擎替身: 代替 cocos2d-x 引擎的 Cocos2dxActivity。
 * 启动时用 onCreateView() 做出 GL 视图并显示; runOnGLThread 直接运行 (这里没有 GL 线程)。
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateView());
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
