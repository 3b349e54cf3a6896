/*
 * Connects game requests to the ad, analytics, payment and login services, and reports outcomes
 * through BTNativeInterface.CallCInMainThread under a result name for each request. Login and the
 * two payments answer at once with the return value of DeviceIdHelper.GetDeviceId or
 * PayService.pay. The reward answer comes only from the listener that onCreate registers, so
 * onCreate has to run before showRewardAds for a reward to reach the game. Interstitials and
 * Flurry events send nothing back.
 */
package com.cyveBex.jniSub.platform;

import com.cyveBex.jniSub.BTNativeInterface;
import com.cyveBex.jniSub.DeviceIdHelper;
import com.flurry.android.FlurryAgent;
import com.ironsource.mediationsdk.IronSource;

import java.util.LinkedHashMap;
import java.util.Map;

import billing.PayService;

public class BTPlatformImpl {

    //初始化广告SDK, app key 取自 AndroidManifest 的 meta-data
    public void onCreate() {
        IronSource.setRewardedVideoListener(new IronSource.RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdRewarded(String placementName) {
                //视频看完, 通知游戏发奖励
                BTNativeInterface.CallCInMainThread("rewardAdsResult", placementName);
            }
        });
        IronSource.init(BTNativeInterface.activity, BTNativeInterface.GetMetaData(BTNativeInterface.activity, "IRONSOURCE_APP_KEY"));
    }

    //游客登录, 用设备唯一码作为用户id
    public void login() {
        BTNativeInterface.CallCInMainThread("loginResult", DeviceIdHelper.GetDeviceId());
    }

    public void buyGoodsWithWX(String[] params) {
        // Whatever string PayService.pay returns is passed to the game unchanged as the payment
        // result.
        BTNativeInterface.CallCInMainThread("wxPayResult", PayService.pay("WX", params));
    }

    public void buyGoodsWithAlipay(String[] params) {
        BTNativeInterface.CallCInMainThread("alipayResult", PayService.pay("Alipay", params));
    }

    public void showRewardAds(String placement) {
        IronSource.showRewardedVideo(placement);
    }

    public void showInterstitialAds() {
        IronSource.showInterstitial();
    }

    //params[0] 是事件名, 其余是事件的值 (以序号为键)
    public void flurryRecord(String[] params) {
        Map<String, String> values = new LinkedHashMap<String, String>();
        // The loop starts at 1 to skip the event name. For example, ["level_end", "3", "win"]
        // gives {1=3, 2=win}, and LinkedHashMap keeps that insertion order. An empty array fails
        // at params[0].
        for (int i = 1; i < params.length; i++) {
            values.put(String.valueOf(i), params[i]);
        }
        FlurryAgent.logEvent(params[0], values);
    }
}
