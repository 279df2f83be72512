/*
 * Robolectric tests of the activity's ad and analytics paths, run against stub libraries. Each
 * test launches a fresh activity through Launch, clears the native recorder around the launch, and
 * pins the default time zone to UTC, restoring it afterwards. Results are read from the calls
 * native code was told, from log lines the stubs write under their own tags, and from the consent
 * status kept in preferences.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/** Consent and the start of ads, rewarded video, interstitials, retention events and AppsFlyer events. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	/**
	 * Read when the test object is built, before launch() changes the default, so restoreTimeZone
	 * puts back the machine's own zone.
	 */
	private final TimeZone deviceZone = TimeZone.getDefault();
	private AppActivity activity;

	@Before
	public void launch() throws Exception {
		// Reset before the launch and told cleared after it, so each assertion sees only what the
		// test itself caused.
		ShadowAppActivity.reset();
		// A fixed UTC zone keeps the day counting in the retention test the same on every machine.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		activity = Launch.appActivity();
		ShadowAppActivity.told.clear();
	}

	@After
	public void restoreTimeZone() {
		TimeZone.setDefault(deviceZone);
	}

	private static List<String> logged(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/**
	 * The consent stub calls the listener before its method returns, so answer[0] is already
	 * filled when it is returned; UNKNOWN means nothing was stored.
	 */
	private ConsentStatus consentStatus() {
		final ConsentStatus[] answer = new ConsentStatus[1];
		ConsentInformation.a(activity).a(new String[0], new ConsentInfoUpdateListener() {
			@Override public void onConsentInfoUpdated(ConsentStatus consentStatus) { answer[0] = consentStatus; }
			@Override public void onFailedToUpdateConsentInfo(String errorDescription) {}
		});
		return answer[0];
	}

	@Test
	public void rewardedVideoRewardsThenReportsCloseAndFailsWhenNoneIsFilled() {
		activity.GameStartWithUserConsent();
		// Idling the main looper runs tasks posted during start, so ad callbacks land before told
		// is cleared.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAppActivity.told.clear();

		AppActivity.isMediatedVideoAdReady();
		AppActivity.showMediatedVideoAdDefault("shop");
		AppActivity.showMediatedVideoAdDefault("shop");

		// The whole sequence is compared as one string, so both the order and the count matter:
		// one reward, then failures once no video is filled.
		assertEquals("[cppSetIsMediationExisted(true), cppSetIsMediationExisted(false), cppOKtoGiveV4VCReward(), "
				+ "cppFailedtoGiveV4VCReward(), cppFailedtoGiveV4VCReward()]", ShadowAppActivity.told.toString());
	}

	@Test
	public void interstitialReadySetsFlagAndShowClosesIt() {
		activity.GameStartWithUserConsent();
		shadowOf(Looper.getMainLooper()).idle();
		// The flag is set by callbacks run during idle; showing the interstitial then tells native
		// code it is no longer set.
		assertTrue(AppActivity.isIntersAdOKtoShow);

		ShadowAppActivity.told.clear();
		AppActivity.showMediatedIntersDefault("stage end");

		assertEquals("[cppInterstitialSet(false)]", ShadowAppActivity.told.toString());
	}

	@Test
	public void consentStartsAdsOutsideGermanyModeOnly() {
		// In germany mode the start must not initialise IronSource or store any consent, so the
		// status stays UNKNOWN.
		ShadowAppActivity.germanyMode = true;
		activity.GameStartWithUserConsent();
		assertFalse(logged("IronSource").toString().contains("init"));
		assertEquals(ConsentStatus.UNKNOWN, consentStatus());

		// Outside germany mode the same call stores PERSONALIZED, initialises IronSource with both
		// ad units and starts AppsFlyer exactly once, which gives one log line.
		ShadowAppActivity.germanyMode = false;
		activity.GameStartWithUserConsent();
		assertEquals(ConsentStatus.PERSONALIZED, consentStatus());
		assertTrue(logged("IronSource").contains("init YOUR_IRONSOURCE_APP_KEY [REWARDED_VIDEO, INTERSTITIAL]"));
		assertEquals(1, logged("AppsFlyer").size());

		activity.setCancelForGDPRConsent();
		assertEquals(ConsentStatus.NON_PERSONALIZED, consentStatus());
	}

	@Test
	public void eeaUserFollowsTheDeviceCountry() {
		// Robolectric's default en-US locale puts the device outside the stub's EEA list; after
		// switching to de-rDE the country DE is on the list and the static flag follows.
		assertFalse(activity.checkingEEAUser());
		RuntimeEnvironment.setQualifiers("de-rDE");
		assertTrue(activity.checkingEEAUser());
		assertTrue(AppActivity.isEEAUser);
	}

	@Test
	public void retentionEventIsLoggedOnceOnTheDayItNames() {
		SharedPreferences settings = activity.getSharedPreferences("Cocos2dxPrefsFile", 0);
		activity.GameStartWithUserConsent();
		assertFalse(settings.getString("FirstInstall", "").isEmpty());

		// Advancing the main looper by one day moves Robolectric's clock past FirstInstall;
		// starting twice on that day must still log StrictRetentionDay2 only once.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(1));
		activity.GameStartWithUserConsent();
		activity.GameStartWithUserConsent();

		assertEquals("[logEvent StrictRetentionDay2 null]", logged("FirebaseAnalytics").toString());
	}

	@Test
	public void appsFlyerEventsCarryLevelOrGacha() {
		// The two senders differ only in the parameter key, af_level for levels and af_gacha for
		// gacha, each with the int as its value.
		AppActivity.sendEventToAppsFlyer("stage_clear", 12);
		AppActivity.sendEventToAppsFlyer02("gacha", 3);

		assertEquals("[logEvent stage_clear {af_level=12}, logEvent gacha {af_gacha=3}]", logged("AppsFlyer").toString());
	}
}
