package com.beldazo.android.audioplayer;

import android.os.RemoteException;
import android.view.View;

final class VisualizerPlayPauseClickListener implements View.OnClickListener {

    final VisualizerActivity activity;

    VisualizerPlayPauseClickListener(VisualizerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Nothing happens while not playing. Otherwise an ended track gets pause and any other
        // state gets prefetch.
        if (activity.isPlaying()) {
            try {
                if (activity.audioPlayer.isEnded())
                    activity.audioPlayer.pause();
                else
                    activity.audioPlayer.prefetch();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
