/*
 * Drives BTPlatformImpl through BTNativeInterface.NativeInvoke and checks the game calls and SDK
 * lines that each request prints.
 */
package com.cyveBex;

import static org.junit.Assert.assertTrue;

import com.cyveBex.jniSub.BTNativeInterface;
import com.cyveBex.jniSub.DeviceIdHelper;

import org.junit.Test;

import billing.PayService;

public class PlatformTest extends LaunchedApp {

    /**
     * Clears output first, so the returned text covers only this call.
     */
    private String invoke(String functionName, String param) {
        printed();
        BTNativeInterface.NativeInvoke(functionName, param);
        return printed();
    }

    @Test
    public void loginTellsTheGameTheGuestId() {
        assertTrue(invoke("platformLogin", "").contains("CallC loginResult " + DeviceIdHelper.GetDeviceId()));
    }

    @Test
    public void paymentsAnswerUnpaidUnlessTheTestPays() {
        // NativeInvoke splits the parameter at "fuck", so "gold100fuck6" reaches PayService as
        // [gold100, 6].
        String wx = invoke("buyGoodsWithWX", "gold100fuck6");
        assertTrue(wx.contains("PayService WX [gold100, 6]"));
        assertTrue(wx.contains("CallC wxPayResult unpaid"));
        assertTrue(invoke("buyGoodsWithAlipay", "gold100fuck6").contains("CallC alipayResult unpaid"));
        // The flag is static, so the finally resets it and a failed assertion cannot leave later
        // tests paid.
        PayService.setPaidForTest(true);
        try {
            assertTrue(invoke("buyGoodsWithWX", "gold100").contains("CallC wxPayResult paid"));
        } finally {
            PayService.setPaidForTest(false);
        }
    }

    @Test
    public void adsAreShownAndTheRewardReachesTheGame() {
        String reward = invoke("showRewardAds", "DefaultRewardedVideo");
        assertTrue(reward.contains("IronSource.showRewardedVideo DefaultRewardedVideo"));
        // The reward line appears in this same call's output because the listener set at launch is
        // called during showRewardedVideo.
        assertTrue(reward.contains("CallC rewardAdsResult DefaultRewardedVideo"));
        assertTrue(invoke("showInterstitialAds", "").contains("IronSource.showInterstitial"));
    }

    @Test
    public void flurryRecordLogsTheEventWithItsValues() {
        // Values after the event name are keyed from 1: "3" under 1 and "win" under 2.
        assertTrue(invoke("flurryRecord", "level_endfuck3fuckwin").contains("FlurryAgent.logEvent level_end {1=3, 2=win}"));
    }
}
