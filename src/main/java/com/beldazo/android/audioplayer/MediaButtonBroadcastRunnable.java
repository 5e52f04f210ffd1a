package com.beldazo.android.audioplayer;

import android.content.Context;

import com.beldazo.android.service.AudioPlayer;

/**
 * Turns the headset click count into one broadcast: 1 toggles pause, 2 goes to the next song, 3 to
 * the previous one.
 */
final class MediaButtonBroadcastRunnable implements Runnable
{
	// Handles time based tasks
	// ========================

	final MediaButtonIntentReceiver	receiver;
	final Context					context;

	MediaButtonBroadcastRunnable(MediaButtonIntentReceiver r, Context c)
	{
		receiver = r;
		context = c;
	}

	@Override
	public final void run()
	{
		// The switch reads the static clickCount. Four or more clicks match no case and only reset
		// the count.
		MediaButtonIntentReceiver.getClickCount();

		// Broadcast intent telling the headset button was pressed one or more times

		switch (MediaButtonIntentReceiver.clickCount)
		{
			// Simulate a click on the pause button to either start or pause the player

			case 1:
				context.sendBroadcast(AudioPlayer.togglePauseIntent);
				break;
			case 2:
				context.sendBroadcast(AudioPlayer.nextIntent);
				break;
			case 3:
				context.sendBroadcast(AudioPlayer.prevSongIntent);
				break;
		}

		// Reset the click count after we do actions

		MediaButtonIntentReceiver.resetClickCount();
	}
}
