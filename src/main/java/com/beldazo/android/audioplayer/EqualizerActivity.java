/*
 * Lets the user view and change the audio player service's equalizer: one seek bar per band, an
 * on/off toggle, a reset, and saving, loading and applying presets. onCreate binds the service,
 * finds the containers, creates the preset store and queues message 1 on uiHandler. setupControls
 * reads the band count, level range and current levels from the player to build the rows and the
 * ActionMenu. Within this class, every place that sets or reads a bar converts with the same
 * offset: progress equals band level minus the player's minimum level. Menu choices open choice
 * dialogs, and their callbacks onPresetSelected and onPresetNameEntered pass the chosen slot
 * through the static selectedPreset.
 */
package com.beldazo.android.audioplayer;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.Toast;

import com.beldazo.android.lib.ActionMenu;
import com.beldazo.android.lib.ValueListener;
import com.beldazo.android.service.AudioPlayer;
import com.beldazo.android.service.IAudioPlayer;
import com.beldazo.android.service.IAudioPlayerCallback;
import com.beldazo.android.util.AnalyticsUtils;
import com.beldazo.android.util.BannerAdManager;
import com.beldazo.android.util.EqualizerPresets;
import com.beldazo.android.util.ScrobbleParam;
import com.beldazo.android.util.ThemeManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EqualizerActivity extends FragmentActivity {
    /**
     * Static so that the save flow can carry the chosen slot from the slot choice (dialog 0) to
     * the later name dialog (dialog 2).
     */
    static int selectedPreset = 0;
    LinearLayout bandContainer;
    LinearLayout controlContainer;
    ToggleButton enableToggle;
    IAudioPlayer player = null;
    /**
     * setupControls fills this synchronized list in band order, so index i is band i. It is null
     * until then, and onDestroy clears it.
     */
    List bandSeekBars = null;
    EqualizerPresets presetStore = null;
    /**
     * Holds the player's built-in preset names. They are loaded the first time menu item 3 is used
     * and reused afterwards.
     */
    private String[] presetNames = null;
    private BannerAdManager adManager = null;
    private AnalyticsUtils analytics = null;
    IAudioPlayerCallback playerListener = new EqualizerPlayerCallback(this);
    private EqualizerServiceConnection connection = null;
    private EqualizerUpdateHandler uiHandler = new EqualizerUpdateHandler(this);
    /**
     * Built in setupControls and null before that; dispatchKeyEvent and onPause check for null.
     */
    ActionMenu menu = null;
    final ValueListener menuListener = new EqualizerMenuListener(this);

    /**
     * Lets static callers reach the private handleMenuItem.
     */
    static void performMenuItem(EqualizerActivity activity, int itemId) {
        activity.handleMenuItem(itemId);
    }

    /**
     * Dialog id 0 is the save-slot choice and opens a name dialog prefilled with that slot's
     * current name. Id 1 applies a saved preset from presetStore. Id 3 applies a built-in preset
     * read band by band from the player. Any other id only updates selectedPreset.
     */
    static void onPresetSelected(EqualizerActivity activity, int dialogId, int index) {
        selectedPreset = index;
        if (dialogId == 0) {
            EqualizerTextDialog.newInstance(activity.getString(R.string.save_preset), activity.presetStore.getPresetName(selectedPreset), activity.getString(R.string.text_save))
                    .show(activity.getSupportFragmentManager(), "nameInputDialog");
        } else if (1 == dialogId) {
            int preset = selectedPreset;
            try {
                int size = activity.bandSeekBars.size();
                // loadBands is asked for exactly as many levels as there are bars, so levels[band]
                // stays in step with bandSeekBars.
                int[] levels = activity.presetStore.loadBands(preset, size);
                int minLevel = activity.player.getMinBandLevel();
                for (int band = 0; band < size; band++) {
                    ((SeekBar) activity.bandSeekBars.get(band)).setProgress(levels[band] - minLevel);
                    activity.player.setEqualizerBandLevel(band, levels[band]);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else if (3 == dialogId) {
            try {
                int size = activity.bandSeekBars.size();
                int minLevel = activity.player.getMinBandLevel();
                for (int band = 0; band < size; band++) {
                    // Built-in presets are read with index directly, which is the value just
                    // stored in selectedPreset.
                    int level = activity.player.getPresetBandLevel(index, band);
                    ((SeekBar) activity.bandSeekBars.get(band)).setProgress(level - minLevel);
                    activity.player.setEqualizerBandLevel(band, level);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only dialog id 2, the name dialog opened from the save flow, saves anything. The slot is the
     * selectedPreset chosen earlier.
     */
    static void onPresetNameEntered(EqualizerActivity activity, int dialogId, String name) {
        if (2 == dialogId) {
            int preset = selectedPreset;
            try {
                int size = activity.bandSeekBars.size();
                int[] levels = new int[size];
                int minLevel = activity.player.getMinBandLevel();
                for (int band = 0; band < size; band++) {
                    // This reverses the offset used when setting the bars: progress 1800 with a
                    // minimum of -1500 is saved as level 300.
                    levels[band] = ((SeekBar) activity.bandSeekBars.get(band)).getProgress() + minLevel;
                }
                activity.presetStore.savePreset(preset, name, levels);
                MyApp.postMessage(activity.getString(R.string.msg_preset_saved), Toast.LENGTH_SHORT);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    static void startCloseAllThread(EqualizerActivity activity) {
        new Thread(new EqualizerCloseAllRunnable(activity)).start();
    }

    /**
     * Every value comes from a remote call on player, so the service must be bound. Apart from the
     * preset count lookup, a RemoteException stops the rest of the setup and leaves the screen
     * partly built.
     */
    static void setupControls(EqualizerActivity activity) {
        try {
            if (activity.player.isEqualizerEnabled()) {
                activity.enableToggle.setChecked(true);
            } else {
                activity.enableToggle.setChecked(false);
            }
            activity.enableToggle.setOnClickListener(new EqualizerEnableToggleListener(activity));
            // Each call replaces any earlier list with a new synchronized one.
            activity.bandSeekBars = Collections.synchronizedList(new ArrayList<>());
            int bandCount = activity.player.getEqualizerBandCount();
            int minLevel = activity.player.getMinBandLevel();
            int maxLevel = activity.player.getMaxBandLevel();
            LayoutInflater inflater = activity.getLayoutInflater();
            // One row per band; seek bar progress is the level relative to the minimum
            for (int band = 0; band < bandCount; band++) {
                // The frequency label uses integer division by 1000, so 60000 shows as "60Hz". The
                // level labels divide by 100, so -1500 shows as "-15db" and 1500 as "+15db".
                View view = inflater.inflate(R.layout.equalizer_band, activity.bandContainer, false);
                ((TextView) view.findViewById(R.id.band_frequency))
                        .setText(String.format(MyApp.getLocale(), "%dHz", Integer.valueOf(activity.player.getCenterFrequency(band) / 1000)));
                ((TextView) view.findViewById(R.id.band_min_level))
                        .setText(String.format(MyApp.getLocale(), "%+ddb", Integer.valueOf(minLevel / 100)));
                ((TextView) view.findViewById(R.id.band_max_level))
                        .setText(String.format(MyApp.getLocale(), "%+ddb", Integer.valueOf(maxLevel / 100)));
                SeekBar bar = (SeekBar) view.findViewById(R.id.band_seekbar);
                activity.bandSeekBars.add(bar);
                // The range 0..max-min maps onto the levels min..max. For example, -1500..1500
                // gives a bar maximum of 3000.
                bar.setMax(maxLevel - minLevel);
                bar.setProgress(activity.player.getEqualizerBandLevel(band) - minLevel);
                bar.setOnSeekBarChangeListener(new EqualizerBandSeekListener(activity, minLevel, band));
                activity.bandContainer.addView(view);
            }
            View view = inflater.inflate(R.layout.equalizer_controls, activity.controlContainer, false);
            ((Button) view.findViewById(R.id.eq_reset_button)).setOnClickListener(new EqualizerResetBandsListener(activity, minLevel, bandCount));
            ((Button) view.findViewById(R.id.eq_presets_button)).setOnClickListener(new EqualizerPresetListener(activity));
            activity.controlContainer.addView(view);
            // A failed preset count is treated as zero instead of stopping the setup. The menu is
            // still built, just without the built-in presets entry.
            int presetCount;
            try {
                presetCount = activity.player.getPresetCount();
            } catch (RemoteException e) {
                e.printStackTrace();
                presetCount = 0;
            }
            activity.menu = new ActionMenu(activity, activity.menuListener);
            if (presetCount > 0) {
                // The item ids here (3, 1 and 0) are the values handleMenuItem switches on.
                activity.menu.addItem(activity.getString(R.string.default_presets), 3);
            }
            activity.menu.addItem(activity.getString(R.string.load_preset), 1);
            activity.menu.addItem(activity.getString(R.string.text_save), 0);
            activity.menu.build();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Locale, orientation and theme are all set before super.onCreate and setContentView so
        // that the inflated layout uses them.
        MyApp.applyLocale(this);
        setRequestedOrientation(ScrobbleParam.getMode());
        setTheme(ThemeManager.getThemeId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.equalizer_layout);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        if (this.player == null) {
            this.connection = new EqualizerServiceConnection(this);
            AudioPlayer.bind(this, this.connection);
        }
        this.bandContainer = (LinearLayout) findViewById(R.id.seekbar_container);
        this.controlContainer = (LinearLayout) findViewById(R.id.control_container);
        this.enableToggle = (ToggleButton) findViewById(R.id.enable_toggle);
        ((Button) findViewById(R.id.btn_bottom_action)).setOnClickListener(new EqualizerCloseListener(this));
        ((Button) findViewById(R.id.volume_controls)).setOnClickListener(new EqualizerVolumeOpenListener(this));
        // This store backs the save and load dialogs, including the slot names and band levels.
        this.presetStore = new EqualizerPresets(getApplicationContext());
        // Setup that needs the player is handed to uiHandler as message 1 instead of running
        // inline.
        this.uiHandler.sendEmptyMessage(1);
        this.analytics = new AnalyticsUtils();
        this.adManager = new BannerAdManager(this);
        this.adManager.scheduleRefresh();
    }

    protected void onDestroy() {
        this.adManager.destroyAd();
        this.adManager = null;
        MyApp.requestUpdate();
        // The seek bar references are dropped here; onPresetSelected and onPresetNameEntered
        // dereference bandSeekBars without a null check.
        if (this.bandSeekBars != null) {
            this.bandSeekBars.clear();
            this.bandSeekBars = null;
        }
        try {
            if (this.player != null) {
                this.player.unregisterCallback(this.playerListener);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        AudioPlayer.unbind(this, this.connection);
        super.onDestroy();
    }

    protected void onStart() {
        super.onStart();
        AnalyticsUtils.trackScreen(this);
    }

    protected void onStop() {
        AnalyticsUtils.stopTracking();
        super.onStop();
    }

    protected void onResume() {
        super.onResume();
        this.adManager.resumeAd();
    }

    protected void onPause() {
        this.adManager.pauseAd();
        super.onPause();
        // The action menu is dismissed only when it exists and is showing, so it is not left open
        // across a pause.
        if (!(this.menu == null || !this.menu.isShowing())) {
            this.menu.dismiss();
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.equalizer_menu, menu);
        return true;
    }

    /**
     * Each selection is passed by item id to handleMenuItem and reported as handled.
     */
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        super.onMenuItemSelected(featureId, item);
        handleMenuItem(item.getItemId());
        return true;
    }

    /**
     * Id 0 asks which saved slot to save into, id 1 opens the load list, and id 3 lists the
     * player's built-in presets. Id 2 and unknown ids do nothing.
     */
    private void handleMenuItem(int itemId) {
        switch (itemId) {
            case 0:
                String dialogTitle = getString(R.string.save_preset);
                List<String> presets = new ArrayList();
                String[] names = this.presetStore.getPresetNames();
                for (int i = 0; i < names.length; i++) {
                    // Display numbers start at 1 while list positions start at 0, so the first
                    // slot appears as "1. " followed by its name.
                    presets.add(String.format(MyApp.getLocale(), "%d. %s", new Object[]{Integer.valueOf(i + 1), names[i]}));
                }
                EqualizerChoiceDialog.newInstance(0, dialogTitle, presets).show(getSupportFragmentManager(), "saveDialog");
                return;
            case 1:
                showLoadDialog();
                return;
            case 2:
            default:
                return;
            case 3:
                String presetTitle = getString(R.string.default_presets);
                // The built-in names cost one remote call each, so they are fetched once and
                // cached for later opens.
                if (this.presetNames == null) {
                    this.presetNames = loadPresetNames();
                }
                EqualizerChoiceDialog.newInstance(presetTitle, this.presetNames).show(getSupportFragmentManager(), "defaultPresetsDialog");
                return;
        }
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // On key-down, BACK finishes the activity and MENU opens the action menu if it is built
        // and not already showing. Both keys are consumed even when the menu is null. All other
        // events go to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK /*4*/:
                    finish();
                    return true;
                case KeyEvent.KEYCODE_MENU /*82*/:
                    if (this.menu != null && !this.menu.isShowing()) {
                        this.menu.show();
                    }
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Reports whether the bound player says it is open. Returns false while no player is bound or
     * after a failed remote call.
     */
    final boolean isPlayerReady() {
        boolean result = false;
        try {
            if (this.player != null) {
                result = this.player.isOpen();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Lists the saved preset slots with 1-based numbers under dialog id 1. onPresetSelected
     * applies the chosen slot to the bars and the player.
     */
    private void showLoadDialog() {
        String loadTitle = getString(R.string.load_preset);
        List<String> loadPresets = new ArrayList();
        String[] savedPresetNames = this.presetStore.getPresetNames();
        for (int i = 0; i < savedPresetNames.length; i++) {
            loadPresets.add(String.format(MyApp.getLocale(), "%d. %s", new Object[]{Integer.valueOf(i + 1), savedPresetNames[i]}));
        }
        EqualizerChoiceDialog.newInstance(1, loadTitle, loadPresets).show(getSupportFragmentManager(), "loadDialog");
    }

    /**
     * The count comes from getPresetCount and each name from getPresetName. Returns an empty array
     * when the count is not positive or the first call fails. A failure partway leaves the
     * remaining entries null.
     */
    private String[] loadPresetNames() {
        String[] names = new String[0];
        try {
            int total = this.player.getPresetCount();
            if (total > 0) {
                names = new String[total];
                for (int i = 0; i < total; i++) {
                    names[i] = this.player.getPresetName(i);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return names;
    }
}
