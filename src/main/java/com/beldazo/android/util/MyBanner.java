/*
 * Builds a clickable TextView banner that shows the unlock text centered on a background drawable
 * and passes clicks to an UnlockClickListener.
 */
package com.beldazo.android.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldazo.android.audioplayer.R;

public class MyBanner extends TextView {
	
	Activity activity = null;

	/**
	 * This constructor, used when the view is inflated from a layout, leaves activity null and
	 * applies none of the styling in the other constructor.
	 */
	public MyBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyBanner(Activity activity) {
		super(activity);
		
		this.activity = activity;
		
		// The banner fills the parent's width, and its height is the value DensityUtil.dpToPx
		// returns for 50.
		this.setLayoutParams(
				new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						DensityUtil.dpToPx(this.activity, 50)));
		
		this.setBackgroundResource(R.drawable.logo_banner_bg);
		this.setTextAppearance(this.getContext(),android.R.style.TextAppearance_Medium);
		this.setTypeface(Typeface.SERIF);
		this.setGravity(Gravity.CENTER);
		this.setText(R.string.text_adview_unlock);
		this.setOnClickListener(new UnlockClickListener(this));
	}
}
