/*
 * Robolectric tests that launch the app through LaunchedApp and check startup wiring and lifecycle
 * forwarding to the ad SDK and the network receiver. They also cover the storage and fallback
 * order of the device id, manifest values, URL opening, directory creation, vibration, calls into
 * the game and small helpers. Results are observed through Robolectric shadows and through the
 * text the SDK classes print. printed() reads and clears the captured output, so tests call it
 * first to drop earlier text.
 */
package com.cyveBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import com.cyveBex.jniSub.BTNativeInterface;
import com.cyveBex.jniSub.BTNetworkStatusChangeReceiver;
import com.cyveBex.jniSub.DeviceIdHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

public class AppTest extends LaunchedApp {

    /**
     * Asks the shadow application which registered receivers match a CONNECTIVITY_ACTION intent,
     * and answers true if any is a BTNetworkStatusChangeReceiver. This shows whether the activity
     * has registered it or unregistered it.
     */
    private boolean receiverRegistered() {
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(change)) {
            if (receiver instanceof BTNetworkStatusChangeReceiver) return true;
        }
        return false;
    }

    /**
     * Tests only the hide-navigation bit of the decor view's system UI flags and ignores every
     * other flag.
     */
    private boolean navigationBarHidden() {
        int flags = controller.get().getWindow().getDecorView().getSystemUiVisibility();
        return (flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0;
    }

    @Test
    public void startsFromTheManifest() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BTAppApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.cyveBex");
        assertEquals(FightGameActivity.class.getName(), launch.getComponent().getClassName());
        // BTPlatformImpl.onCreate passes this static activity to IronSource.init, so it must
        // already point at the launched activity.
        assertEquals(controller.get(), BTNativeInterface.activity);
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertTrue(receiverRegistered());
        assertTrue(navigationBarHidden());
        // The key in this line is the IRONSOURCE_APP_KEY meta-data read by GetMetaData, which
        // shows that init got the manifest value during launch.
        assertTrue(printed().contains("IronSource.init your_ironsource_app_key"));
    }

    @Test
    public void lifecycleReachesTheAdsSdkAndTheReceiver() {
        // Drops what launch printed, so the checks below see only what pause and resume print.
        printed();
        controller.pause();
        assertTrue(printed().contains("IronSource.onPause"));
        controller.resume();
        assertTrue(printed().contains("IronSource.onResume"));
        // Clears the flags first, so the check passes only if the focus change sets
        // hide-navigation again.
        controller.get().getWindow().getDecorView().setSystemUiVisibility(0);
        controller.windowFocusChanged(true);
        assertTrue(navigationBarHidden());
        // After destroy, no receiver of this type is left for CONNECTIVITY_ACTION.
        controller.pause().stop().destroy();
        assertFalse(receiverRegistered());
    }

    @Test
    public void deviceIdIsStoredThenFallsBackInOrder() throws Exception {
        //像新进程一样: 丢掉之前的测试缓存的 SharedPreferences
        Field settings = DeviceIdHelper.class.getDeclaredField("settings");
        settings.setAccessible(true);
        settings.set(null, null);
        Context context = controller.get();
        ContentResolver resolver = context.getContentResolver();
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "android-id");
        // The first lookup stores ANDROID_ID. Because changing ANDROID_ID afterwards leaves the
        // answer as "android-id", the stored id wins over a fresh read.
        assertEquals("android-id", BTNativeInterface.NativeInvoke("GetSystemInfo", "device_id"));
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "other-id");
        assertEquals("android-id", DeviceIdHelper.GetDeviceId());

        // With ANDROID_ID null and the stored id cleared, the Wi-Fi MAC address set below becomes
        // the answer.
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, null);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("aa:bb:cc:dd:ee:ff");
        shadowOf((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        clearStoredId();
        assertEquals("aa:bb:cc:dd:ee:ff", DeviceIdHelper.GetDeviceId());

        shadowOf(wifi).setMacAddress(null);
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("imei-1");
        clearStoredId();
        // With no ANDROID_ID, no MAC, and no READ_PHONE_STATE permission, the IMEI is not used,
        // and the id takes the 8-4-4-4-12 hex form of a UUID.
        assertTrue(DeviceIdHelper.GetDeviceId().matches("\\p{XDigit}{8}(-\\p{XDigit}{4}){3}-\\p{XDigit}{12}"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        clearStoredId();
        // Once the permission is granted, the IMEI from the telephony shadow is returned, so the
        // IMEI is tried before the UUID form but needs that permission.
        assertEquals("imei-1", DeviceIdHelper.GetDeviceId());
    }

    /**
     * Empties the "LocalUniqueId" preferences where the id is kept, so the next GetDeviceId call
     * works it out again from the device sources.
     */
    private void clearStoredId() {
        controller.get().getSharedPreferences("LocalUniqueId", Context.MODE_PRIVATE).edit().clear().commit();
    }

    @Test
    public void answersTheVersionNameFromTheManifest() {
        assertEquals("1.0", BTNativeInterface.NativeInvoke("GetSystemInfo", "version_name"));
    }

    @Test
    public void openUrlStartsAViewIntent() {
        BTNativeInterface.NativeInvoke("OpenUrl", "https://example.com/a");
        // getNextStartedActivity returns the oldest started intent not yet taken, which here is
        // the one OpenUrl started.
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.com/a", started.getDataString());
    }

    @Test
    public void mkDirMakesFoldersOrSaysWhy() throws Exception {
        File root = Files.createTempDirectory("mkdir").toFile();
        File made = new File(root, "a/b");
        assertEquals("true", BTNativeInterface.NativeInvoke("MKDir", made.getPath()));
        assertTrue(made.isDirectory());
        // A directory that already exists still answers "true".
        assertEquals("true", BTNativeInterface.NativeInvoke("MKDir", made.getPath()));
        File file = new File(root, "file");
        assertTrue(file.createNewFile());
        // A path under a regular file cannot be made, so the answer is "false" instead of an
        // exception.
        assertEquals("false", BTNativeInterface.NativeInvoke("MKDir", file.getPath() + "/c"));
    }

    @Test
    public void vibratesLongAndShort() {
        Vibrator vibrator = (Vibrator) controller.get().getSystemService(Context.VIBRATOR_SERVICE);
        BTNativeInterface.NativeInvoke("sysTermVibrate", "");
        // The vibrator shadow keeps only the last requested duration: 600 ms after sysTermVibrate,
        // then 20 ms after vibrateShot.
        assertEquals(600, shadowOf(vibrator).getMilliseconds());
        BTNativeInterface.NativeInvoke("vibrateShot", "");
        assertEquals(20, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void callCInMainThreadReachesTheGame() {
        // "fuck" splits NativeInvoke arguments (see PlatformTest), but CallCInMainThread passes
        // "1fuck2" to the game whole.
        BTNativeInterface.CallCInMainThread("onTest", "1fuck2");
        assertTrue(printed().contains("CallC onTest 1fuck2"));
    }

    @Test
    public void helpers() {
        // capitalize turns null into the empty string and upper-cases only the first letter.
        assertEquals("", BTNativeInterface.capitalize(null));
        assertEquals("Abc", BTNativeInterface.capitalize("abc"));
        assertEquals("your_ironsource_app_key", BTNativeInterface.GetMetaData(controller.get(), "IRONSOURCE_APP_KEY"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals("no sd card", BTNativeInterface.GetSDCard());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // When storage is mounted the path ends in "/", so a file name can be appended directly.
        assertTrue(BTNativeInterface.GetSDCard().endsWith("/"));
    }
}
