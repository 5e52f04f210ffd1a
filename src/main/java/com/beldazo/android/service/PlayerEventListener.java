/*
 * Receives playback service callbacks for the player and turns them into handler messages, A-B
 * repeat updates and scrobbler states. Completion schedules message 3 while tracks remain and
 * message 4 at the end of the playlist. Play state changes post 11 or 12, plus a follow-up
 * message; message 22 is delayed by two seconds.
 */
package com.beldazo.android.service;

import android.os.RemoteException;

import com.beldazo.android.audioplayer.R;

final class PlayerEventListener extends AudioPlaybackServiceCallbackStub {
	final AudioPlayer player;

	PlayerEventListener(AudioPlayer player) {
		this.player = player;
	}

	@Override
	public final void onCompletion(int position) throws RemoteException {
		// Only in playMode 10. A counter above abRepeatStart is stored and sent on, and any other
		// value clears the A-B repeat.
		if (10 == player.playMode) {
			if (player.abRepeatStart < position) {
				player.abRepeatEnd = position;
				player.playerBinder.setAbRepeatEnd(position);
			} else {
				player.playerBinder.clearAbRepeat();
			}
		}

		// With five entries lastIndex is 4, so currentIndex 4 sends message 4. An empty playlist
		// gives -1 and also sends 4.
		int lastIndex = player.playlist.size() - 1;
		if (player.currentIndex < lastIndex)
			player.handler.sendEmptyMessageDelayed(3, 100);
		else
			player.handler.sendEmptyMessageDelayed(4, 100);

		player.scrobbler.setState(3);

	}

	@Override
	public final void onProgress(int position) {
		AudioPlayer.postThrottledMessage101(this.player, position);
		// The seek back to abRepeatStart happens only in playMode 11, and only once position has
		// reached abRepeatEnd.
		if (11 != player.playMode)
			return;
		if (position < player.abRepeatEnd)
			return;

		try {
			player.playbackService.seekTo(player.abRepeatStart);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onPlayingChanged(boolean playing) {
		// A delay of 0 still queues the message, so it is handled later on the handler's thread
		// rather than inside this callback.
		player.handler.sendEmptyMessageDelayed(playing ? 11 : 12, 0);
		if (playing) {
			player.handler.sendEmptyMessageDelayed(21, 0);
			player.scrobbler.setState(0);
			AudioPlayer.applyHeadsetButtons(player, player.hsResButtons, player.hsHighPriority);
		} else {
			player.handler.sendEmptyMessageDelayed(22, 2000);
			player.scrobbler.setState(2);
		}
	}

	@Override
	public final void onSeekPosition(int position) {
		AudioPlayer.postMessage107(this.player, position);
	}

	@Override
	public void onPlaybackFailed() {
		String msg = player.getString(R.string.msg_playback_error);
		AudioPlayer.postMessage108(this.player, msg);
	}

}
