package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Arrays;

/**
 * Stand-in for the IronSource mediation SDK, an ad service that is not rebuilt. init fills one
 * ad of each unit it is given and tells the listeners on the main looper. Showing an ad that is
 * there plays it through the listener and fills that unit again; showing with none reports a
 * failed show. What it is told is logged under "IronSource".
 */
public final class IronSource {
	public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL }

	private static final String TAG = "IronSource";
	private static RewardedVideoListener rewardedVideoListener;
	private static InterstitialListener interstitialListener;
	private static boolean rewardedVideoFilled;
	private static boolean interstitialFilled;

	public static void setConsent(boolean consent) {
		Log.d(TAG, "setConsent " + consent);
	}

	public static void setMetaData(String key, String value) {
		Log.d(TAG, "setMetaData " + key + "=" + value);
	}

	public static void setRewardedVideoListener(RewardedVideoListener listener) {
		rewardedVideoListener = listener;
	}

	public static void setInterstitialListener(InterstitialListener listener) {
		interstitialListener = listener;
	}

	public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
		Log.d(TAG, "init " + appKey + " " + Arrays.toString(adUnits));
		for (AD_UNIT adUnit : adUnits) {
			// Every unit is filled without any network request, so an ad is always available; the
			// real SDK loads ads from its networks and can report none.
			fill(adUnit);
		}
	}

	private static void fill(final AD_UNIT adUnit) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (adUnit == AD_UNIT.REWARDED_VIDEO) {
					rewardedVideoFilled = true;
					rewardedVideoListener.onRewardedVideoAvailabilityChanged(true);
				} else {
					interstitialFilled = true;
					interstitialListener.onInterstitialAdReady();
				}
			}
		});
	}

	public static boolean isRewardedVideoAvailable() {
		return rewardedVideoFilled;
	}

	public static void showRewardedVideo() {
		Log.d(TAG, "showRewardedVideo, filled " + rewardedVideoFilled);
		if (rewardedVideoListener == null) {
			return;
		}
		if (!rewardedVideoFilled) {
			rewardedVideoListener.onRewardedVideoAdShowFailed(new IronSourceError(509, "no ads to show"));
			return;
		}
		rewardedVideoFilled = false;
		rewardedVideoListener.onRewardedVideoAvailabilityChanged(false);
		// The whole ad plays at once within this call; in the real SDK these callbacks arrive over
		// the ad's run as the user watches it.
		rewardedVideoListener.onRewardedVideoAdOpened();
		rewardedVideoListener.onRewardedVideoAdStarted();
		rewardedVideoListener.onRewardedVideoAdEnded();
		rewardedVideoListener.onRewardedVideoAdRewarded(new Placement("DefaultRewardedVideo", "reward", 1));
		rewardedVideoListener.onRewardedVideoAdClosed();
		fill(AD_UNIT.REWARDED_VIDEO);
	}

	public static void showInterstitial() {
		Log.d(TAG, "showInterstitial, filled " + interstitialFilled);
		if (interstitialListener == null) {
			return;
		}
		if (!interstitialFilled) {
			interstitialListener.onInterstitialAdShowFailed(new IronSourceError(509, "no ads to show"));
			return;
		}
		interstitialFilled = false;
		interstitialListener.onInterstitialAdOpened();
		interstitialListener.onInterstitialAdShowSucceeded();
		interstitialListener.onInterstitialAdClosed();
		fill(AD_UNIT.INTERSTITIAL);
	}

	public static void setSegment(IronSourceSegment segment) {
		Log.d(TAG, "setSegment age " + segment.getAge());
	}

	public static void onPause(Activity activity) {
		Log.d(TAG, "onPause");
	}

	public static void onResume(Activity activity) {
		Log.d(TAG, "onResume");
	}
}
