package com.beldazo.android.audioplayer;

import android.os.Message;

import com.beldazo.android.service.AudioCallback;
import com.beldazo.android.util.BannerAdManager;

/**
 * Forwards service events to the library screen. Only messages, ad state, playlist changes and
 * info code 20002 are acted on; every other event is ignored.
 */
final class LibraryServiceCallback extends AudioCallback
{
	final LibraryActivity	activity;

	LibraryServiceCallback(LibraryActivity a)
	{
		activity = a;
	}

	// Do nothing for unused events

	@Override
	public final void onPositionChanged(int pos)
	{

	}

	@Override
	public final void onSeekableChanged(boolean canSeek)
	{

	}

	@Override
	public final void onPlaybackStarted()
	{

	}

	@Override
	public final void onPlaybackPaused()
	{

	}

	@Override
	public final void onPlaybackStopped()
	{

	}

	@Override
	public final void onPlaybackCompleted()
	{

	}

	@Override
	public final void onApiChanged(int api)
	{

	}

	@Override
	public final void onMessage(String msg)
	{
		// Goes through the activity's handler so the toast is raised on the handler's thread. The
		// what value 10 must match the case in LibraryActivityHandler.
		activity.handler.sendMessageDelayed(	Message.obtain(activity.handler, 10, msg),
												0);
	}

	@Override
	public final void onTrackChanged()
	{

	}

	@Override
	public final void onMetadataChanged()
	{

	}

	@Override
	public final void onBufferingStarted()
	{

	}

	@Override
	public final void onBufferingEnded()
	{

	}

	@Override
	public final void onAdsEnabled()
	{
		BannerAdManager.setAdsDisabled(false);
	}

	@Override
	public final void onAdsDisabled()
	{
		BannerAdManager.setAdsDisabled(true);
	}

	@Override
	public final void onQueueChanged()
	{

	}

	@Override
	public final void onPlaylistChanged()
	{
		activity.showPlaylistTracks(LibraryActivity.currentPlaylist);
	}

	@Override
	public final void onInfo(int what, int arg1)
	{
		switch (what)
		{
			// Info code 20002 refreshes the pause icon; all other codes fall through.
			case 20002:
				activity.updatePauseIcon();
				break;
		}
	}
}
