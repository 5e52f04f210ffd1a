/*
 * build and send are separate so that extras can go in between them. build puts the title, artist,
 * album and duration under fixed keys in a new Bundle. send copies the bundle's entries into an
 * Intent that carries the event's action and broadcasts it through the stored Context.
 */
package com.beldazo.broadcast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Builds the metadata of the playing track and sends it, with the extras the caller adds (position,
 * playing), as a broadcast under the event's action.
 */
public final class MetadataBundler {
	private final Context context;

	public MetadataBundler(Context context) {
		this.context = context;
	}

	public final Bundle build(String title, String artist, String album, long durationMs) {
		Bundle bundle = new Bundle();
		bundle.putString("track", title);
		bundle.putString("artist", artist);
		bundle.putString("album", album);
		bundle.putLong("duration", durationMs);
		return bundle;
	}

	public final void send(PlayerEvent event, Bundle bundle) {
		Intent intent = new Intent(event.action);
		intent.putExtras(bundle);
		context.sendBroadcast(intent);
	}
}
