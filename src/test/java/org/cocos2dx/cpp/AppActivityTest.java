/*
 * Robolectric tests of launch setup, reminder scheduling, billing, sharing and the device facts
 * the native game reads. Each test resets the native recorder, launches through Launch, and checks
 * what native code was told, what the preference file Cocos2dxPrefsFile holds, and which intents,
 * alarms and notifications the shadows recorded.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

/** Launch, reminders, billing, sharing and the device facts that native code asks for. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	@Before
	public void forgetNativeState() {
		ShadowAppActivity.reset();
	}

	/**
	 * Returns null when the key was never written.
	 */
	private static String preference(Context context, String key) {
		return context.getSharedPreferences("Cocos2dxPrefsFile", 0).getString(key, null);
	}

	@Test
	@Config(qualifiers = "ja-rJP")
	public void launchSendsDeviceLanguageAndStoresCountry() throws Exception {
		AppActivity activity = Launch.appActivity();

		// Under ja-rJP the first message must be language code 4; the country is stored lowercased
		// as jp, and the Japanese reminder text is selected.
		assertEquals("cppSetLanguage(4)", ShadowAppActivity.told.get(0));
		assertEquals("jp", preference(activity, "com.spcomes.kw.ranking.country"));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals("受取済み!", AppActivity.AlarmPush_DAY_1_Text);
	}

	@Test
	@Config(qualifiers = "ko-rKR")
	public void storedGameSettingWinsOverDeviceLanguage() throws Exception {
		// A stored setting (modifiedSetting 1) naming English overrides the Korean device, so code
		// 1 is sent and the English reminder text is picked.
		ShadowAppActivity.modifiedSetting = 1;
		ShadowAppActivity.modifiedSettingLanguage = AppActivity.D_ENG;

		Launch.appActivity();

		assertEquals("cppSetLanguage(1)", ShadowAppActivity.told.get(0));
		assertEquals("Get rewarded!", AppActivity.AlarmPush_DAY_1_Text);
	}

	@Test
	public void pauseSchedulesRemindersAndResumeCancelsThem() throws Exception {
		AppActivity activity = Launch.appActivity();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		// now is taken before onPause, and the 5000 ms tolerance below absorbs the gap before the
		// alarms are scheduled.
		long now = System.currentTimeMillis();

		activity.onPause();

		List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		assertEquals(2, scheduled.size());
		// 86 400 000 ms is one day after the pause and 259 200 000 ms is three days.
		assertEquals(now + 86400000L, scheduled.get(0).getTriggerAtMs(), 5000);
		assertEquals(now + 259200000L, scheduled.get(1).getTriggerAtMs(), 5000);

		// Firing the three-day alarm delivers its broadcast to DsPush, which posts the
		// notification under that reminder's id, 3333.
		alarms.fireAlarm(scheduled.get(1));
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("Your base is under attack!",
				shadowOf(shadowOf(notifications).getNotification(3333)).getContentText());

		activity.onResume();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void billingIsConnectedAtLaunchWithNothingOwned() throws Exception {
		AppActivity activity = Launch.appActivity();

		// Holds at launch because the billing stub answers OK and an empty list inside
		// startConnection itself.
		assertTrue(activity.kw2Iap.isBillingReady);
		assertTrue(activity.kw2Iap.ownedPurchases.isEmpty());
	}

	@Test
	public void shareChoosesStoreLinkOrMapDataAndMailsReport() throws Exception {
		AppActivity activity = Launch.appActivity();

		// The share intent is wrapped in a chooser, so the text is read from the chooser's
		// EXTRA_INTENT; by default it is the store link after two newlines.
		AppActivity.ShareVia();
		Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("\n\nhttps://play.google.com/store/apps/details?id=com.spcomes.kw2",
				shared.getStringExtra(Intent.EXTRA_TEXT));

		// With modeStatus set, the shared text switches to the map data message.
		ShadowAppActivity.modeStatus = true;
		AppActivity.ShareVia();
		shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("월드 1 데이타 없네요"));

		// The report goes out as ACTION_SENDTO, with the reported user code inside the data URI.
		AppActivity.shareViaEmailForReportingHackUser("X42");
		Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertTrue(mail.getData().toString().contains("X42"));

		// showUrl starts ACTION_VIEW directly, without a chooser.
		AppActivity.showUrl("https://example.com/notice");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.com/notice", view.getDataString());
	}

	@Test
	public void deviceFactsForTheGame() throws Exception {
		AppActivity activity = Launch.appActivity();

		assertTrue(AppActivity.IsOnline());
		// With no active network, IsOnline must report false.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(AppActivity.IsOnline());
		// getDate is the day of the month, not a full date.
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), AppActivity.getDate());
		assertEquals("1.0_1", AppActivity.getVersionStr());
		assertEquals(activity, AppActivity.getActivity());
	}
}
