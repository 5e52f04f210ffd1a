/*
 * Loads album art for an audio file as a Bitmap. It first decodes the picture embedded in the
 * audio, read through MediaMetadataRetriever, with BitmapDecoder.decodeBytes. If that gives
 * nothing, it decodes the separate art file with BitmapDecoder.decodeFile. Failures end in a null
 * result, not an exception.
 */
package com.beldazo.android.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public final class AlbumArtLoader {

	/**
	 * Uses RGB_565 pixels and always scales down toward the requested size.
	 */
	public static Bitmap loadAlbumArt(final String audioPath,
			final String artFilePath, final int desiredWidth,
			final int desiredHeight) {
		return loadAlbumArt(audioPath, artFilePath, Bitmap.Config.RGB_565,
				true, desiredWidth, desiredHeight);
	}

	// Tries the picture embedded in the audio file first, then the separate art file
	public static Bitmap loadAlbumArt(final String audioPath,
			final String artFilePath, final Bitmap.Config bitmapConfig,
			final boolean scaleDown, final int desiredWidth,
			final int desiredHeight) {
		Bitmap result = null;

		// A null or empty audio path skips the embedded-picture step, so only the art file can
		// supply a result.
		if (null == audioPath || 0 == audioPath.length()) {
			result = null;
		}
		else {
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			
			// Every exception from reading or decoding is swallowed, so an unreadable audio file
			// falls through to the art-file fallback.
			try {
				retriever.setDataSource(audioPath);
				
				byte[] picture = retriever.getEmbeddedPicture();
				
				if (null != picture) {
					result = BitmapDecoder.decodeBytes(picture, bitmapConfig, scaleDown, desiredWidth, desiredHeight);
				}
			}
			catch (IllegalArgumentException e) {
			}
			catch (RuntimeException e) {
			}
			catch (Exception e) {
			}

			// Release runs whether or not reading succeeded, and its own failures are also
			// ignored.
			try {
				retriever.release();
			}
			catch (RuntimeException ex) {
			}
			catch (Exception ex) {
			}
		}

		if (null == result && null != artFilePath && 0 != artFilePath.length()) {
			result = BitmapDecoder.decodeFile(artFilePath, bitmapConfig, scaleDown, desiredWidth, desiredHeight);
		}

		return result;
	}

}
