/*
 * Launches the game's entry activity the way Android's launcher would and hands it back resumed,
 * so every test starts from a real launch path rather than constructing AppActivity itself.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game as Android does: the package's launch intent names the activity, and
 * Robolectric, the host, runs it to the resumed state. Run alone it prints the log and what the
 * native game stand-in was told; the tests launch through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	static AppActivity appActivity() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		// The manifest's launcher entry decides the class; if it named another activity, the cast
		// to AppActivity below would throw ClassCastException.
		Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher =
				Class.forName(launchIntent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start, post-create, resume and visible, so callers get a resumed
		// activity.
		return (AppActivity) Robolectric.buildActivity(launcher, launchIntent).setup().get();
	}

	@Test
	public void start() throws Exception {
		// Set before the launch so that the launch's own log lines reach standard output.
		ShadowLog.stream = System.out;
		appActivity();
		System.out.println("native code was told: " + ShadowAppActivity.told);
	}
}
