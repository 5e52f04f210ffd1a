/*
 * Receives player callback events over Binder. onTransact reads each incoming transaction code,
 * checks the interface token, unpacks the Parcel arguments and calls the matching abstract
 * callback method that a subclass supplies. asInterface turns an IBinder into a callable
 * IAudioPlayerCallback: it uses the local object when the binder lives in this process and a proxy
 * otherwise. The constructor's attachInterface call is what lets that local lookup find this
 * object.
 */
package com.beldazo.android.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AudioCallback extends Binder implements IAudioPlayerCallback{
	private static final String DESCRIPTOR = "com.beldazo.android.service.IAudioPlayerCallback";

	public AudioCallback() {
		attachInterface(this, DESCRIPTOR);
	}

	public static IAudioPlayerCallback asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		} else {
			// queryLocalInterface finds an object only if it was attached under DESCRIPTOR in the
			// same process. A remote binder is wrapped in AudioPlayerCallbackProxy instead.
			IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
			return iface != null && iface instanceof IAudioPlayerCallback ? (IAudioPlayerCallback) iface
					: new AudioPlayerCallbackProxy(obj);
		}
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, android.os.Parcel data,
			android.os.Parcel reply, int flag) throws RemoteException {
		// Each case enforces DESCRIPTOR first, so a Parcel written for another interface fails
		// before any argument is read. Arguments are read in the order the sender wrote them; for
		// example, case 17 reads two ints for onLoadMilestone in that order. A boolean arrives as
		// an int, and any nonzero value means true.
		switch (code) {
		case 1: {
			data.enforceInterface(DESCRIPTOR);
			onPositionChanged(data.readInt());
			reply.writeNoException();
			break;
		}
		case 17: {
			data.enforceInterface(DESCRIPTOR);
			onLoadMilestone(data.readInt(), data.readInt());
			reply.writeNoException();
			break;
		}
		case 2: {
			data.enforceInterface(DESCRIPTOR);
			onPlayStateChanged(data.readInt() != 0);
			reply.writeNoException();
			break;
		}
		case 3: {
			data.enforceInterface(DESCRIPTOR);
			onMetaChanged();
			reply.writeNoException();
			break;
		}
		case 4: {
			data.enforceInterface(DESCRIPTOR);
			onModeChanged();
			reply.writeNoException();
			break;
		}
		case 5: {
			data.enforceInterface(DESCRIPTOR);
			onShuffleChanged();
			reply.writeNoException();
			break;
		}
		case 6: {
			data.enforceInterface(DESCRIPTOR);
			onPlaylistSourceChanged();
			reply.writeNoException();
			break;
		}
		case 7: {
			data.enforceInterface(DESCRIPTOR);
			onPosition(data.readInt());
			reply.writeNoException();
			break;
		}
		case 8: {
			data.enforceInterface(DESCRIPTOR);
			onMessage(data.readString());
			reply.writeNoException();
			break;
		}
		case 9: {
			data.enforceInterface(DESCRIPTOR);
			onTempoChanged();
			reply.writeNoException();
			break;
		}
		case 10: {
			data.enforceInterface(DESCRIPTOR);
			onPitchChanged();
			reply.writeNoException();
			break;
		}
		case 11: {
			data.enforceInterface(DESCRIPTOR);
			onInvalidMedia();
			reply.writeNoException();
			break;
		}
		case 12: {
			data.enforceInterface(DESCRIPTOR);
			onPlaylistEmpty();
			reply.writeNoException();
			break;
		}
		case 13: {
			data.enforceInterface(DESCRIPTOR);
			onBufferReady();
			reply.writeNoException();
			break;
		}
		case 14: {
			data.enforceInterface(DESCRIPTOR);
			onDownloadComplete();
			reply.writeNoException();
			break;
		}
		case 15: {
			data.enforceInterface(DESCRIPTOR);
			onDataUnreadable();
			reply.writeNoException();
			break;
		}
		case 16: {
			data.enforceInterface(DESCRIPTOR);
			onReadComplete();
			reply.writeNoException();
			break;
		}
		// INTERFACE_TRANSACTION replies with the descriptor string. Unknown codes fall through to
		// Binder's default handling, and its result is returned.
		case INTERFACE_TRANSACTION:
			reply.writeString(DESCRIPTOR);
			return true;
		default:
			return super.onTransact(code, data, reply, flag);
		}
		return true;
	}
}
