package com.beldazo.android.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Calls from the player service to a registered client. AudioCallback is its Binder stub and
 * AudioPlayerCallbackProxy its proxy; the transaction code of each method is its number here.
 */
public interface IAudioPlayerCallback extends IInterface {
	/** Transaction 1. */
	void onPositionChanged(int value) throws RemoteException;
	/** Transaction 2. */
	void onPlayStateChanged(boolean state) throws RemoteException;
	/** Transaction 3. */
	void onMetaChanged() throws RemoteException;
	/** Transaction 4. */
	void onModeChanged() throws RemoteException;
	/** Transaction 5. */
	void onShuffleChanged() throws RemoteException;
	/** Transaction 6. */
	void onPlaylistSourceChanged() throws RemoteException;
	/** Transaction 7. */
	void onPosition(int value) throws RemoteException;
	/** Transaction 8. */
	void onMessage(String text) throws RemoteException;
	/** Transaction 9. */
	void onTempoChanged() throws RemoteException;
	/** Transaction 10. */
	void onPitchChanged() throws RemoteException;
	/** Transaction 11. */
	void onInvalidMedia() throws RemoteException;
	/** Transaction 12. */
	void onPlaylistEmpty() throws RemoteException;
	/** Transaction 13. */
	void onBufferReady() throws RemoteException;
	/** Transaction 14. */
	void onDownloadComplete() throws RemoteException;
	/** Transaction 15. */
	void onDataUnreadable() throws RemoteException;
	/** Transaction 16. */
	void onReadComplete() throws RemoteException;
	/** Transaction 17. */
	void onLoadMilestone(int value, int arg) throws RemoteException;
}
