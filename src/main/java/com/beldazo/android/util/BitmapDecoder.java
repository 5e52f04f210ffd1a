/*
 * Decodes a bitmap from a file, a byte array or the default album art drawable, each in two
 * passes. A bounds-only pass reads the image size, and calcSampleSize turns that size and the
 * desired size into a subsampling factor. The second pass decodes the pixels with that factor and
 * an optional pixel config. A null result means the bounds pass could not read the image.
 */
package com.beldazo.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.beldazo.android.audioplayer.R;

public final class BitmapDecoder {

	public static Bitmap decodeFile(final String filePath, final Bitmap.Config bitmapConfig, final boolean scaleDown, final int desiredWidth, final int desiredHeight) {
		Bitmap result = null;

		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		// With inJustDecodeBounds set, BitmapFactory fills outWidth and outHeight without
		// allocating any pixels.
		decodeOptions.inJustDecodeBounds = true;
		
		BitmapFactory.decodeFile(filePath, decodeOptions);
		
		// BitmapFactory sets the size fields to -1 when the data cannot be decoded; in that case
		// the full decode is skipped and null is returned.
		if (decodeOptions.outHeight != -1 && decodeOptions.outWidth != -1) {
			if (scaleDown) {
				decodeOptions.inSampleSize = calcSampleSize(decodeOptions, desiredWidth, desiredHeight);
			}
			
			// The same options object is reused, so this flag must be cleared, or the second call
			// would again return no pixels.
			decodeOptions.inJustDecodeBounds = false;
			decodeOptions.inPurgeable = true;

			// A null config keeps BitmapFactory's default pixel config.
			if (null != bitmapConfig) {
				decodeOptions.inPreferredConfig = bitmapConfig;
			}
			
			result = BitmapFactory.decodeFile(filePath, decodeOptions);
		}

		return result;
	}

	/**
	 * bytes must be non-null, because its length is read before any check.
	 */
	public static Bitmap decodeBytes(final byte[] bytes, final Bitmap.Config bitmapConfig, final boolean scaleDown, final int desiredWidth, final int desiredHeight) {
		Bitmap result = null;

		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		decodeOptions.inJustDecodeBounds = true;

		BitmapFactory.decodeByteArray(bytes, 0, bytes.length, decodeOptions);
		
		if (decodeOptions.outHeight != -1 && decodeOptions.outWidth != -1) {
			if (scaleDown) {
				decodeOptions.inSampleSize = calcSampleSize(decodeOptions, desiredWidth, desiredHeight);
			}
			
			decodeOptions.inJustDecodeBounds = false;
			decodeOptions.inPurgeable = true;

			if (null != bitmapConfig) {
				decodeOptions.inPreferredConfig = bitmapConfig;
			}
			
			result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, decodeOptions);
		}

		return result;
	}

	/**
	 * Always decodes R.drawable.albumart_default; no parameter selects another resource.
	 */
	public static Bitmap decodeResource(Context context, final Bitmap.Config bitmapConfig, final boolean scaleDown, final int desiredWidth, final int desiredHeight) {
		Bitmap result = null;
		
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		decodeOptions.inJustDecodeBounds = true;
		
		BitmapFactory.decodeResource(context.getResources(), R.drawable.albumart_default, decodeOptions);
		
		if (decodeOptions.outHeight != -1 && decodeOptions.outWidth != -1) {
			if (scaleDown) {
				decodeOptions.inSampleSize = calcSampleSize(decodeOptions, desiredWidth, desiredHeight);
			}
			
			decodeOptions.inJustDecodeBounds = false;
			decodeOptions.inPurgeable = true;
			
			if (null != bitmapConfig) {
				decodeOptions.inPreferredConfig = bitmapConfig;
			}
			
			result = BitmapFactory.decodeResource(context.getResources(), R.drawable.albumart_default, decodeOptions);
		}

		return result;
	}

	/**
	 * Takes the larger of the two integer size ratios, so the axis furthest over its target comes
	 * down to about that target. For a 1200 by 800 image and a 300 by 300 target, the ratios are 4
	 * and 2, so the factor is 4 and the result is 300 by 200.
	 */
	private static int calcSampleSize(BitmapFactory.Options decodeOptions, final int desiredWidth, final int desiredHeight) {
		final int height = decodeOptions.outHeight;
		final int width = decodeOptions.outWidth;

		int denomX = 1, denomY = 1;

		// A desired size of 0 leaves that axis's ratio at 1, so only the other axis sets the
		// factor.
		if (0 != desiredWidth) {
			denomX = width / desiredWidth;
		}

		if (0 != desiredHeight) {
			denomY = height / desiredHeight;
		}

		int sampleSize = Math.max(denomX, denomY);
		// A target larger than the image gives a ratio of 0, which is raised to 1, meaning no
		// subsampling.
		return (sampleSize > 0) ? sampleSize : 1;
	}

}
