/*
 * 广告 SDK 替身: 代替 IronSource (取不到, 也不在这里重建)。
 * 只有代码调用的成员: 要播的广告就播 (打印出来), 激励视频播完把奖励报给监听者。
 */
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {
    public interface RewardedVideoListener {
        void onRewardedVideoAdRewarded(String placementName);
    }

    private static RewardedVideoListener rewardedVideoListener;

    public static void init(Activity activity, String appKey) {
        System.out.println("IronSource.init " + appKey);
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void showRewardedVideo(String placementName) {
        System.out.println("IronSource.showRewardedVideo " + placementName);
        if (rewardedVideoListener != null) {
            // This stub rewards at once. The real IronSource calls onRewardedVideoAdRewarded
            // later, only after the user has watched the video.
            rewardedVideoListener.onRewardedVideoAdRewarded(placementName);
        }
    }

    public static void showInterstitial() {
        System.out.println("IronSource.showInterstitial");
    }

    public static void onResume(Activity activity) {
        System.out.println("IronSource.onResume");
    }

    public static void onPause(Activity activity) {
        System.out.println("IronSource.onPause");
    }
}
