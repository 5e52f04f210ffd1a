/*
 * Shows a live waveform of the playing audio beside a play/pause button. onCreate binds to the
 * player service and adds a WaveformView that fills the container. Each onResume queues message 1
 * to the handler, and syncPlayState sets the button icon and starts capture only while audio
 * plays. On pause the capture and keep-screen-on flag are released, on destroy the callback is
 * unregistered and the service unbound, and Back returns to PlayerActivity.
 */
package com.beldazo.android.audioplayer;

import android.content.Intent;
import android.media.AudioManager;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.beldazo.android.service.AudioPlayer;
import com.beldazo.android.service.IAudioPlayer;
import com.beldazo.android.service.IAudioPlayerCallback;
import com.beldazo.android.util.AnalyticsUtils;
import com.beldazo.android.util.BannerAdManager;
import com.beldazo.android.util.ScrobbleParam;
import com.beldazo.android.util.ThemeManager;

public class VisualizerActivity extends FragmentActivity {
    /**
     * Remote player interface. It starts null, and isPlayerReady and onDestroy check it before
     * use.
     */
    IAudioPlayer audioPlayer = null;
    private VisualizerServiceConnection serviceConnection = null;
    private Visualizer visualizer = null;
    WaveformView visualizerView = null;
    private LinearLayout container = null;
    private ImageButton playButton = null;
    boolean resumed = false;
    private BannerAdManager adManager = null;
    private AnalyticsUtils analytics = null;

    IAudioPlayerCallback playerCallback = new VisualizerPlayerCallback(this);

    VisualizerHandler handler = new VisualizerHandler(this);

    static void showPlayState(VisualizerActivity activity, boolean playing) {
        activity.updatePlayButton(playing);
    }

    /**
     * Runs VisualizerCloseAllRunnable on a new thread, off the calling thread.
     */
    static void startCloseAllThread(VisualizerActivity activity) {
        new Thread(new VisualizerCloseAllRunnable(activity)).start();
    }

    /**
     * If the remote query throws, playing stays false. The button then shows play, and any running
     * capture is left as it is.
     */
    static void syncPlayState(VisualizerActivity activity) {
        boolean playing = false;

        try {
            playing = activity.audioPlayer.isPlaying();
        }
        catch (RemoteException e) {
            e.printStackTrace();
        }

        activity.updatePlayButton(playing);

        // Only show the visualizer while audio is playing.
        if (true == playing) {
            // startVisualizer stops any earlier capture first, so repeated calls do not stack
            // Visualizer instances.
            activity.startVisualizer();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Locale, orientation and theme are applied before super.onCreate and setContentView, so
        // the inflated layout uses them.
        MyApp.applyLocale(this);
        setRequestedOrientation(ScrobbleParam.getMode());
        setTheme(ThemeManager.getThemeId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visualizer);
        // The hardware volume keys then adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // audioPlayer is null on every new instance, so each onCreate binds.
        if (null == audioPlayer) {
            serviceConnection = new VisualizerServiceConnection(this);
            AudioPlayer.bind(this, serviceConnection);
        }

        container = (LinearLayout)findViewById(R.id.visualizer_container);
        playButton = (ImageButton)findViewById(R.id.visualizer_play);

        visualizerView = new WaveformView(this, this);
        visualizerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(visualizerView);

        container.setOnClickListener(new VisualizerColorClickListener(this));
        playButton.setOnClickListener(new VisualizerPlayPauseClickListener(this));

        analytics = new AnalyticsUtils();

        adManager = new BannerAdManager(this);
        adManager.scheduleRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();

        adManager.resumeAd();

        handler.sendEmptyMessage(1);
        // resumed is true only between onResume and onPause.
        resumed = true;
    }

    @Override
    protected void onPause() {
        adManager.pauseAd();

        super.onPause();

        resumed = false;
        // Capture stops on every pause, so it neither runs nor keeps the screen on while the
        // screen is hidden.
        stopVisualizer();
    }

    @Override
    protected void onDestroy() {
        adManager.destroyAd();
        adManager = null;

        try {
            if (null != audioPlayer) {
                // The callback is unregistered only when connected, but unbind runs either way
                // with the connection made in onCreate.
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
        // Only a Back key-down is consumed: it starts PlayerActivity and finishes this screen.
        // Every other event, including the Back key-up, goes to the default dispatch.
        boolean hit = false;

        switch (event.getAction()) {
        case KeyEvent.ACTION_DOWN:
            switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                startActivity(new Intent(this, PlayerActivity.class));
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
     * True only when the service is connected and its isOpen reports true. A RemoteException
     * counts as not ready.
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

    final void startVisualizer() {
        boolean enabled = true;

        stopVisualizer();

        // Listen for changes in waveform data.
        try {
            // The constructor takes the audio session to capture. It and the calls below can
            // throw, which the catches turn into a toast and a release.
            visualizer = new Visualizer(80428);
            // The capture size can only be set while the Visualizer is disabled, so it is disabled
            // before configuring and enabled last.
            visualizer.setEnabled(false);

            // Use the largest supported capture size.
            visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);

            // Capture waveform data at half the maximum rate.
            visualizer.setDataCaptureListener(new VisualizerCaptureListener(this),
                    Visualizer.getMaxCaptureRate() / 2, true, false);

            // Enable visualizer updates.
            visualizer.setEnabled(true);

            // The view is shown and the screen kept on only after enabling succeeds, because any
            // exception skips these lines.
            visualizerView.setVisibility(View.VISIBLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        catch (UnsupportedOperationException e) {
            e.printStackTrace();
            enabled = false;
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
            enabled = false;
        }
        catch (RuntimeException e) {
            // The first two exception types are subclasses of RuntimeException, so all three paths
            // end the same way.
            e.printStackTrace();
            enabled = false;
        }

        if (false == enabled) {
            MyApp.postMessageRes(R.string.err_visualizer, Toast.LENGTH_SHORT);

            // A failure can come after the constructor succeeded, so a partly configured
            // Visualizer is released here.
            if (null != visualizer) {
                visualizer.release();
                visualizer = null;
            }
        }
    }

    final void stopVisualizer() {
        if (null != visualizer) {
            // Undoes startVisualizer: the screen flag is cleared, the view hidden, and capture
            // disabled and released. A null visualizer means nothing is running, so extra calls do
            // nothing.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            visualizerView.setVisibility(View.INVISIBLE);

            // Disable visualizer updates.
            visualizer.setEnabled(false);
            visualizer.release();
            visualizer = null;
        }
    }

    /**
     * Shows the platform's pause icon while playing and its play icon otherwise.
     */
    private void updatePlayButton(boolean playing) {
        if (true == playing) {
            playButton.setImageResource(android.R.drawable.ic_media_pause);
        }
        else {
            playButton.setImageResource(android.R.drawable.ic_media_play);
        }
    }
}
