package com.beldazo.android.audioplayer;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.beldazo.android.util.AlbumartCache;
import com.beldazo.android.util.BitmapDecoder;

/**
 * Decodes cover art off the UI thread and sets it on the given view. A null path or a failed
 * decode leaves the view's image unchanged, as does a later load started for the same view, which
 * a recycled row gets.
 */
public final class CoverArtLoadTask
		extends
		AsyncTask<String, Void, Object>
{
	final LibraryActivity	activity;
	private ImageView		imageView;	// Receives the loaded cover art

	public CoverArtLoadTask(LibraryActivity a, ImageView v)
	{
		activity = a;
		imageView = v;
		imageView.setTag(this);
	}

	@Override
	protected final Object doInBackground(String... params)
	{
		Bitmap bmp = null;
		if (null != params[0])
		{
			String path = AlbumartCache.get(params[0]);
			// Decoded as RGB_565, 2 bytes per pixel, at the activity's thumbnail size.
			bmp = BitmapDecoder.decodeFile(	path,
											Bitmap.Config.RGB_565,
											true,
											activity.thumbWidth,
											activity.thumbHeight);
		}

		return bmp;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		Bitmap bmp = (Bitmap) result;
		if (null != bmp && this == imageView.getTag())
		{
			imageView.setImageBitmap(bmp);
		}
	}
}
