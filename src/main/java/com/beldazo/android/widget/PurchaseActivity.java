/*
 * Shows a small untitled purchase dialog with an option button and a close button, each handled by
 * its own listener. Screen tracking is started and stopped with the activity's visibility.
 */
package com.beldazo.android.widget;

import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.beldazo.android.audioplayer.R;
import com.beldazo.android.util.AnalyticsUtils;

public class PurchaseActivity extends FragmentActivity {

	private AnalyticsUtils sessionTracker = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// Must come before setContentView, since window features can't be requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.purchase_layout);
		// For example, at density 2.0 the width becomes (int)(560 + 0.5) = 560 pixels, and the
		// height wraps the content.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// 280dp converted to pixels, rounded
		getWindow().setLayout((int) (getResources().getDisplayMetrics().density * 280.0F + 0.5F), ViewGroup.LayoutParams.WRAP_CONTENT);

		Button btnOption = (Button) findViewById(R.id.option);
		btnOption.setOnClickListener(new PurchaseOptionListener(this));

		Button btnClose = (Button) findViewById(R.id.close);
		btnClose.setOnClickListener(new PurchaseCloseListener(this));

		sessionTracker = new AnalyticsUtils();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Balanced by stopTracking in onStop.
		AnalyticsUtils.trackScreen(this);
	}

	@Override
	protected void onStop() {
		AnalyticsUtils.stopTracking();
		super.onStop();
	}

}
