package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Stand-in for the AppsFlyer attribution SDK, a service that is not rebuilt: logs what it is told under "AppsFlyer". */
public class AppsFlyerLib {
	private static final String TAG = "AppsFlyer";
	private static final AppsFlyerLib instance = new AppsFlyerLib();

	public static AppsFlyerLib getInstance() {
		return instance;
	}

	public void start(Context context) {
		Log.d(TAG, "start " + context.getPackageName());
	}

	/**
	 * Only logs; AppsFlyer's SDK sends the event to its servers.
	 */
	public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
		Log.d(TAG, "logEvent " + eventName + " " + eventValues);
	}
}
