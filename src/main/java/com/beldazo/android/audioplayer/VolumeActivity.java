/*
 * Screen for the music stream volume and the player's audio effects. onCreate binds to the player
 * service, hides the three panels and queues message 1 to the handler. setupControls reads current
 * values from AudioManager and the remote player, wires the seek bars, toggles, preset button and
 * check box, and reveals panels. The toggle helpers flip a remote setting and its button together.
 * onDestroy unregisters the callback and unbinds.
 */
package com.beldazo.android.audioplayer;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import com.beldazo.android.service.AudioPlayer;
import com.beldazo.android.service.IAudioPlayer;
import com.beldazo.android.service.IAudioPlayerCallback;
import com.beldazo.android.util.AnalyticsUtils;
import com.beldazo.android.util.BannerAdManager;
import com.beldazo.android.util.ScrobbleParam;
import com.beldazo.android.util.ThemeManager;

public class VolumeActivity extends FragmentActivity {
    /**
     * Remote player interface. It starts null, and isPlayerReady and onDestroy check it before
     * use.
     */
    IAudioPlayer audioPlayer = null;
    private VolumeServiceConnection serviceConnection = null;
    SeekBar musicVolumeBar = null;
    SeekBar bassBar = null;
    SeekBar virtualizerBar = null;
    LinearLayout musicPanel = null;
    LinearLayout bassPanel = null;
    LinearLayout virtualizerPanel = null;
    SeekBar reverbBar = null;
    Button presetButton = null;
    ToggleButton bassBoostToggle = null;
    ToggleButton virtualizerToggle = null;
    CheckBox surroundCheckBox = null;
    /**
     * Assigned in setupControls, not in onCreate.
     */
    AudioManager audioManager = null;
    /**
     * Seven preset labels indexed by preset number; showPreset ignores numbers outside 0 to 6.
     */
    String[] presetNames = null;
    private BannerAdManager adManager = null;
    private AnalyticsUtils analytics = null;

    IAudioPlayerCallback playerCallback = new VolumePlayerCallback(this);

    private VolumeUpdateHandler handler = new VolumeUpdateHandler(this);

    /**
     * The division is done in float and the cast truncates: value 7 with max 15 gives 46.67,
     * formatted as "46 %", with the doubled % printing a literal sign. With max 0 the result is
     * NaN or infinity, which casts to 0 or Integer.MAX_VALUE.
     */
    static String formatPercent(int value, int max) {
        return String.format(MyApp.getLocale(), "%d %%", Integer.valueOf((int)((float)value / max * 100.0F)));
    }

    /**
     * Only dialog id 0 is handled. The remote preset is set first, and the button label is updated
     * even if that call threw.
     */
    static void onPresetSelected(VolumeActivity activity, int id, int preset) {
        if (0 == id) {
            try {
                activity.audioPlayer.setReverbPreset(preset);
            }
            catch (RemoteException e) {
                e.printStackTrace();
            }

            activity.showPreset(preset);
        }
    }

    /**
     * Runs VolumeCloseAllRunnable on a new thread, off the calling thread.
     */
    static void startCloseAllThread(VolumeActivity activity) {
        new Thread(new VolumeCloseAllRunnable(activity)).start();
    }

    static void setupControls(VolumeActivity activity) {
        try {
            // A player that is not paused sets the static ads-disabled flag. Whenever that flag is
            // set, for any reason, bass boost and reverb are switched off remotely and both
            // toggles are disabled.
            if (false == activity.audioPlayer.isPaused()) {
                BannerAdManager.setAdsDisabled(true);
            }

            if (true == BannerAdManager.isAdsDisabled()) {
                activity.audioPlayer.setBassBoostEnabled(false);
                activity.bassBoostToggle.setEnabled(false);
                activity.audioPlayer.setReverbEnabled(false);
                activity.virtualizerToggle.setEnabled(false);
            }

            activity.audioManager = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
            // The stream bar uses the system's step count as is, while player volumes are scaled
            // by 100: a maximum of 1.0 gives a bar maximum of 100.
            int maxVolume = activity.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int maxLevel = (int)(activity.audioPlayer.getMaxVolume() * 100.0);
            activity.musicVolumeBar.setMax(maxVolume);
            activity.bassBar.setMax(maxLevel);
            activity.virtualizerBar.setMax(maxLevel);

            int volume = activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // bassBar shows the left volume and virtualizerBar the right volume. Truncation turns
            // 0.337 into 33.
            int bassLevel = (int)(activity.audioPlayer.getLeftVolume() * 100.0);
            int virtualizerLevel = (int)(activity.audioPlayer.getRightVolume() * 100.0);
            activity.musicVolumeBar.setProgress(volume);
            activity.bassBar.setProgress(bassLevel);
            activity.virtualizerBar.setProgress(virtualizerLevel);

            // Listeners are attached after the initial progress is set, so those setProgress calls
            // reach no listener.
            activity.musicVolumeBar.setOnSeekBarChangeListener(new VolumeStreamSeekBarListener(activity));
            activity.bassBar.setOnSeekBarChangeListener(new VolumeLeftSeekBarListener(activity));
            activity.virtualizerBar.setOnSeekBarChangeListener(new VolumeRightSeekBarListener(activity));

            // These controls are wired only when bass boost reports ready. reverbBar then carries
            // the bass boost strength on a 0 to 1000 scale, and when strength is unsupported the
            // bar is hidden but keeps its space.
            if (true == activity.audioPlayer.isBassBoostReady()) {
                if (true == activity.audioPlayer.isBassBoostStrengthSupported()) {
                    activity.reverbBar.setMax(1000);
                    activity.reverbBar.setProgress(activity.audioPlayer.getBassBoostStrength());
                    activity.reverbBar.setVisibility(View.VISIBLE);
                }
                else {
                    activity.reverbBar.setVisibility(View.INVISIBLE);
                }

                if (true == activity.audioPlayer.isBassBoostEnabled()) {
                    activity.bassBoostToggle.setChecked(true);
                }
                else {
                    activity.bassBoostToggle.setChecked(false);
                }

                activity.bassBoostToggle.setOnClickListener(new VolumeBassBoostClickListener(activity));
                activity.reverbBar.setOnSeekBarChangeListener(new VolumeBassBoostSeekBarListener(activity));

                // musicPanel is shown only when ads are not disabled; otherwise it stays GONE from
                // onCreate.
                if (false == BannerAdManager.isAdsDisabled()) {
                    activity.musicPanel.setVisibility(View.VISIBLE);
                }
            }

            // Reverb state drives virtualizerToggle and the preset button, and bassPanel is shown
            // under the same ads condition.
            if (true == activity.audioPlayer.isReverbReady()) {
                activity.showPreset(activity.audioPlayer.getReverbPreset());

                if (true == activity.audioPlayer.isReverbEnabled()) {
                    activity.virtualizerToggle.setChecked(true);
                }
                else {
                    activity.virtualizerToggle.setChecked(false);
                }

                activity.virtualizerToggle.setOnClickListener(new VolumeVirtualizerClickListener(activity));
                activity.presetButton.setOnClickListener(new VolumePresetClickListener(activity));

                if (false == BannerAdManager.isAdsDisabled()) {
                    activity.bassPanel.setVisibility(View.VISIBLE);
                }
            }

            activity.surroundCheckBox.setChecked(activity.audioPlayer.isVocalRemoverEnabled());
            activity.surroundCheckBox.setOnClickListener(new VolumeVocalRemoverClickListener(activity));
            // virtualizerPanel is shown only if no remote call above threw. A RemoteException
            // skips all remaining steps, so later controls stay unwired and their panels keep
            // their current visibility.
            activity.virtualizerPanel.setVisibility(View.VISIBLE);
        }
        catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the current remote state and flips it, setting the toggle to the new value before the
     * remote call. If the read throws, nothing changes.
     */
    static void toggleBassBoost(VolumeActivity activity) {
        try {
            if (true == activity.audioPlayer.isBassBoostEnabled()) {
                activity.bassBoostToggle.setChecked(false);
                activity.audioPlayer.setBassBoostEnabled(false);
            }
            else {
                activity.bassBoostToggle.setChecked(true);
                activity.audioPlayer.setBassBoostEnabled(true);
            }
        }
        catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The same flip as toggleBassBoost, applied to the reverb setting and virtualizerToggle.
     */
    static void toggleVirtualizer(VolumeActivity activity) {
        try {
            if (true == activity.audioPlayer.isReverbEnabled()) {
                activity.virtualizerToggle.setChecked(false);
                activity.audioPlayer.setReverbEnabled(false);
            }
            else {
                activity.virtualizerToggle.setChecked(true);
                activity.audioPlayer.setReverbEnabled(true);
            }
        }
        catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The title comes from the index_reverb string, and "reverbDialog" is the fragment's tag in
     * the support manager.
     */
    static void showPresetDialog(VolumeActivity activity) {
        VolumeChoiceDialog.newInstance(activity.getString(R.string.index_reverb), activity.presetNames)
                .show(activity.getSupportFragmentManager(), "reverbDialog");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Locale, orientation and theme are set before super.onCreate, so the layout inflated next
        // uses them.
        MyApp.applyLocale(this);
        setRequestedOrientation(ScrobbleParam.getMode());
        setTheme(ThemeManager.getThemeId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.volume);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // audioPlayer is null on every new instance, so each onCreate binds.
        if (null == audioPlayer) {
            serviceConnection = new VolumeServiceConnection(this);
            AudioPlayer.bind(this, serviceConnection);
        }

        musicVolumeBar = (SeekBar)findViewById(R.id.volume_music_bar);
        bassBar = (SeekBar)findViewById(R.id.volume_bass_bar);
        virtualizerBar = (SeekBar)findViewById(R.id.volume_virtualizer_bar);
        musicPanel = (LinearLayout)findViewById(R.id.volume_music);
        bassPanel = (LinearLayout)findViewById(R.id.volume_bass);
        virtualizerPanel = (LinearLayout)findViewById(R.id.volume_virtualizer);
        // All three panels start GONE, and setupControls reveals them depending on the effects'
        // ready state and the ads flag.
        musicPanel.setVisibility(View.GONE);
        bassPanel.setVisibility(View.GONE);
        virtualizerPanel.setVisibility(View.GONE);

        reverbBar = (SeekBar)findViewById(R.id.volume_reverb_bar);
        presetButton = (Button)findViewById(R.id.volume_preset);
        bassBoostToggle = (ToggleButton)findViewById(R.id.volume_bassboost);
        virtualizerToggle = (ToggleButton)findViewById(R.id.volume_virtualizer_toggle);

        surroundCheckBox = (CheckBox)findViewById(R.id.volume_surround);

        // Setup buttons.
        findViewById(R.id.index_equalizer).setOnClickListener(new VolumeToEqualizerClickListener(this));
        findViewById(R.id.index_ok).setOnClickListener(new VolumeCloseClickListener(this));

        presetNames = new String[] {
                getString(R.string.index_preset_name0),
                getString(R.string.index_preset_name1),
                getString(R.string.index_preset_name2),
                getString(R.string.index_preset_name3),
                getString(R.string.index_preset_name4),
                getString(R.string.index_preset_name5),
                getString(R.string.index_preset_name6) };

        // Queued after every view field and presetNames are assigned, so handler code that reads
        // them finds them set.
        handler.sendEmptyMessage(1);

        analytics = new AnalyticsUtils();

        adManager = new BannerAdManager(this);
        adManager.scheduleRefresh();
    }

    @Override
    protected void onDestroy() {
        adManager.destroyAd();
        adManager = null;

        MyApp.requestUpdate();
        try {
            // The callback is unregistered only when connected, but unbind runs either way with
            // the connection made in onCreate.
            if (null != audioPlayer) {
                audioPlayer.unregisterCallback(playerCallback);
            }
        }
        catch (RemoteException e) {
            e.printStackTrace();
        }

        AudioPlayer.unbind(this, serviceConnection);

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        adManager.pauseAd();

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        adManager.resumeAd();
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

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A Back key-down finishes this screen without starting PlayerActivity. All other events
        // fall through to the default dispatch.
        boolean hit = false;

        switch (event.getAction()) {
        case KeyEvent.ACTION_DOWN:
            switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                hit = true;
                break;

            default:
                break;
            }
            break;

        case KeyEvent.ACTION_UP:
            break;

        case KeyEvent.ACTION_MULTIPLE:
            break;

        default:
            break;
        }

        if (false == hit) {
            hit = super.dispatchKeyEvent(event);
        }

        return hit;
    }

    /**
     * True only when connected and the remote isOpen reports true. A RemoteException counts as not
     * ready.
     */
    final boolean isPlayerReady() {
        boolean ret = false;

        try {
            if ((null != audioPlayer) && audioPlayer.isOpen()) {
                ret = true;
            }
        }
        catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * An out-of-range number, such as -1 or 7 with seven names, leaves the button text unchanged.
     */
    private void showPreset(int preset) {
        if ((preset >= 0) && (preset < presetNames.length)) {
            presetButton.setText(presetNames[preset]);
        }
    }
}
