/*
 * Shows a remote credits page in a full-screen WebView, with a close button wired to
 * CreditsCloseListener. The Back key walks the WebView's history before closing the activity.
 * Screen tracking starts in onStart and stops in onStop.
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

public class CreditsActivity extends FragmentActivity {

	private WebView webView = null;
	private AnalyticsUtils analytics = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		setContentView(R.layout.credits_layout);
		// Volume keys adjust the music stream while this screen has focus.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setTitle(R.string.title_credits);
		// Stretches the window to fill the screen in both directions, whatever size the layout
		// would otherwise get.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		webView = (WebView)findViewById(R.id.webview);
		// Tablets always fetch from the network; other devices read the WebView cache first and
		// fetch from the network only when the page is not cached.
		if (DeviceInfo.isTablet(this))
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		else
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		// Called after the cache mode is set, so that mode applies to this first load.
		webView.loadUrl("http://dev.vendor.example/maple/credits.html");

		Button btnClose = (Button)findViewById(R.id.close);
		btnClose.setOnClickListener(new CreditsCloseListener(this));

		analytics = new AnalyticsUtils();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Paired with stopTracking in onStop, so each visible period of the screen is tracked
		// once.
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
