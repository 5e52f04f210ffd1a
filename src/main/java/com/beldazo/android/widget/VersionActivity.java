package com.beldazo.android.widget;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.beldazo.android.audioplayer.MyApp;
import com.beldazo.android.util.DensityUtil;

public class VersionActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The locale is applied before super.onCreate so the layout and title load with it.
		MyApp.applyLocale(this);
		super.onCreate(savedInstanceState);
		
		setContentView(2130903085);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		Window window = getWindow();
		// 318 dp is converted to pixels so the window has the same physical width on any density;
		// the height follows the content.
		int width = DensityUtil.dpToPx(this, 318);
		int height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setLayout(width, height);
		
		setTitle(2131230852);
		
		Button logoButton = (Button) findViewById(2131624124);
		logoButton.setOnClickListener(new VersionThemeClickListener(this));
		
		Button closeButton = (Button) findViewById(2131623981);
		closeButton.setOnClickListener(new VersionCloseClickListener(this));
	}
}
