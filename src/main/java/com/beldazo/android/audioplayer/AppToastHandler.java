/*
 * Shows or cancels one shared toast, MyApp.toast, on this handler's thread: message 101 shows
 * msg.obj as text for msg.arg1 duration, and 102 cancels it. Messages that arrive after the weakly
 * held app object is gone are dropped.
 */
package com.beldazo.android.audioplayer;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

final class AppToastHandler extends Handler
{
	private final WeakReference	appRef;

	public AppToastHandler(MyApp a)
	{
		appRef = new WeakReference<MyApp>(a);
	}

	@Override
	public final void handleMessage(Message msg)
	{
		MyApp a = (MyApp) appRef.get();

		if (null != a)
		{
			switch (msg.what)
			{
				case 101:
					// The toast is built once and then reused, so later messages change its text
					// and duration instead of making another.
					if (null != MyApp.toast)
					{
						MyApp.toast.setText((String) msg.obj);
						MyApp.toast.setDuration(msg.arg1);
					}
					else
					{
						MyApp.toast = Toast.makeText(	MyApp.instance,
														(String) msg.obj,
														msg.arg1);
					}
					MyApp.toast.show();
					break;
				case 102:
					if (null != MyApp.toast)
					{
						MyApp.toast.cancel();
					}
					break;
			}
		}
	}
}
