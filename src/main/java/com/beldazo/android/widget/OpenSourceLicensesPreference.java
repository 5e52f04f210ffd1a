/*
 * Settings entry whose click opens a fixed web page in whatever app handles ACTION_VIEW for it.
 */
package com.beldazo.android.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.beldazo.android.audioplayer.MyApp;

public class OpenSourceLicensesPreference extends Preference {

	public OpenSourceLicensesPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
	    MyApp.applyLocale(getContext());
	    
	    return super.onCreateView(parent);
	}
	
	@Override
	protected void onClick() {
	    try {
	    	Uri address = Uri.parse("http://docs.example/oss.html");
			Intent webIntent = new Intent(Intent.ACTION_VIEW, address);
			// FLAG_ACTIVITY_NEW_TASK is needed because the preference's context need not be an
			// Activity.
			webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(webIntent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}		
	}
}
