/*
 * Schedules, cancels and shows local reminder notifications, with one int id naming each reminder
 * throughout. The id is the PendingIntent request code for the alarm and also the notification id
 * used when the broadcast is shown, which is how cancelling can reach both.
 */
package org.cocos2dx.cpp.localpush;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.spcomes.kw2.R;

/**
 * Local reminders. setNormalClientPushEvent schedules an alarm whose broadcast comes back to this
 * receiver, which shows the reminder's text as a notification under the reminder's id.
 */
public class DsPush extends BroadcastReceiver {

	static final String EXTRA_TEXT = "text";
	static final String EXTRA_ID = "id";
	static final String CHANNEL_ID = "reminders";

	/**
	 * Scheduling again with the same id gives an equal PendingIntent, so FLAG_UPDATE_CURRENT swaps
	 * in the new text and AlarmManager.set replaces the earlier alarm instead of adding a second
	 * one.
	 */
	private static PendingIntent pushIntent(Context context, String text, int id) {
		Intent intent = new Intent(context, DsPush.class).putExtra(EXTRA_TEXT, text).putExtra(EXTRA_ID, id);
		return PendingIntent.getBroadcast(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	public static void setNormalClientPushEvent(Context context, long seconds, String text, int id) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The delay is wall-clock time from now: 86400 seconds gives a trigger 86 400 000 ms
		// later. RTC_WAKEUP fires even if the device sleeps.
		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + seconds * 1000L,
				pushIntent(context, text, id));
	}

	public static void cancelClientPushEvent(Context context, int id) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// A null text still matches the scheduled alarm, because PendingIntent matching ignores
		// extras; only the target class and the request code id must agree.
		alarmManager.cancel(pushIntent(context, null, id));
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager notificationManager =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating a channel that already exists raises no error, so the channel is created on
		// every broadcast instead of being tracked.
		notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
				context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
		Notification notification = new Notification.Builder(context, CHANNEL_ID)
				.setSmallIcon(R.drawable.icon)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(intent.getStringExtra(EXTRA_TEXT))
				.setAutoCancel(true)
				.build();
		// A broadcast without the id extra is posted under id 0.
		notificationManager.notify(intent.getIntExtra(EXTRA_ID, 0), notification);
	}
}
