/*
 * Confirmation screen set up through static setters before it is launched. The title, message,
 * button labels and result listener live in static fields that onCreate reads. A null value keeps
 * the layout's default, and the message view is made visible only when a message is set. Nothing
 * here resets these fields, so values from one launch stay for the next unless they are set again.
 * The button clicks go to YesNoConfirmClickListener and YesNoCancelClickListener, each given this
 * activity.
 */
package com.beldazo.android.widget;

import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldazo.android.audioplayer.MyApp;
import com.beldazo.android.audioplayer.R;

public class YesNoActivity extends FragmentActivity {
	/**
	 * Static fields, shared by every instance and kept across launches until a setter replaces
	 * them.
	 */
	private static String dialogTitle = null;
	private static String dialogMessage = null;
	private static String positiveText = null;
	private static String negativeText = null;
	
	/**
	 * Package-visible so the click listeners in this package can reach it.
	 */
	static YesNoCallback resultListener = null;
	
	private LinearLayout buttonContainer = null;
	private TextView messageView = null;
	private Button positiveButton = null;
	private Button negativeButton = null;
	
	public static void setDialogTitle(String title) {
		YesNoActivity.dialogTitle = title;
	}
	
	public static void setDialogMessage(String message) {
		YesNoActivity.dialogMessage = message;
	}
	
	public static void setPositiveText(String positiveText) {
		YesNoActivity.positiveText = positiveText;
	}
	
	public static void setNegativeText(String negativeText) {
		YesNoActivity.negativeText = negativeText;
	}
	
	public static void setResultListener(YesNoCallback listener) {
		resultListener = listener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApp.applyLocale(this);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.yes_no_layout);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		Window window = getWindow();
		int width = LayoutParams.MATCH_PARENT;
		int height = LayoutParams.WRAP_CONTENT;
		window.setLayout(width, height);
		
		buttonContainer = (LinearLayout) findViewById(R.id.yesno_buttons);
		messageView = (TextView) findViewById(R.id.yesno_message);
		positiveButton = (Button) findViewById(R.id.yesno_positive);
		// The negative button is looked up by the id second_item.
		negativeButton = (Button) findViewById(R.id.second_item);
		
		buttonContainer.setBackgroundColor(Color.WHITE);
		messageView.setBackgroundColor(Color.WHITE);
		messageView.setTextColor(Color.BLACK);
		
		if (dialogTitle != null)
			setTitle(dialogTitle);
		// The message view is shown only for a non-null message; otherwise it keeps the layout's
		// visibility.
		if (dialogMessage != null) {
			messageView.setText(dialogMessage);
			messageView.setVisibility(View.VISIBLE);
		}
		if (positiveText != null)
			positiveButton.setText(positiveText);
		if (negativeText != null)
			negativeButton.setText(negativeText);
		
		positiveButton.setOnClickListener(new YesNoConfirmClickListener(this));
		negativeButton.setOnClickListener(new YesNoCancelClickListener(this));
	}
	
	/**
	 * onDestroy, onStart and onStop only call their superclass methods.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
}
