/*
 * Shows a remote open-source licenses page in a full-screen WebView. Page callbacks go to
 * LicensesWebViewClient, and the close button is wired to LicensesCloseListener. The Back key
 * steps through the WebView history before finishing. Screen tracking runs between onStart and
 * onStop.
 */
package com.beldazo.android.widget;

import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.beldazo.android.audioplayer.R;
import com.beldazo.android.util.AnalyticsUtils;
import com.beldazo.android.util.DeviceInfo;

public class OpenSourceLicensesActivity extends FragmentActivity {

	private WebView webView = null;
	private AnalyticsUtils analytics = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
		setContentView(R.layout.licenses_layout);
		// Volume keys control the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setTitle(R.string.title_licenses);
		// Forces the window to fill the screen in both width and height.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		webView = (WebView)findViewById(R.id.webview);
		// Tablets always fetch from the network; other devices read the WebView cache first and
		// fetch from the network only when the page is not cached.
		if (DeviceInfo.isTablet(this))
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		else
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// Installed before loadUrl so the client already receives the callbacks for the first page
		// load.
		webView.setWebViewClient(new LicensesWebViewClient(this));

		webView.loadUrl("http://dev.vendor.example/maple/oss_classic.html");
		
		Button btnClose = (Button)findViewById(R.id.close);
		btnClose.setOnClickListener(new LicensesCloseListener(this));

		analytics = new AnalyticsUtils();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Started here and ended in onStop, so tracking covers only the time the screen is
		// visible.
		AnalyticsUtils.trackScreen(this);
	}
	
	@Override
	protected void onStop() {
		AnalyticsUtils.stopTracking();
		super.onStop();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                	if (webView.canGoBack())
                		webView.goBack();
                	else
                		finish();
                	return true;
            }
        }
		return super.dispatchKeyEvent(event);
	}
}
