package com.beldazo.android.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * <pre>
 * Callback to UI component.
 * 
 * </pre>
 */
public interface IAudioPlaybackServiceCallback extends IInterface {
	
	/**
	 * Function for notification of the playback progress.<br/>
	 * @param position progress<br/>
	 * @throws RemoteException
	 */
	void onProgress(int position) throws android.os.RemoteException;

	/**
	 * Function for notification of playback is started / stopped.<br/>
	 * @param playing isPlaying()<br/>
	 * @throws RemoteException
	 */
	void onPlayingChanged(boolean playing) throws android.os.RemoteException;
	
	/**
	 * Function for end-of-track notification.<br/>
	 * @param position position at the end<br/>
	 * @throws RemoteException
	 */
	void onCompletion(int position) throws android.os.RemoteException;
	
	/**
	 * Function for seek position notification while stopped.<br/>
	 * @param position position sought<br/>
	 * @throws RemoteException
	 */
	void onSeekPosition(int position) throws android.os.RemoteException;
	
	/**
	 * Function for notification that a track could not start.<br/>
	 * @throws RemoteException
	 */
	void onPlaybackFailed() throws android.os.RemoteException;
}
