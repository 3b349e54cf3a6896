/*
 * Supplies a lasting device identifier through GetDeviceId. It returns a value cached under
 * localId in the LocalUniqueId preferences, or else tries in turn ANDROID_ID, the Wi-Fi MAC
 * address, the telephony device id and finally a random UUID, caching the first value it accepts.
 * Private helpers also store and read back an encoded id in the DeviceId preferences and in a
 * device.dat file on external storage. Every method reaches Android services through
 * BTNativeInterface.activity, so that field must be set first.
 */
package com.cyveBex.jniSub;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DeviceIdHelper
{

    private static final byte[] iv = {
            0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08
    };
    private static final String KEY = "crazyhornets";

    private static void SaveDeviceId(String _id){

        try{
            SecretKeyFactory kf = SecretKeyFactory.getInstance("DES");
            SecretKey key = kf.generateSecret(new DESKeySpec(KEY.getBytes()));
            // 转换为IV

            IvParameterSpec paramSpec = new IvParameterSpec(iv);

            // 获得Cipher的实例

            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
            String encry = Base64.encodeToString(cipher.doFinal(_id.getBytes()), Base64.DEFAULT);

            SaveLocal(encry);
            SaveSDCard(encry);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private static SharedPreferences settings = null;
    /**
     * The first write wins: an existing STRING_KEY value is never overwritten.
     */
    private static void SaveLocal(String id){
        //存储到本地
        SharedPreferences preferences = BTNativeInterface.activity.getSharedPreferences("DeviceId", Context.MODE_PRIVATE);
        if(preferences!=null && preferences.contains("STRING_KEY"))  return ;

        SharedPreferences.Editor editor =preferences.edit();
        editor.putString("STRING_KEY", id);
        editor.commit();
    }

    private final static String sd_file = "/device.dat";
    /**
     * Returns without writing when storage is not mounted or device.dat already exists, so the
     * file keeps its first value. writeUTF stores a length-prefixed modified UTF-8 string, the
     * format readUTF in GetId expects.
     */
    private static void SaveSDCard(String id) throws Exception{

        String sdPath = BTNativeInterface.GetSDCard();
        if(sdPath.equals("no sd card"))  return;

        File deviceFile = new File(sdPath +  sd_file);
        if(deviceFile.exists()) return;

        DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream(deviceFile));
        dataOutputStream.writeUTF(id);
        dataOutputStream.flush();
        dataOutputStream.close();
    }
    /**
     * Looks in the DeviceId preferences first and then in device.dat. A found value is written
     * back to both places, each keeping any value it already holds, and is then decoded. If an
     * exception occurs, id is returned as it stood at that moment.
     */
    private static String GetId(){

        String id = null;
        try {

            SharedPreferences preferences = BTNativeInterface.activity.getSharedPreferences("DeviceId", Context.MODE_PRIVATE);

            if(preferences!=null && preferences.contains("STRING_KEY"))			id = preferences.getString("STRING_KEY", "");

            if(id == null ) {

                //检查SD卡中device.dat文件存储的设备ID
                String sdPath = BTNativeInterface.GetSDCard();
                if(sdPath.equals("no sd card"))  return null;

                File deviceFile = new File(sdPath +  sd_file);



                if(deviceFile.exists()){
                    DataInputStream dataInputStream = new DataInputStream(new FileInputStream(deviceFile));
                    id = dataInputStream.readUTF();
                    dataInputStream.close();
                }
            }

            if(id != null){
                SaveLocal(id);
                SaveSDCard(id);

                byte[] deviceId = Base64.decode(id, Base64.DEFAULT);

                SecretKeyFactory kf = SecretKeyFactory.getInstance("DES");
                SecretKey key = kf.generateSecret(new DESKeySpec(KEY.getBytes()));

                // 转换为IV

                IvParameterSpec paramSpec = new IvParameterSpec(iv);

                // 获得Cipher的实例

                Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

                // 初始化Cipher的解密模块:DECRYPT_MODE，并用密钥和参数规范paramSpec来对它进行初始化

                cipher.init(Cipher.DECRYPT_MODE, key, paramSpec);

                // 用Cipher实例的doFinal方法来完成解密的工作，并输出到一个byte数组中

                byte[] plainData = cipher.doFinal(deviceId);

                // 以默认的编码方式将解密的byte数组重新生成为一个新的字符串
                id =  new String(plainData);
            }

        } catch (Exception e){
            e.printStackTrace();
        }
        return id;

    }

    /**
     * Opens the LocalUniqueId preferences once and reuses them. The synchronized static methods
     * make sure only one thread performs that first open.
     */
    private static synchronized void GetStoreage() {
        if(settings==null){
            settings = BTNativeInterface.activity.getSharedPreferences("LocalUniqueId", Context.MODE_PRIVATE);
        }
    }
    /**
     * A missing key gives "" rather than null.
     */
    private static synchronized String getStorageValue(String key) {
        GetStoreage();
        String var;
        synchronized (settings) {
            var = settings.getString(key, "");
        }
        return var;
    }
    private static synchronized void setStorageValue(String key, String val) {
        GetStoreage();
        synchronized (settings) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(key, val);
            editor.commit();
        }
    }

    /**
     * Once a value is cached under localId it is returned on every later call, even if the
     * underlying source changes. For example, with no cache and ANDROID_ID available, that value
     * is stored and the Wi-Fi and telephony sources are never queried.
     */
    public static String GetDeviceId() {
        String uniqueId = getStorageValue("localId");
        if (uniqueId != null && uniqueId != "") {
            Log.d("cocos2d-x ", "本地获取唯一码" + uniqueId);
            return uniqueId;
        }
        Log.d("cocos2d-x ", "本地未存储唯一码");

        //androidId
        uniqueId = Settings.Secure.getString(BTNativeInterface.activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (uniqueId != null && uniqueId != "") {
            setStorageValue("localId", uniqueId);
            return uniqueId;
        }
        //wifi mac地址, 需要ACCESS_WIFI_STATE权限
        WifiManager wifiManager = (WifiManager) BTNativeInterface.activity.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                uniqueId = info.getMacAddress();
                if (uniqueId != null && uniqueId != "") {
                    setStorageValue("localId", uniqueId);
                    return uniqueId;
                }
            }
        }
        //IMEI（imei），需要READ_PHONE_STATE权限
        TelephonyManager tm = (TelephonyManager) BTNativeInterface.activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a granted READ_PHONE_STATE permission, getDeviceId is not called and uniqueId
        // keeps the value already rejected above.
        if (tm != null && ActivityCompat.checkSelfPermission(BTNativeInterface.activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            uniqueId = tm.getDeviceId();
        }
        // Besides the telephony result, this check sees the earlier rejected value when that
        // branch was skipped, so the method falls through to the UUID. A value beginning with the
        // quoted prefix is refused too.
        if (uniqueId != null && uniqueId != "" && !uniqueId.startsWith("what ")) {
            setStorageValue("localId", uniqueId);
            return uniqueId;
        }

        //最终生成uuid
        uniqueId = UUID.randomUUID().toString();
        if (uniqueId != null && uniqueId != "") {
            setStorageValue("localId", uniqueId);
            return uniqueId;
        }
        return null;
    }
}
