/*
 * Formats playback positions as m:ss, or as h:mm:ss when the total length is at least an hour,
 * using the locale from MyApp.getLocale().
 */
package com.beldazo.android.util;

import com.beldazo.android.audioplayer.MyApp;

public final class TimeFormat {
	public static boolean isOverHour(long millis) {
		return millis >= 3600000L;
	}

	/**
	 * Counts the minutes left after whole hours: 3725000 ms leaves 125000, giving 2.
	 */
	public static long minutesPart(long millis) {
		long millisLessHour = millis % 3600000L;
		return millisLessHour / 60000L;
	}

	public static long secondsPart(long millis) {
		long millisLessMinute = millis % 60000L;
		return millisLessMinute / 1000L;
	}

	public static String formatDuration(long totalMs, long currentMs) {
		String elapsedTime = "";

		long timeMsHours = currentMs / 3600000L;
		long timeMsMinutes = minutesPart(currentMs);
		long timeMsSeconds = secondsPart(currentMs);

		// The format depends on totalMs, not currentMs. With a total of 4000000 and a current of
		// 3725000 the result is "1:02:05", but with a total under an hour the same position prints
		// as "2:05".
		if (isOverHour(totalMs)) {
			elapsedTime = String.format(MyApp.getLocale(), "%d:%02d:%02d",
					timeMsHours, timeMsMinutes, timeMsSeconds);
		} else {
			elapsedTime = String.format(MyApp.getLocale(), "%d:%02d",
					timeMsMinutes, timeMsSeconds);
		}

		return elapsedTime;
	}
}
