/*
 * Dialog for moving the playback position within the current track and stepping between tracks.
 * onCreate binds to the player service, sizes the window, looks up the views and queues message 1
 * on the handler. updateInfo queries the player for track index, number, count, duration, position
 * and title, sets the seek bar range to the duration, attaches the step, unit, previous, next and
 * apply listeners, labels the step buttons for the current unit and finally shows the controls.
 * The unit field selects which labels updateUnitLabels writes.
 */
package com.beldazo.android.widget;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beldazo.android.audioplayer.MyApp;
import com.beldazo.android.audioplayer.R;
import com.beldazo.android.service.AudioPlayer;
import com.beldazo.android.service.IAudioPlayer;
import com.beldazo.android.service.IAudioPlayerCallback;
import com.beldazo.android.util.AnalyticsUtils;
import com.beldazo.android.util.DensityUtil;
import com.beldazo.android.util.TimeFormat;

public class PlaybackPositionActivity extends FragmentActivity {

	IAudioPlayer audioPlayer = null;
	private PlaybackPositionServiceConnection serviceConnection = null;

	/**
	 * Made visible at the end of updateInfo.
	 */
	LinearLayout controlsLayout = null;
	SeekBar seekBar = null;
	TextView trackNumberView = null;
	
	TextView titleView = null;
	TextView startTimeView = null;
	private TextView offsetView = null;
	TextView totalTimeView = null;
	Button backFiveButton = null;
	Button backOneButton = null;
	Button forwardOneButton = null;
	Button forwardFiveButton = null;
	Button unitButton = null;
	ImageButton prevButton = null;
	ImageButton nextButton = null;
	
	Button doneButton = null;
	
	/**
	 * Stays -1 until updateInfo stores the player's current index.
	 */
	int trackIndex = -1;
	/**
	 * Starts at MINUTE; updateUnitLabels turns it into button texts.
	 */
	TimeUnit unit = TimeUnit.MINUTE;

	private AnalyticsUtils analytics = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	MyApp.applyLocale(this);
    	super.onCreate(savedInstanceState);
    	
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_position);
        
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        if (audioPlayer == null) {
	        serviceConnection = new PlaybackPositionServiceConnection(this);
	        AudioPlayer.bind(this, serviceConnection);
        }

        // Width is 318 dp converted to pixels for this screen's density; height wraps the content.
        getWindow().setLayout(DensityUtil.dpToPx(this, 318), LayoutParams.WRAP_CONTENT);
        
        controlsLayout = (LinearLayout)findViewById(R.id.dpLayoutControls);
        seekBar = (SeekBar)findViewById(R.id.seekBar);
        trackNumberView = (TextView)findViewById(R.id.currentPosition);
        titleView = (TextView)findViewById(R.id.dtivTitle);
        startTimeView = (TextView)findViewById(R.id.totalDuration);
        offsetView = (TextView)findViewById(R.id.dpOffsetTime);
        totalTimeView = (TextView)findViewById(R.id.dtivVolume);
        backFiveButton = (Button)findViewById(R.id.dpBackFive);
        backOneButton = (Button)findViewById(R.id.dpBackOne);
        forwardOneButton = (Button)findViewById(R.id.dpForwardOne);
        forwardFiveButton = (Button)findViewById(R.id.dpForwardFive);
        unitButton = (Button)findViewById(R.id.dpUnitButton);
        prevButton = (ImageButton)findViewById(R.id.ibPrevious);
        nextButton = (ImageButton)findViewById(R.id.ibNext);
        
        doneButton = (Button)findViewById(R.id.dnivEqualizeButton);
        // The cancel button is wired once here, while the other buttons get their listeners in
        // updateInfo.
        Button cancelButton = (Button)findViewById(R.id.dnivCancelButton);
        cancelButton.setOnClickListener(new PlaybackPositionFinishListener(this));
        
        // Queued after every view is assigned, so any work the message triggers can use them.
        handler.sendEmptyMessage(1);
        
        analytics = new AnalyticsUtils();
    }
    
    PlaybackPositionAudioCallback audioCallback = new PlaybackPositionAudioCallback(this);
    private PlaybackPositionHandler handler = new PlaybackPositionHandler(this);
    
    @Override
    protected void onDestroy() {
    	// Unregistering is skipped while unbound; a RemoteException is only logged and unbinding
    	// still follows.
    	try {
			if (audioPlayer != null) {
				audioPlayer.unregisterCallback(audioCallback);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    	AudioPlayer.unbind(this, serviceConnection);

    	super.onDestroy();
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
    
    /**
     * Back on key-down finishes the dialog and is consumed; every other event, including back's
     * key-up, goes to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
    	boolean result = false;
    	
    	if (event.getAction() == KeyEvent.ACTION_DOWN) {
    		int keyCode = event.getKeyCode();

    		if (keyCode == KeyEvent.KEYCODE_BACK) {
    			finish();
    			result = true;
    		}
    	}
    	
    	if (!result)
    		result = super.dispatchKeyEvent(event);
    	
    	return result;
    }    
    
    final boolean isPlayerReady() {
    	boolean result = false;
    	
    	try {
			if (audioPlayer != null && audioPlayer.isOpen())
				result = true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    	
    	return result;
    }

    /**
     * audioPlayer must be bound before this runs. If a call throws, the values not yet read stay 0
     * and the title becomes empty.
     */
    final void updateInfo() {
    	int duration = 0;
    	int trackCount = 0;
    	int trackNumber = 0;
    	int position = 0;
    	String title;

    	try {
    		trackIndex = audioPlayer.getCurrentIndex();
    		trackNumber = audioPlayer.getTrackNumber();
    		trackCount = audioPlayer.getTrackCount();
    		duration = audioPlayer.getDuration();
    		position = audioPlayer.getPosition();
    		title = audioPlayer.getTitle();
    		// A negative duration is clamped to 0 so it is not used as a negative seek bar
    		// maximum.
    		duration = duration < 0 ? 0 : duration;
    	} catch (RemoteException e) {
    		e.printStackTrace();
    		title = "";
    	}

    	// Shows track number over count, e.g. track 3 of 12 gives "3/12".
    	trackNumberView.setText(String.format(MyApp.getLocale(), "%d/%d", trackNumber, trackCount));
    	titleView.setText(title);
    	startTimeView.setText(TimeFormat.formatDuration(duration, 0L));
    	totalTimeView.setText(TimeFormat.formatDuration(duration, duration));

    	// The maximum is set before setSeekProgress, which clamps against it.
    	seekBar.setMax(duration);
    	// Listeners are replaced with fresh instances on each call.
    	seekBar.setOnSeekBarChangeListener(new PlaybackPositionSeekBarListener(this));
    	setSeekProgress(position);
    	updateTimeDisplay(duration, position);

    	backFiveButton.setOnClickListener(new PlaybackPositionBigRewindListener(this));
    	backOneButton.setOnClickListener(new PlaybackPositionRewindListener(this));
    	forwardOneButton.setOnClickListener(new PlaybackPositionForwardListener(this));
    	forwardFiveButton.setOnClickListener(new PlaybackPositionBigForwardListener(this));
    	unitButton.setOnClickListener(new PlaybackPositionStepUnitListener(this));
    	prevButton.setOnClickListener(new PlaybackPositionPreviousListener(this));
    	nextButton.setOnClickListener(new PlaybackPositionNextListener(this));
    	doneButton.setOnClickListener(new PlaybackPositionApplyListener(this));

    	// Labels are refreshed on each update so they match the current unit.
    	updateUnitLabels();

    	controlsLayout.setVisibility(View.VISIBLE);
    }
    
    /**
     * Clamps progress into [0, max] before applying it: with max 180000, 200000 becomes 180000 and
     * -50 becomes 0.
     */
    void setSeekProgress(int progress) {
        int max = seekBar.getMax();
        
        if (progress < 0)
        	progress = 0;
    	if (max < progress)
    		progress = max;
    	
        seekBar.setProgress(progress);
    }
    
    /**
     * The millisecond remainder is printed as three digits, e.g. position 65432 gives "+432".
     */
    final void updateTimeDisplay(int duration, int position) {
    	// Output is the formatted position, three spaces, then the remainder; 1005 ms ends in
    	// "+005".
    	offsetView.setText(String.format(MyApp.getLocale(),
    			"%s   +%03d",
    			TimeFormat.formatDuration(duration, position),
    			position % 1000L));
    }
    
    /**
     * For HOUR, MINUTE and SECOND the buttons read -5, -1, +1 and +5 followed by the unit letter,
     * e.g. "-5 m", with %+d forcing the plus sign. MSEC shows -500, -100, +100 and +500 with no
     * suffix. Any other unit leaves the labels unchanged.
     */
    final void updateUnitLabels() {
    	switch (unit)
    	{
    	case HOUR:
    		unitButton.setText("H");
    		backFiveButton.setText(String.format(MyApp.getLocale(), "%+d %s", -5, "h"));
    		backOneButton.setText(String.format(MyApp.getLocale(), "%+d %s", -1, "h"));
    		forwardOneButton.setText(String.format(MyApp.getLocale(), "%+d %s", 1, "h"));
    		forwardFiveButton.setText(String.format(MyApp.getLocale(), "%+d %s", 5, "h"));
    		break;
    		
    	case MINUTE:
    		unitButton.setText("M");
    		backFiveButton.setText(String.format(MyApp.getLocale(), "%+d %s", -5, "m"));
    		backOneButton.setText(String.format(MyApp.getLocale(), "%+d %s", -1, "m"));
    		forwardOneButton.setText(String.format(MyApp.getLocale(), "%+d %s", 1, "m"));
    		forwardFiveButton.setText(String.format(MyApp.getLocale(), "%+d %s", 5, "m"));
    		break;
    		
    	case SECOND:
    		unitButton.setText("S");
    		backFiveButton.setText(String.format(MyApp.getLocale(), "%+d %s", -5, "s"));
    		backOneButton.setText(String.format(MyApp.getLocale(), "%+d %s", -1, "s"));
    		forwardOneButton.setText(String.format(MyApp.getLocale(), "%+d %s", 1, "s"));
    		forwardFiveButton.setText(String.format(MyApp.getLocale(), "%+d %s", 5, "s"));
    		break;
    		
    	case MSEC:
    		unitButton.setText("MS");
    		backFiveButton.setText(String.format(MyApp.getLocale(), "%+d", -500));
    		backOneButton.setText(String.format(MyApp.getLocale(), "%+d", -100));
    		forwardOneButton.setText(String.format(MyApp.getLocale(), "%+d", 100));
    		forwardFiveButton.setText(String.format(MyApp.getLocale(), "%+d", 500));
    		break;
    	
    	default:
    		break;
    	}
    }
}
