/*
 * Settings entry that starts VersionActivity from its own context when tapped. It reapplies the
 * app locale to that context each time its view is created, before the default view is built.
 */
package com.beldazo.android.widget;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.beldazo.android.audioplayer.MyApp;

public class VersionPreference extends Preference {
	public VersionPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected View onCreateView(ViewGroup parent) {
		MyApp.applyLocale(getContext());
		return super.onCreateView(parent);
	}
	
	@Override
	protected void onClick() {
		Intent intent = new Intent(getContext(), VersionActivity.class);
		getContext().startActivity(intent);
	}
}
