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
        // state gets play.
        if (activity.isPlayerReady()) {
            try {
                if (activity.audioPlayer.isPlaying())
                    activity.audioPlayer.pause();
                else
                    activity.audioPlayer.play();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
