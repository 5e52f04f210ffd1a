/*
 * Runs LibraryActivity's queued work on its thread, holding the activity weakly so a finished one
 * drops messages. Message 1 polls every 100 ms until isPlayerReady, then calls finishCreate;
 * message 10 shows msg.obj through MyApp.postMessage as a short toast.
 */
package com.beldazo.android.audioplayer;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

final class LibraryActivityHandler extends Handler
{
	private final WeakReference	activityRef;

	public LibraryActivityHandler(LibraryActivity a)
	{
		activityRef = new WeakReference<LibraryActivity>(a);
	}

	@Override
	public final void handleMessage(Message msg)
	{
		LibraryActivity a = (LibraryActivity) activityRef.get();

		if (null != a)
		{
			switch (msg.what)
			{
				case 1:
					if (a.isPlayerReady())
					{
						a.finishCreate();
					}
					else
					{
						sendEmptyMessageDelayed(1, 100);
					}
					break;

				case 10:
					MyApp.postMessage((String) msg.obj, Toast.LENGTH_SHORT);
					break;
			}
		}
	}
}
