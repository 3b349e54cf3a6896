/*
 * Bridges Java and the native Cocos2d-x side. NativeInvoke takes a command name and a parameter
 * string, splits the parameter on PARAM_SPLIT, and dispatches to device queries, URL opening,
 * directory creation, vibration or the platform implementation from BTPlatformFactory; it returns
 * a string result, or "" when there is none. The static activity field, assigned by
 * FightGameActivity before it forwards onCreate, is dereferenced by many methods, so they must not
 * run before it is set. The lifecycle hooks register and unregister a connectivity receiver, pass
 * resume and pause to IronSource, and keep the navigation bar hidden. CallCInMainThread sends
 * calls back into native code on the GL thread.
 */
package com.cyveBex.jniSub;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;

import com.cyveBex.jniSub.platform.BTPlatformFactory;
import com.ironsource.mediationsdk.IronSource;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;

public class BTNativeInterface {

    public static final String DEBUG_TAG = "cocos2d-x debug info";

    /*
    这个是用于分割cocos2d-x 直接调用java 的方法的参数
     */
    public static final String PARAM_SPLIT = "fuck";
    /**
     * Null until FightGameActivity.onCreate assigns it. Calls that arrive earlier throw
     * NullPointerException; inside NativeInvoke this is caught and "" is returned.
     */
    public static Cocos2dxActivity activity;


    /**
     * Picks a branch by exact functionName match. Only GetSystemInfo and MKDir return a value;
     * every other command, any unknown name and any thrown exception yield "". Because param is
     * split before dispatch, a null param makes every command print a stack trace and return "".
     */
    public static String NativeInvoke(String functionName, String param)
    {

        try{

            // split drops trailing empty strings. An empty param gives {""}, but a param made only
            // of separators gives an empty array; paramList[0] then throws, and the catch turns
            // that into "".
            String[] paramList = param.split(PARAM_SPLIT);

            Log.v(DEBUG_TAG, "native invoked, method:"+functionName+",param:"+param);
            if(functionName.equals("GetSystemInfo"))
            {
                // device_id is delegated to DeviceIdHelper, which caches the first id it obtains,
                // and version_name comes from the package manager. Any other key falls through to
                // "".
                String key = paramList[0];
                if(key.equals("device_id")){

                    //获取用户唯一编码请调用DeviceIdHelper中的GetDeviceId()方法
                    return DeviceIdHelper.GetDeviceId();

                }else if(key.equals("version_name"))
                {   return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                }
            }
            else if(functionName.equals("OpenUrl"))
            {
                // OpenUrl uses the whole unsplit param as the URI. If no activity can handle the
                // intent, startActivity throws and the catch returns "".
                Uri uri = Uri.parse(param);
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                activity.startActivity(intent);

            }
            else if(functionName.equals("MKDir"))
            {
                // MKDir also uses the whole param. It returns "true" when the path already exists;
                // otherwise it returns the result of mkdirs as "true" or "false".
                File file = new File(param);
                Log.d(DEBUG_TAG,"mkdir for path:"+param);
                if(!file.exists()){
                    return String.valueOf(file.mkdirs());
                }
                else
                    return "true";
            }
            else if(functionName.equals("shareToWeChat")
                    || functionName.equals("isWXInstalled"))
            {
                //分享到微信，暂不处理
            }
            else if(functionName.equals("platformLogin"))
            {
                //登录，如无特别需求，这里可以不需要修改
                BTPlatformFactory.getPlatformImpl().login();
            }
            else if(functionName.equals("buyGoodsWithWX"))
            {
                //三方微信支付，这个可以用于填充自己需要的代码。
                BTPlatformFactory.getPlatformImpl().buyGoodsWithWX(paramList);
            }
            else if(functionName.equals("buyGoodsWithAlipay"))
            {
                //支付宝支付，如无特别需求，这里可以不需要修改
                BTPlatformFactory.getPlatformImpl().buyGoodsWithAlipay(paramList);
            }
            else if(functionName.equals("sysTermVibrate")){
                //震动0.6s
                getVibrator().vibrate(600);
            }else if(functionName.equals("vibrateShot")){
                //震动0.02s
                getVibrator().vibrate(20);
            }else if(functionName.equals("showRewardAds")){
                //视频广告
                BTPlatformFactory.getPlatformImpl().showRewardAds(paramList[0]);
            }else if(functionName.equals("showInterstitialAds")){
                //插屏广告
                BTPlatformFactory.getPlatformImpl().showInterstitialAds();
            }else if(functionName.equals("flurryRecord")){
                BTPlatformFactory.getPlatformImpl().flurryRecord(paramList);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // Reached by every command without its own return and after any caught exception, so
        // native callers cannot tell a failure apart from a command that simply has no result.
        return "";
    }



    private static Vibrator sVibrator;
    /**
     * Fetches the vibrator service on the first vibration command and reuses it afterwards;
     * activity must already be set.
     */
    private static Vibrator getVibrator(){
        if(sVibrator==null){
            sVibrator = (Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE);
        }
        return sVibrator;
    }

    /**
     * A native method. Calling it throws UnsatisfiedLinkError unless loaded native code provides
     * it. Its only caller here is CallCInMainThread.
     */
    public static native String CallC(String functionName, String param);


    /*************************************End of Native Methods*************************************/

    private static String buildTransaction(final String identifier) {
        return (identifier == null) ? String.valueOf(System
                .currentTimeMillis()) : identifier
                + String.valueOf(System.currentTimeMillis());
    }

    /**
     * Upper-cases only the first character and leaves the rest unchanged; null or empty input
     * gives "". For example, "login" becomes "Login", and "Login" is returned as is.
     */
    public static String capitalize(String s) {
        if (s == null || s.length() == 0)
            return "";
        char first = s.charAt(0);
        if (Character.isUpperCase(first))
            return s;
        else
            return Character.toUpperCase(first) + s.substring(1);
    }

    /**
     * onCreate creates and registers this receiver, and onDestroy unregisters the same instance,
     * so onDestroy relies on onCreate having run first.
     */
    private static BTNetworkStatusChangeReceiver netWorkStateReceiver;
    /**
     * Returns true only when some network from getAllNetworkInfo is both CONNECTED and TYPE_WIFI.
     * A connected mobile network alone gives false, as do a missing service and any exception.
     */
    public static boolean checkNet(Context context) { //判断是否已连接wifi
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
                if(networkInfos!=null){
                    for(int i = 0; i < networkInfos.length; i++){
                        if(networkInfos[i].getState()==NetworkInfo.State.CONNECTED  //判断是否处于连接状态
                                && networkInfos[i].getType() == ConnectivityManager.TYPE_WIFI){
                            return true;
                        }
                    }
                }
            }


        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Returns the external storage root with a trailing slash, or the literal "no sd card" when
     * storage is not mounted. DeviceIdHelper compares against that exact literal, so the two must
     * change together.
     */
    public static String GetSDCard(){
        String sdStatus = Environment.getExternalStorageState();
        if(!sdStatus.equals(Environment.MEDIA_MOUNTED))  // 检测sd是否可用
        {
            return "no sd card";
        }
        return Environment.getExternalStorageDirectory().toString()+"/";
    }

    public static void CallCInMainThread(final String methodFinal,final String paramFinal){

        // runOnGLThread queues the runnable on the Cocos2d-x render thread, so CallC runs there
        // later and its return value is discarded.
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d(DEBUG_TAG,"run in main thread");
                CallC(methodFinal,paramFinal);
            }
        });
    }

    /*****************
     * Get parameter from AndroidManifest meta-data
     **********************************/
    public static String GetMetaData(Activity ctx, String key){


        ApplicationInfo appInfo = null;
        try {
            appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appInfo != null) {
            return appInfo.metaData.getString(key);
        } else {
            return null;
        }
    }

    /*********************************
     Activity方法回调 从这里开始 到 下面***************************************/
    public static void onCreate(){

        if(netWorkStateReceiver == null){
            netWorkStateReceiver = new BTNetworkStatusChangeReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);// 网络状态改变
        activity.registerReceiver(netWorkStateReceiver, filter);

        //隐藏底部导航栏
        hideSystemNavigationBar();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BTPlatformFactory.getPlatformImpl().onCreate();
            }
        });
        //please add activity's lifecycle methods here
    }
    public static void onResume(){
        // Resume here and pause below are passed to the IronSource SDK as a pair, both with the
        // shared activity.
        IronSource.onResume(activity);
    }

    /********************************
     * 隐藏底部导航栏
     * @param hasFocus true代表处于当前项目,false代表处于别的应用
     */
    public static void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            hideSystemNavigationBar();
        }
    }

    public static void onPause(){
        IronSource.onPause(activity);
    }

    public static void onStop() {
        //please add activity's lifecycle methods here
    }
    public static void onDestroy(){
        // Unregisters the receiver registered in onCreate; both activity and netWorkStateReceiver
        // must still be set at this point.
        activity.unregisterReceiver(netWorkStateReceiver);
    }
    public static void ApplicationOnCreate(Application application){

        //请在这个方法的入面添加Application的生命周期方法

    }

    public static void DestroyData(){

    }
    public static void onStart(){
        //请在这个方法的入面添加Activity的生命周期方法
    }

    public static void onNewIntent(Intent intent){
        //请在这个方法的入面添加Activity的生命周期方法
    }

    public static void onRestart(){
        //请在这个方法的入面添加Activity的生命周期方法
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data){
        //please add activity's lifecycle methods here
    }

    public static void ApplicationAttachBaseContext(Application application, Context context) {
        //请在这个方法的入面添加Application的生命周期方法
    }

    public static void ApplicationOnConfigurationChanged(Application application, Configuration newConfig){
        //请在这个方法的入面添加Application的生命周期方法
    }

    public static void ApplictionOnTerminate(Application application) {

        //请在这个方法的入面添加Application的生命周期方法
    }

    public static void hideSystemNavigationBar() {
        // API levels 12 to 18 only hide the navigation bar, which reappears on the next touch.
        // From KitKat (19) on, immersive sticky mode also hides the status bar, and a swipe
        // reveals the bars only briefly. API 11 and below are left unchanged. Callers run on the
        // UI thread: onCreate and onWindowFocusChanged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api

            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            //for new api versions.
            View decorView = activity.getWindow().getDecorView();
            int        uiOptions   = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN //hide status bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

            decorView.setSystemUiVisibility(uiOptions);
        }

    }

    /*--------------------------------End of Activity Override Methods------------------------------*/



}
