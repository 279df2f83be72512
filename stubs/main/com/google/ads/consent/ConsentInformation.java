package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for Google's consent library, part of an ad service that is not rebuilt. a(context) is
 * the instance; the status is kept in the app's preferences; a(publisherIds, listener) answers
 * with it and a(status) sets it. Google's server places the user by address: here c() places
 * the user by the device's country, true in the EEA or with no country. Logged under "Consent".
 */
public class ConsentInformation {
	private static final String TAG = "Consent";
	private static final List<String> EEA_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ",
			"DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT",
			"RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO");

	private final Context context;

	private ConsentInformation(Context context) {
		this.context = context.getApplicationContext();
	}

	public static ConsentInformation a(Context context) {
		return new ConsentInformation(context);
	}

	private SharedPreferences preferences() {
		return context.getSharedPreferences("consent_information", Context.MODE_PRIVATE);
	}

	public void a(String[] publisherIds, ConsentInfoUpdateListener listener) {
		ConsentStatus status = ConsentStatus.valueOf(preferences().getString("status", ConsentStatus.UNKNOWN.name()));
		Log.d(TAG, "requestConsentInfoUpdate " + Arrays.toString(publisherIds) + ": " + status);
		// The answer comes before this method returns, and failure is never reported; Google's
		// library answers only after a network request and may call onFailedToUpdateConsentInfo.
		listener.onConsentInfoUpdated(status);
	}

	public void a(ConsentStatus status) {
		Log.d(TAG, "setConsentStatus " + status);
		preferences().edit().putString("status", status.name()).commit();
	}

	public boolean c() {
		String country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
		return country.isEmpty() || EEA_COUNTRIES.contains(country);
	}
}
