/*
 * Shows the playback speed screen and sends the chosen speed to the bound player service. onCreate
 * labels the step buttons, restores the saved layout mode and binds to the service. It also starts
 * loaderThread and posts message 1 to messageHandler. initPlayerControls waits for loaderThread,
 * reads the speed limits and current tempo from the player, and only then wires the seek bar, step
 * buttons and mode radio group. Seek bar positions are thousandths of a speed step above minSpeed;
 * progressFor and progressToSpeed convert both ways. setSpeed hands each new position to
 * messageHandler as message 2.
 */
package com.beldazo.android.audioplayer;

import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beldazo.android.service.AudioPlayer;
import com.beldazo.android.service.IAudioPlayer;
import com.beldazo.android.service.IAudioPlayerCallback;
import com.beldazo.android.util.AnalyticsUtils;
import com.beldazo.android.util.BannerAdManager;
import com.beldazo.android.util.ScrobbleParam;
import com.beldazo.android.util.ThemeManager;

public class SpeedActivity extends FragmentActivity{
	IAudioPlayer player = null;
	private SpeedServiceConnection connection = null;

	private LinearLayout mainLayout = null;
	private LinearLayout sliderLayoutA = null;
	private LinearLayout sliderLayoutB = null;
	private LinearLayout fineLayout = null;
	private LinearLayout coarseLayout = null;
	SeekBar speedSeekBar = null;

	private Button speedButton = null;

	RadioGroup modeGroup = null;
	private SharedPreferences prefs = null;

	/**
	 * Layout mode: 0 shows the step buttons, any other value shows the slider. It mirrors the
	 * value saved under pref_speed_mode.
	 */
	int mode = 0;
	/**
	 * Starts true, which makes initPlayerControls set the BannerAdManager flag before asking the
	 * player for its range.
	 */
	boolean shouldRefresh = true;
	/**
	 * Started in onCreate; initPlayerControls joins it, so that method blocks its calling thread
	 * until the runnable finishes.
	 */
	Thread loaderThread = null;

	/**
	 * Both limits stay 0 until initPlayerControls reads them from the player; progress conversions
	 * before then use a minimum of 0.
	 */
	float minSpeed;
	float maxSpeed;

	private BannerAdManager adManager = null;
	private AnalyticsUtils analytics = null;

	// Adds the delta to the current speed, clamped to the allowed range
	static void adjustSpeed(SpeedActivity activity, float delta) {
		// Example: tempo 1.9, delta +0.25, max 2.0 gives 2.15, clamped to 2.0. A result below
		// minSpeed is raised to it. The seek bar is moved as well.
		try {
			float speed = activity.player.getCurrentTempo() + delta;
			if (speed > activity.maxSpeed) {
				speed = activity.maxSpeed;
			}
			activity.setSpeed(speed < activity.minSpeed ? activity.minSpeed : speed, true);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	static void updateDisplay(SpeedActivity activity, float speed, boolean updateBar) {
		activity.showSpeed(speed, updateBar);
	}

	static void setMode(SpeedActivity activity, int mode) {
		activity.setMode(mode);
	}

	// Converts a seek bar position back to a speed
	static float progressToSpeed(SpeedActivity activity, int progress) {
		// Inverse of progressFor: progress 750 with min 0.5 gives 0.75 + 0.5 = 1.25.
		return (float) (progress / 1000.0) + activity.minSpeed;
	}

	static void startCloseAllThread(SpeedActivity activity) {
		new Thread(new SpeedCloseAllRunnable(activity)).start();
	}

	// Waits for the loader thread, then sets up the controls from the player's values
	static void initPlayerControls(SpeedActivity activity) {
		// If the join is interrupted or any player call throws, the error is logged and the
		// remaining controls stay unwired.
		activity.setRequestedOrientation(ScrobbleParam.getMode());
		try {
			activity.loaderThread.join();
			if (activity.shouldRefresh) {
				BannerAdManager.setFlag(true);
			}
			// The extended-range flag is sent before getRate and getGain, so the limits read next
			// already reflect it.
			activity.player.setExtendedSpeedRange(BannerAdManager.getFlag());
			activity.minSpeed = activity.player.getRate();
			activity.maxSpeed = activity.player.getGain();
			((TextView) activity.findViewById(R.id.pitch_min))
					.setText(String.format(MyApp.getLocale(), "x%.2f", activity.minSpeed));
			((TextView) activity.findViewById(R.id.pitch_max))
					.setText(String.format(MyApp.getLocale(), "x%.2f", activity.maxSpeed));
			// The maximum is set before showSpeed moves the bar, so the initial position is not
			// clamped to the old maximum.
			activity.speedSeekBar.setMax(activity.progressFor(activity.maxSpeed));
			activity.speedSeekBar.setOnSeekBarChangeListener(new SpeedSeekBarListener(activity));
			activity.showSpeed(activity.player.getCurrentTempo(), true);
			activity.findViewById(R.id.p1_b2).setOnClickListener(new SpeedDecrease100ClickListener(activity));
			activity.findViewById(R.id.p1_b3).setOnClickListener(new SpeedDecrease50ClickListener(activity));
			activity.findViewById(R.id.p1_b6).setOnClickListener(new SpeedDecrease25ClickListener(activity));
			activity.findViewById(R.id.p1_b7).setOnClickListener(new SpeedDecrease10ClickListener(activity));
			activity.findViewById(R.id.p1_b12).setOnClickListener(new SpeedDecrease05ClickListener(activity));
			activity.findViewById(R.id.p1_b13).setOnClickListener(new SpeedDecrease01ClickListener(activity));
			activity.findViewById(R.id.p1_b1).setOnClickListener(new SpeedIncrease100ClickListener(activity));
			activity.findViewById(R.id.p1_b4).setOnClickListener(new SpeedIncrease50ClickListener(activity));
			activity.findViewById(R.id.p1_b5).setOnClickListener(new SpeedIncrease25ClickListener(activity));
			activity.findViewById(R.id.p1_b8).setOnClickListener(new SpeedIncrease10ClickListener(activity));
			activity.findViewById(R.id.p1_b9).setOnClickListener(new SpeedIncrease05ClickListener(activity));
			activity.findViewById(R.id.p1_b11).setOnClickListener(new SpeedIncrease01ClickListener(activity));
			activity.findViewById(R.id.reset).setOnClickListener(new SpeedResetClickListener(activity));
			// The radio button is checked before its listener is attached, so reflecting the
			// player's current setting does not fire the listener.
			if (activity.player.isSpeechSettingEnabled()) {
				activity.modeGroup.check(R.id.pitch_mode_on);
			} else {
				activity.modeGroup.check(R.id.pitch_mode_off);
			}
			activity.modeGroup.setOnCheckedChangeListener(new SpeedRadioChangeListener(activity));
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Step buttons get their labels here, but click listeners only in initPlayerControls, once the
	 * limits are known.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState){
		MyApp.applyLocale(this);
		this.setTheme(ThemeManager.getThemeId());
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.sq_pitch_layout);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		if (this.player == null) {
			this.connection = new SpeedServiceConnection(this);
			AudioPlayer.bind(this, this.connection);
		}

		this.prefs = PreferenceManager.getDefaultSharedPreferences(this);

		this.updateButton(R.id.p1_b2, -1.0f);
		this.updateButton(R.id.p1_b3, -0.5f);
		this.updateButton(R.id.p1_b6, -0.25f);
		this.updateButton(R.id.p1_b7, -0.1f);
		this.updateButton(R.id.p1_b12, -0.05f);
		this.updateButton(R.id.p1_b13, -0.01f);
		this.updateButton(R.id.p1_b1, 1.0f);
		this.updateButton(R.id.p1_b4, 0.5f);
		this.updateButton(R.id.p1_b5, 0.25f);
		this.updateButton(R.id.p1_b8, 0.1f);
		this.updateButton(R.id.p1_b9, 0.05f);
		this.updateButton(R.id.p1_b11, 0.01f);

		this.mainLayout = (LinearLayout)this.findViewById(R.id.pitch_main_layout);
		this.sliderLayoutA = (LinearLayout)this.findViewById(R.id.pitch_slider_a);
		this.sliderLayoutB = (LinearLayout)this.findViewById(R.id.pitch_slider_b);
		this.fineLayout = (LinearLayout)this.findViewById(R.id.pitch_fine_layout);
		this.coarseLayout = (LinearLayout)this.findViewById(R.id.pitch_coarse_layout);
		this.speedSeekBar = (SeekBar)this.findViewById(R.id.pitch_slider);
		this.speedButton = (Button)this.findViewById(R.id.pitch);
		this.modeGroup = (RadioGroup)this.findViewById(R.id.pitch_mode);

		// Restores the last saved mode, or 0 on first run; setMode also writes it back.
		this.setMode(this.prefs.getInt(this.getString(R.string.pref_speed_mode), 0));

		this.mainLayout.setVisibility(View.VISIBLE);

		this.findViewById(R.id.close).setOnClickListener(new SpeedCloseClickListener(this));
		this.findViewById(R.id.revert).setOnClickListener(new OpenPitchClickListener(this));
		this.findViewById(R.id.p1_toggle).setOnClickListener(new SpeedToggleClickListener(this));
		this.speedButton.setOnClickListener(new OpenSpeedInputClickListener(this));

		this.loaderThread = new Thread(new SpeedCheckPermissionRunnable(this));
		this.loaderThread.start();
		// Message 1 is posted right after the loader thread starts; what the handler does with it
		// is defined in SpeedHandler.
		messageHandler.sendEmptyMessage(1);

		this.analytics = new AnalyticsUtils();
		this.adManager = new BannerAdManager(this);
		this.adManager.scheduleRefresh();
	}

	@Override
	protected void onDestroy() {
		this.adManager.destroyAd();
		// Cleared after destroyAd; onPause and onResume use adManager and do not run after onDestroy.
		this.adManager = null;
		try {
			if (this.player != null) this.player.unregisterCallback(this.callback);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		AudioPlayer.unbind(this, this.connection);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		this.adManager.pauseAd();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.adManager.resumeAd();
	}

	@Override
	protected void onStart() {
		super.onStart();
		this.analytics.trackScreen(this);
	}

	@Override
	protected void onStop() {
		this.analytics.stopTracking();
		super.onStop();
	}

	/**
	 * Back on key down just finishes this screen and is consumed; every other key goes to the
	 * default dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_BACK:
					ret = true;
					this.finish();
					break;
			}
		}

		if (!ret) {
			ret = super.dispatchKeyEvent(event);
		}
		return ret;
	}

	/**
	 * False when unbound, when isOpen reports false, or when the remote call throws (logged).
	 */
	final boolean isPlayerReady() {
		boolean isActive = false;
		try {
			if (this.player != null && this.player.isOpen()) isActive = true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return isActive;
	}

	private int progressFor(float speed){
		// Example: 1.25 with min 0.5 gives 1250 - 500 = 750. Rounded, so a float a hair below a
		// thousandth still gives that thousandth.
		return Math.round((speed*1000.0f) - (this.minSpeed*1000.0f));
	}

	/**
	 * Without updateBar only the label changes, e.g. 1.25 shows "x1.25". This lets seek bar
	 * callbacks update the text without moving the bar again.
	 */
	private void showSpeed(float speed , boolean updateBar){
		if(updateBar){
			this.speedSeekBar.setProgress(this.progressFor(speed));
		}
		this.speedButton.setText(String.format(MyApp.getLocale(), "x%.2f", speed));
	}

	/**
	 * The new position travels as arg1 of message 2, e.g. 1.25 with min 0.5 sends 750.
	 */
	final void setSpeed(float speed , boolean updateBar){
		this.showSpeed(speed , updateBar);
		this.messageHandler.sendMessage(Message.obtain(this.messageHandler, 2, this.progressFor(speed), 0));
	}

	/**
	 * Labels always carry a sign, e.g. -0.25 shows "-0.25" and 1.0 shows "+1.00".
	 */
	private void updateButton(int resId , float value){
		((Button) this.findViewById(resId)).setText(String.format(MyApp.getLocale(), "%+.2f", value));
	}

	/**
	 * Only one control set is visible at a time. The choice is saved with commit, which writes
	 * synchronously, so the next onCreate restores it.
	 */
	private void setMode(int mode){
		this.mode = mode;
		if(mode == 0){
			this.sliderLayoutA.setVisibility(View.GONE);
			this.sliderLayoutB.setVisibility(View.GONE);

			this.fineLayout.setVisibility(View.VISIBLE);
			this.coarseLayout.setVisibility(View.VISIBLE);
		}else{
			this.sliderLayoutA.setVisibility(View.VISIBLE);
			this.sliderLayoutB.setVisibility(View.VISIBLE);

			this.fineLayout.setVisibility(View.GONE);
			this.coarseLayout.setVisibility(View.GONE);
		}

		SharedPreferences.Editor edit = this.prefs.edit();
		edit.putInt(this.getString(R.string.pref_speed_mode), mode);
		edit.commit();
	}

	/**
	 * A field initialiser, so onDestroy always unregisters the same instance.
	 */
	IAudioPlayerCallback callback = new SpeedPlayerCallback(this);

	/**
	 * Created with the activity, so onCreate can post message 1 before any other setup runs.
	 */
	private SpeedHandler messageHandler = new SpeedHandler(this);
}
