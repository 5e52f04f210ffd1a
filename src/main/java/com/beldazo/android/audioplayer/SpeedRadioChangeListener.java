/*
 * Turns the player's speech setting on or off as the pitch-mode radio group changes. pitch_mode_on
 * calls enableSpeechSetting, and pitch_mode_off calls disableSpeechSetting.
 */
package com.beldazo.android.audioplayer;

import android.os.RemoteException;
import android.widget.RadioGroup;

final class SpeedRadioChangeListener implements RadioGroup.OnCheckedChangeListener {

    final SpeedActivity activity;

    SpeedRadioChangeListener(SpeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id, including -1 when the group is cleared, does nothing. A
        // RemoteException is printed and not rethrown.
        switch (checkedId) {
            case R.id.pitch_mode_on: {
                try {
                    activity.player.enableSpeechSetting();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.pitch_mode_off: {
                try {
                    activity.player.disableSpeechSetting();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
