/*
 * Shows the version layout in a window 318 dp wide, with its height fitted to the content and a
 * title from a string resource. The app locale is applied before super.onCreate and
 * setContentView. The logo button and the close button get click listeners that are given this
 * activity.
 */
package com.beldazo.android.widget;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.beldazo.android.audioplayer.MyApp;
import com.beldazo.android.audioplayer.R;
import com.beldazo.android.util.DensityUtil;

public class VersionActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApp.applyLocale(this);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.version_layout);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		Window window = getWindow();
		int width = DensityUtil.dpToPx(this, 318);
		int height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setLayout(width, height);
		
		setTitle(R.string.title_version);
		
		Button logoButton = (Button) findViewById(R.id.version_logo);
		logoButton.setOnClickListener(new VersionThemeClickListener(this));
		
		Button closeButton = (Button) findViewById(R.id.close);
		closeButton.setOnClickListener(new VersionCloseClickListener(this));
	}
}
