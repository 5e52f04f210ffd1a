/*
 * Loads every link followed on the licences screen in the same WebView.
 */
package com.beldazo.android.widget;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links followed on the licences page inside the activity's WebView, so Back walks them.
 */
final class LicensesWebViewClient extends WebViewClient {
	final OpenSourceLicensesActivity activity;

	LicensesWebViewClient(OpenSourceLicensesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true tells WebView the click was handled here, so no outside browser is
		// started.
		return true;
	}
}
