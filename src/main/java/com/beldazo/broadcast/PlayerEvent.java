/*
 * Gives each event the action string that MetadataBundler.send sets on the broadcast Intent it
 * sends for that event.
 */
package com.beldazo.broadcast;

/**
 * The player events MetadataBundler announces, each with the broadcast action it is sent under.
 */
public enum PlayerEvent {
	PLAYSTATE_CHANGED("com.beldazo.android.service.playstatechanged"),
	META_CHANGED("com.beldazo.android.service.metachanged");

	public final String action;

	PlayerEvent(String action) {
		this.action = action;
	}
}
