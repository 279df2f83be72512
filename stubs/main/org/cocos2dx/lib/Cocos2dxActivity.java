package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the cocos2d-x engine's activity. The engine and its renderer are not rebuilt: this
 * only keeps the running activity for getContext().
 */
public class Cocos2dxActivity extends Activity {
	private static Context sContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only saves the context; the real activity also creates the engine's GL view.
		sContext = this;
	}

	public static Context getContext() {
		return sContext;
	}
}
