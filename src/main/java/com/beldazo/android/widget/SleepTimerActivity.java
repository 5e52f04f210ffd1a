/*
 * Shows the player's sleep timer in a window 318 dp wide: a seek bar picks one preset minute
 * value, and a text shows the time left until the player's timer end. onCreate binds to the player
 * service, restores the saved preset index and posts message 1 to the handler. While the activity
 * is resumed, a java.util.Timer runs SleepTimerCheckTask once per second. onPause cancels that
 * timer and saves the seek bar position. timerStart and timerEnd are written by loadTimerState and
 * read by updateRemainingTime.
 */
package com.beldazo.android.widget;

import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beldazo.android.audioplayer.MyApp;
import com.beldazo.android.audioplayer.R;
import com.beldazo.android.service.AudioPlayer;
import com.beldazo.android.service.IAudioPlayer;
import com.beldazo.android.service.IAudioPlayerCallback;
import com.beldazo.android.util.AnalyticsUtils;
import com.beldazo.android.util.DensityUtil;

import java.util.Timer;

public class SleepTimerActivity extends FragmentActivity {
	/**
	 * The seek bar progress indexes this array, so progress runs from 0 to 8; for example,
	 * progress 5 shows 30.
	 */
	static final int presetMinutes[] = new int[] {
		0, 5, 10, 15, 20, 30, 45, 60, 120
	};
	
	IAudioPlayer audioPlayer = null;
	private SleepTimerServiceConnection playerConnection = null;
	
	SeekBar seekBar = null;
	private TextView presetLabel = null;
	TextView remainingText = null;
	Button setButton = null;
	
	/**
	 * Wall-clock milliseconds taken from the player; a timerEnd of 0 is treated as no timer and
	 * shows 0:00.
	 */
	long timerStart = 0;
	long timerEnd = 0;
	private Timer countdownTimer = null;
	
	private SharedPreferences preferences = null;
	
	private AnalyticsUtils analytics = null;
	
	IAudioPlayerCallback playerCallback = new SleepTimerPlayerCallback(this);
	SleepTimerHandler uiHandler = new SleepTimerHandler(this);
	
	// Reads the sleep timer state from the player and asks the handler to refresh.
	void loadTimerState() {
		// If either remote call throws, the earlier values are kept and the refresh below is still
		// posted.
		try {
			timerStart = audioPlayer.getSleepTimerStart();
			timerEnd = audioPlayer.getSleepTimerEnd();
		}
		catch (RemoteException e) {
			e.printStackTrace();
		}
		// Message 2 goes through uiHandler, so the follow-up work runs on the handler's thread
		// rather than on the caller's thread.
		uiHandler.sendEmptyMessage(2);
	}
	
	// Shows the remaining time as m:ss and returns it in milliseconds.
	long updateRemainingTime() {
		long remaining = 0;
		int minutes;
		int seconds;
		// An end time already past clamps the result to 0. For example, 125000 ms left gives
		// 125000 / 60000 = 2 minutes and 5000 / 1000 = 5 seconds, shown as 2:05.
		if (timerEnd != 0) {
			long now = System.currentTimeMillis();
			long diff = timerEnd - now;
			if (diff >= 0)
				remaining = diff;
			minutes = (int) (remaining / 60000.0);
			seconds = (int) (remaining % 60000.0 / 1000.0);
		}
		else {
			seconds = 0;
			minutes = 0;
		}
		remainingText.setText(String.format(MyApp.getLocale(), "%d:%02d", minutes, seconds));
		return remaining;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApp.applyLocale(this);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.sleep_timer);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// audioPlayer is null in every new instance, so each create binds the service.
		if (audioPlayer == null) {
			playerConnection = new SleepTimerServiceConnection(this);
			AudioPlayer.bind(this, playerConnection);
		}
		
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		Window window = getWindow();
		int width = DensityUtil.dpToPx(this, 318);
		int height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setLayout(width, height);
		
		setTitle(R.string.menu_sleep_timer);
		
		presetLabel = (TextView) findViewById(R.id.timer_preset);
		remainingText = (TextView) findViewById(R.id.timer_remaining);
		setButton = (Button) findViewById(R.id.timer_set_button);
		
		seekBar = (SeekBar) findViewById(R.id.timer_seekbar);
		// The maximum is 8, the last index of presetMinutes.
		seekBar.setMax(presetMinutes.length - 1);
		seekBar.setOnSeekBarChangeListener(new SleepTimerSeekBarListener(this));
		
		setButton.setOnClickListener(new SleepTimerToggleListener(this));
		
		Button closeButton = (Button) findViewById(R.id.close);
		closeButton.setOnClickListener(new SleepTimerCloseListener(this));
		
		// Reads the index saved by onPause, or 0 on first use; it is applied to the bar and the
		// label together.
		int progress = preferences.getInt("timer_progress", 0);
		seekBar.setProgress(progress);
		showPreset(progress);

		uiHandler.sendEmptyMessage(1);
		
		analytics = new AnalyticsUtils();
	}
	
	@Override
	protected void onDestroy() {
		try {
			// The callback is unregistered before unbinding, while the proxy is still usable.
			if (audioPlayer != null)
				audioPlayer.unregisterCallback(playerCallback);
		}
		catch (RemoteException e) {
			e.printStackTrace();
		}
		AudioPlayer.unbind(this, playerConnection);
		
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Start countdown timer.
		countdownTimer = new Timer();
		// The first tick comes after 1 s, then one every 1 s, on the Timer's own background
		// thread.
		countdownTimer.schedule(new SleepTimerCheckTask(this), 1000, 1000);
	}
	
	@Override
	protected void onPause() {
		// Stop countdown timer.
		if (countdownTimer != null) {
			// A cancelled Timer cannot take new tasks, so onResume creates a fresh one each time.
			countdownTimer.cancel();
			countdownTimer = null;
		}
		
		// Save preset.
		int progress = seekBar.getProgress();
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("timer_progress", progress);
		// commit writes synchronously before the activity continues pausing.
		editor.commit();
		
		super.onPause();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		analytics.trackScreen(this);
	}
	
	@Override
	protected void onStop() {
		analytics.stopTracking();
		super.onStop();
	}
	
	void showPreset(int progress) {
		presetLabel.setText(String.format(MyApp.getLocale(), "%d", presetMinutes[progress]));
	}
	
	/**
	 * Returns true only when the service is bound and the player reports an open track; a remote
	 * failure counts as not ready.
	 */
	final boolean isPlayerReady() {
		boolean ret = false;
		try {
			if (audioPlayer != null && audioPlayer.isOpen())
				ret = true;
		}
		catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}
}
