/*
 * Receives audio service events for LibraryActivity and acts on few of them; the rest have empty
 * bodies. Messages become toasts through the activity's handler, buffer-ready and
 * download-complete switch banner ads on and off, read-complete shows the tracks of
 * LibraryActivity.currentPlaylist, and load milestone 20002 starts the activity's close-all
 * thread.
 */
package com.beldazo.android.audioplayer;

import android.os.Message;

import com.beldazo.android.service.AudioCallback;
import com.beldazo.android.util.BannerAdManager;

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
	public final void onPlayStateChanged(boolean canSeek)
	{

	}

	@Override
	public final void onMetaChanged()
	{

	}

	@Override
	public final void onModeChanged()
	{

	}

	@Override
	public final void onShuffleChanged()
	{

	}

	@Override
	public final void onPlaylistSourceChanged()
	{

	}

	@Override
	public final void onPosition(int position)
	{

	}

	@Override
	public final void onMessage(String msg)
	{
		// Posting what 10 to the handler puts the toast on its looper whatever thread delivers
		// this callback; a delay of 0 posts it at once.
		activity.handler.sendMessageDelayed(	Message.obtain(activity.handler, 10, msg),
												0);
	}

	@Override
	public final void onTempoChanged()
	{

	}

	@Override
	public final void onPitchChanged()
	{

	}

	@Override
	public final void onInvalidMedia()
	{

	}

	@Override
	public final void onPlaylistEmpty()
	{

	}

	@Override
	public final void onBufferReady()
	{
		BannerAdManager.setAdsDisabled(false);
	}

	@Override
	public final void onDownloadComplete()
	{
		BannerAdManager.setAdsDisabled(true);
	}

	@Override
	public final void onDataUnreadable()
	{

	}

	@Override
	public final void onReadComplete()
	{
		activity.showPlaylistTracks(LibraryActivity.currentPlaylist);
	}

	@Override
	public final void onLoadMilestone(int what, int arg1)
	{
		// Milestone codes other than 20002 are ignored.
		switch (what)
		{
			case 20002:
				activity.startCloseAllThread();
				break;
		}
	}
}
