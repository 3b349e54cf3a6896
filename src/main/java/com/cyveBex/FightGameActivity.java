/*
 * Cocos2d-x activity that loads the native game library and stores itself as the shared activity
 * in BTNativeInterface. Every overridden lifecycle callback is relayed to the static
 * BTNativeInterface method of the same name, each after the superclass call. It also builds the GL
 * surface view with its own EGL buffer configuration.
 */
package com.cyveBex;

import android.content.Intent;
import android.os.Bundle;

import com.cyveBex.jniSub.BTNativeInterface;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class FightGameActivity extends Cocos2dxActivity{
    static {
        // A static initializer runs once, when the class is first loaded and before onCreate or
        // any other instance code, so the library is present before anything in this activity
        // runs.
        System.loadLibrary("cocos2dcpp");
    }

    /*********************************
     Activity方法回调 从这里开始 到 下面***************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // This must come before BTNativeInterface.onCreate(), which reads this static field to
        // register the network receiver, hide the navigation bar and reach the platform
        // implementation; NativeInvoke, the vibrator and DeviceIdHelper also dereference it later.
        BTNativeInterface.activity = this; //将Cocos2dxActivity 类型的Activity保存到BTNativeInterface类中。

        BTNativeInterface.onCreate();  //SDK进初始化
    }

    @Override
    public void onResume() {
        super.onResume();
        BTNativeInterface.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        BTNativeInterface.onPause();
    }

    @Override
    public void onStart(){
        super.onStart();
        BTNativeInterface.onStart();
    }

    @Override
    public void onStop(){
        super.onStop();
        BTNativeInterface.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BTNativeInterface.onDestroy();
    }

    @Override
    public void onRestart(){
        super.onRestart();
        BTNativeInterface.onRestart();
    }

    @Override
    public void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        BTNativeInterface.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        BTNativeInterface.onActivityResult(requestCode, resultCode, data);
    }

    // When the window regains focus the navigation bar is hidden again.
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        BTNativeInterface.onWindowFocusChanged(hasFocus);
    }


    /*---------------------------------End of Activity Override Methods-------------------------------*/


    /************* Cocos 2dx java 端 的方法 从这里开始 到 下面***************************************/
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // The arguments are red, green, blue, alpha, depth and stencil bits: 5-6-5 RGB with no
        // alpha channel, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }
    /*************** END Cocos 2d JAVA  端方法********************************************/
}
