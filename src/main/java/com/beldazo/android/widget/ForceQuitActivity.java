/*
 * onCreate hands the stopping work to a new thread, so the UI thread never blocks on it. sleepFor
 * is a pause helper that swallows interruption.
 */
package com.beldazo.android.widget;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opened by the player's force-quit menu item: ForceQuitRunnable stops the player service on a
 * worker thread, then closes this screen.
 */
public class ForceQuitActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new Thread(new ForceQuitRunnable(this)).start();
	}

	static void sleepFor(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
