package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/** Stand-in for Firebase Analytics, an analytics service that is not rebuilt: a(event, params) logs the event under "FirebaseAnalytics". */
public class FirebaseAnalytics {
	private static final String TAG = "FirebaseAnalytics";

	public static FirebaseAnalytics getInstance(Context context) {
		// A new object on each call, unlike the real getInstance, which returns one shared
		// instance.
		return new FirebaseAnalytics();
	}

	public void a(String name, Bundle params) {
		Log.d(TAG, "logEvent " + name + " " + params);
	}
}
