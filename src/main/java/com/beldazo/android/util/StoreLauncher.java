/*
 * Builds a store details URI from this app's package and the edition's lowercased enum name, then
 * asks whatever handles it to open it.
 */
package com.beldazo.android.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

/**
 * Opens an edition's page in the app store. The editions' packages sit beside this one's: the
 * unlock app's is "&lt;this package&gt;.unlock", the importer's "&lt;this package&gt;.importer".
 */
public final class StoreLauncher {

	public static void openStorePage(Context context, ProductEdition edition) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
				+ context.getPackageName() + "." + edition.name().toLowerCase(Locale.US)));
		// Needed because the context may not be an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (android.content.ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
