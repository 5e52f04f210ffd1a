/*
 * Screen that shows the service's pitch and lets the user change it with fixed step buttons, a
 * slider and the pitch button. onCreate binds to the service, labels the buttons, starts a loader
 * thread and queues message 1 on PitchHandler. initPlayerControls joins that thread, reads the
 * range and the current pitch from the player, sizes the slider and only then attaches the step
 * and reset listeners. The slider works in thousandths offset by minPitch, which progressFor and
 * progressToPitch convert both ways. Every change goes through setPitch, which updates the label
 * at once and leaves the service call to PitchHandler.
 */
package com.beldazo.android.audioplayer;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beldazo.android.service.AudioPlayer;
import com.beldazo.android.service.IAudioPlayer;
import com.beldazo.android.service.IAudioPlayerCallback;
import com.beldazo.android.util.AnalyticsUtils;
import com.beldazo.android.util.BannerAdManager;
import com.beldazo.android.util.ScrobbleParam;
import com.beldazo.android.util.ThemeManager;

/**
 * Pitch screen, in SpeedActivity's manner and layout: shows the player's pitch and changes it by
 * steps, by the slider or through PitchInputActivity, within the range the player gives.
 */
public class PitchActivity extends FragmentActivity {
	/**
	 * Null until set from outside this class. isPlayerReady and onDestroy check for that, while
	 * initPlayerControls and the step and play methods expect it to be set.
	 */
	IAudioPlayer audioPlayer = null;
	private PitchServiceConnection connection = null;

	SeekBar seekBar = null;
	private Button pitchButton = null;

	// Set by PitchStateRunnable; stays true unless ConnectivityChecker.consumeItem answers true.
	boolean resetPending = true;
	/**
	 * Started in onCreate and joined in initPlayerControls, so resetPending is only read after
	 * PitchStateRunnable has finished.
	 */
	private Thread loaderThread = null;

	/**
	 * Range read from the player in initPlayerControls. Slider progress 0 stands for minPitch, and
	 * alterPitch clamps every step between the two bounds.
	 */
	float minPitch;
	float maxPitch;

	private BannerAdManager adManager = null;
	private AnalyticsUtils analytics = null;

	IAudioPlayerCallback playerCallback = new PitchServiceCallback(this);

	private PitchHandler messageHandler = new PitchHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApp.applyLocale(this);
		this.setTheme(ThemeManager.getThemeId());
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.sq_pitch_layout);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		this.connection = new PitchServiceConnection(this);
		AudioPlayer.bind(this, this.connection);

		// These calls only set labels. The click listeners are attached in initPlayerControls, so
		// the steps do nothing until the player values are loaded. %+.2f always shows a sign, so
		// -0.1 becomes -0.10.
		this.updateButton(R.id.p1_b2, -1.0f);
		this.updateButton(R.id.p1_b3, -0.5f);
		this.updateButton(R.id.p1_b6, -0.25f);
		this.updateButton(R.id.p1_b7, -0.1f);
		this.updateButton(R.id.p1_b1, 1.0f);
		this.updateButton(R.id.p1_b4, 0.5f);
		this.updateButton(R.id.p1_b5, 0.25f);
		this.updateButton(R.id.p1_b8, 0.1f);
		// The speed screen's finer steps and its speech/music choice have no pitch counterpart.
		this.findViewById(R.id.p1_b9).setVisibility(View.GONE);
		this.findViewById(R.id.p1_b11).setVisibility(View.GONE);
		this.findViewById(R.id.p1_b12).setVisibility(View.GONE);
		this.findViewById(R.id.p1_b13).setVisibility(View.GONE);
		this.findViewById(R.id.pitch_mode).setVisibility(View.GONE);

		this.seekBar = (SeekBar) this.findViewById(R.id.pitch_slider);
		this.pitchButton = (Button) this.findViewById(R.id.pitch);

		this.findViewById(R.id.close).setOnClickListener(new PitchCloseClickListener(this));
		this.findViewById(R.id.revert).setOnClickListener(new PitchOpenSpeedListener(this));
		Button playButton = (Button) this.findViewById(R.id.p1_toggle);
		playButton.setText(R.string.pitch_play_pause);
		playButton.setOnClickListener(new PitchPlayPauseClickListener(this));
		this.pitchButton.setOnClickListener(new PitchInputClickListener(this));

		// initPlayerControls joins this thread, so it is started first.
		this.loaderThread = new Thread(new PitchStateRunnable(this));
		this.loaderThread.start();
		this.messageHandler.sendEmptyMessage(1);

		this.analytics = new AnalyticsUtils();
		this.adManager = new BannerAdManager(this);
		this.adManager.scheduleRefresh();
	}

	@Override
	protected void onDestroy() {
		this.adManager.destroyAd();
		this.adManager = null;
		// The callback is unregistered while the connection is still bound. A remote failure there
		// is only logged, so unbinding and super.onDestroy still run.
		try {
			if (this.audioPlayer != null) this.audioPlayer.unregisterCallback(this.playerCallback);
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

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Finishes on key down and returns true, so this key down never reaches the default
		// handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * False when unbound or not open; a remote failure also counts as not playing.
	 */
	final boolean isPlayerReady() {
		boolean isActive = false;
		try {
			if (this.audioPlayer != null && this.audioPlayer.isOpen()) isActive = true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return isActive;
	}

	// Waits for the loader thread, then sets up the controls from the player's values.
	final void initPlayerControls() {
		this.setRequestedOrientation(ScrobbleParam.getMode());
		try {
			// Blocks the calling thread until the loader ends. An interrupt or a remote failure
			// skips the rest of the setup, so the slider and the step buttons get no listeners.
			this.loaderThread.join();
			// While resetPending is still true, the shared flag is forced on before it is passed
			// to setExtendedPitchRange. Otherwise the flag's existing value is passed.
			if (this.resetPending) {
				BannerAdManager.setFlag(true);
			}
			this.audioPlayer.setExtendedPitchRange(BannerAdManager.getFlag());
			this.minPitch = this.audioPlayer.getTempo();
			this.maxPitch = this.audioPlayer.getPitch();
			((TextView) this.findViewById(R.id.pitch_min)).setText(String.format(MyApp.getLocale(), "%+.2f", this.minPitch));
			((TextView) this.findViewById(R.id.pitch_max)).setText(String.format(MyApp.getLocale(), "%+.2f", this.maxPitch));
			// Max is the range width in thousandths. Example: minPitch -12 and maxPitch 12 give
			// progressFor(12) = round(12000 + 12000) = 24000.
			this.seekBar.setMax(this.progressFor(this.maxPitch));
			this.seekBar.setOnSeekBarChangeListener(new PitchSeekBarListener(this));
			// Runs after setMax, so the current pitch is placed on the final scale.
			this.updateDisplay(this.audioPlayer.getCurrentPitch(), true);
			this.findViewById(R.id.p1_b2).setOnClickListener(new PitchStepMinusOneListener(this));
			this.findViewById(R.id.p1_b3).setOnClickListener(new PitchStepMinusHalfListener(this));
			this.findViewById(R.id.p1_b6).setOnClickListener(new PitchStepMinusQuarterListener(this));
			this.findViewById(R.id.p1_b7).setOnClickListener(new PitchDecreaseClickListener(this));
			this.findViewById(R.id.p1_b1).setOnClickListener(new PitchStepPlusOneListener(this));
			this.findViewById(R.id.p1_b4).setOnClickListener(new PitchStepPlusHalfListener(this));
			this.findViewById(R.id.p1_b5).setOnClickListener(new PitchStepPlusQuarterListener(this));
			this.findViewById(R.id.p1_b8).setOnClickListener(new PitchIncreaseClickListener(this));
			this.findViewById(R.id.reset).setOnClickListener(new PitchResetClickListener(this));
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	// Converts a seek bar position to a pitch; minPitch -24 and progress 24500 give +0.5.
	final float progressToPitch(int progress) {
		return (float) (progress / 1000.0) + this.minPitch;
	}

	private int progressFor(float pitch) {
		// Inverse of progressToPitch, rounded to whole thousandths. Example: minPitch -12 and
		// pitch 0.25 give round(250 + 12000) = 12250.
		return Math.round((pitch * 1000.0f) - (this.minPitch * 1000.0f));
	}

	final void updateDisplay(float pitch, boolean updateBar) {
		if (updateBar) {
			// With updateBar false only the label changes, and the slider stays where it is.
			this.seekBar.setProgress(this.progressFor(pitch));
		}
		this.pitchButton.setText(String.format(MyApp.getLocale(), "%+.2f", pitch));
	}

	final void setPitch(float pitch, boolean updateBar) {
		this.updateDisplay(pitch, updateBar);
		// PitchHandler sets the pitch only if the bar still holds this position.
		this.messageHandler.sendMessage(Message.obtain(this.messageHandler, 2, this.progressFor(pitch), 0));
	}

	// Adds the step to the player's current pitch, clamped to the allowed range.
	final void alterPitch(float delta) {
		try {
			// Starts from the pitch the service reports rather than the label, then clamps.
			// Example: a current 11.8 plus a step of 0.5 with maxPitch 12 gives 12.3, which is cut
			// to 12. A result below minPitch becomes minPitch.
			float pitch = this.audioPlayer.getCurrentPitch() + delta;
			if (pitch > this.maxPitch) {
				pitch = this.maxPitch;
			}
			this.setPitch(pitch < this.minPitch ? this.minPitch : pitch, true);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	final void stepPitch(float delta) {
		this.alterPitch(delta);
	}

	final void playPause() {
		try {
			// The play state is asked from the service at each click, so none is kept here.
			if (this.audioPlayer.isPlaying()) {
				this.audioPlayer.pause();
			} else {
				this.audioPlayer.play();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	final void startCloseAllThread() {
		// Runs the close-all steps on a new thread, not on the caller's.
		new Thread(new PitchCloseAllRunnable(this)).start();
	}

	private void updateButton(int resId, float value) {
		((Button) this.findViewById(resId)).setText(String.format(MyApp.getLocale(), "%+.2f", value));
	}
}
