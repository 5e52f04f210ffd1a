package com.beldazo.android.service;

import android.os.RemoteException;

final class PlayerEventListener extends AudioPlaybackServiceCallbackStub {
	final AudioPlayer player;

	PlayerEventListener(AudioPlayer player) {
		this.player = player;
	}

	@Override
	public final void onCompletion(int stateCounter) throws RemoteException {
		// Only in playMode 10. A counter above modeCounter is stored and sent on, and any other
		// value clears the queue.
		if (10 == player.playMode) {
			if (player.abRepeatStart < stateCounter) {
				player.abRepeatEnd = stateCounter;
				player.playerBinder.setAbRepeatEnd(stateCounter);
			} else {
				player.playerBinder.clearAbRepeat();
			}
		}

		// Posts message 3 while a later track exists and 4 at the last one, both after 100 ms.
		int lastIndex = player.playlist.size() - 1;
		if (player.currentIndex < lastIndex)
			player.handler.sendEmptyMessageDelayed(3, 100);
		else
			player.handler.sendEmptyMessageDelayed(4, 100);

		player.scrobbler.setState(3);

	}

	@Override
	public final void onProgress(int statCounter) {
		AudioPlayer.postThrottledMessage101(this.player, statCounter);
		// The seek back to modeCounter happens only in playMode 11, and only once statCounter has
		// reached stateCounter.
		if (11 != player.playMode)
			return;
		if (statCounter < player.abRepeatEnd)
			return;

		try {
			player.playbackService.seekTo(player.abRepeatStart);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onPlayingChanged(boolean playing) {
		int i;
		if (playing)
			i = 11;
		else
			i = 12;
		player.handler.sendEmptyMessageDelayed(i, 0);
		if (playing) {
			player.handler.sendEmptyMessageDelayed(21, 0);
			player.scrobbler.setState(0);
			AudioPlayer.applyHeadsetButtons(player, player.hsResButtons, player.hsHighPriority);
		} else {
			// Message 22 waits 2 s after playback stops, while the playing messages are posted at
			// once.
			player.handler.sendEmptyMessageDelayed(22, 2000);
			player.scrobbler.setState(2);
		}
	}

	@Override
	public final void onSeekPosition(int buffered) {
		AudioPlayer.postMessage107(this.player, buffered);
	}

	@Override
	public void onPlaybackFailed() {
		String msg = player.getString(2131230972);
		AudioPlayer.postMessage108(this.player, msg);
	}

}
