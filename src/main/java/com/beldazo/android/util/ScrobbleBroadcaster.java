/*
 * Keeps the current track's details and the last play state. On each state change it sends up to
 * two broadcasts, each turned on by its own flag. One broadcast carries the state and full track
 * details; the other carries a playing flag.
 */
package com.beldazo.android.util;

import android.content.Context;
import android.content.Intent;

import com.beldazo.android.audioplayer.R;

public final class ScrobbleBroadcaster {
	private Context context = null;
	private String artist, album, track;
	private long durationMs;
	/**
	 * Holds the last accepted state; it is -1 after setTrack until a state is set.
	 */
	private int state;
	private boolean aslfmsEnabled = false;
	private boolean scrobblerEnabled = false;
	
	public ScrobbleBroadcaster(Context context) {
		this.context = context;
	}

	public final void setAslfmsEnabled(boolean enabled) {
		aslfmsEnabled = enabled;
	}
	
	public final void setScrobblerEnabled(boolean enabled) {
		scrobblerEnabled = enabled;
	}
	
	public final void setTrack(String artist, String album, String track, long durationMs) {
		// Resetting to -1 keeps a new track's first state from being filtered by the rules tied to
		// the previous track's state.
		this.state = -1;
		this.artist = artist;
		this.album = album;
		this.track = track;
		this.durationMs = durationMs;
	}
	
	public final void setState(int state) {
		// State 2 after state 3 is ignored; state 0 after state 2 is sent as state 1
		if (null == context) {
			// With no context, nothing is sent and the stored state stays as it was.
			return;
		}
		else if (3 == this.state && 2 == state) {
			return;
		}
		else if (2 == this.state && state == 0) {
			this.state = 1;
		}
		else {
			this.state = state;
		}
		
		if (this.aslfmsEnabled) {
			// Duration is sent in whole seconds, truncated, so 215900 ms becomes 215.
			int len = (int)(this.durationMs / 1000);
	
			Intent i = new Intent("com.adam.aslfms.notify.playstatechanged");
	
			i.putExtra("state", this.state);
			i.putExtra("app-name", context.getString(R.string.app_name));
			i.putExtra("app-package", context.getPackageName());
			i.putExtra("artist", this.artist);
			i.putExtra("album", this.album);
			i.putExtra("track", this.track);
			i.putExtra("duration", len);
	
			context.sendBroadcast(i);
		}

		if (this.scrobblerEnabled) {
			int len = (int)(this.durationMs / 1000);
	
			Intent i = new Intent("net.jjc1138.android.scrobbler.action.MUSIC_STATUS");
	
			i.putExtra("artist", this.artist);
			i.putExtra("track", this.track);
			i.putExtra("secs", len);
	
			// Only states 0 to 3 set the playing extra; any other value sends the intent without
			// it.
			switch (this.state) {
			case 0:
			case 1:
				i.putExtra("playing", true);
				break;
			case 2:
			case 3:
				i.putExtra("playing", false);
				break;
			}
	
			context.sendBroadcast(i);
		}

	}
}
