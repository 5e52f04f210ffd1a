package com.beldazo.android.service;

import android.os.Message;

/**
 * Forwards playback events to the service's handler as messages 1001 to 1005. A delay of 0
 * queues each one to run on that handler's thread, not on the caller's.
 */
final class ServiceMessageRelay implements AudioPlaybackControl {
	
	final AudioPlaybackService service;
	
	ServiceMessageRelay(AudioPlaybackService service) {
		this.service = service;
	}

	@Override
	public final void onPositionChanged(int position) {
		service.handler.sendMessageDelayed(Message.obtain(service.handler, 1001, position, 0), 0);
	}

	@Override
	public final void onCompleted(int position) {
		service.handler.sendMessageDelayed(Message.obtain(service.handler, 1002, position, 0), 0);
	}

	@Override
	public final void onProgress(int progress) {
		service.handler.sendMessageDelayed(Message.obtain(service.handler, 1003, progress, 0), 0);
	}

	@Override
	public final void onPlayStateChanged(boolean isPlaying) {
		// Message fields carry ints only, so the flag travels as 1 or 0 in arg1.
		service.handler.sendMessageDelayed(Message.obtain(service.handler, 1004, isPlaying ? 1 : 0, 0), 0);
	}

	@Override
	public final void onPlaybackStopped() {
		service.handler.sendEmptyMessageDelayed(1005, 0);
	}
}
