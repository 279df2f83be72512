package com.facebook.ads;

import android.util.Log;

import java.util.Arrays;

/** Stand-in for Facebook Audience Network's settings, an ad service that is not rebuilt: keeps and logs the data processing options. */
public class AdSettings {
	private static String[] dataProcessingOptions;

	public static void setDataProcessingOptions(String[] options) {
		// Only kept and logged; Audience Network applies these options to its ad requests.
		dataProcessingOptions = options;
		Log.d("AdSettings", "setDataProcessingOptions " + Arrays.toString(options));
	}
}
