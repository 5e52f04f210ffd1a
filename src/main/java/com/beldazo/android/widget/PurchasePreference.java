/*
 * Settings entry that opens the store page for the unlock edition when clicked, unless the
 * purchased flag is set.
 */
package com.beldazo.android.widget;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.beldazo.android.audioplayer.MyApp;
import com.beldazo.android.util.ProductEdition;
import com.beldazo.android.util.StoreLauncher;

public class PurchasePreference extends Preference {

	/**
	 * Public and static, so any code may set it; while it is true, clicking this entry does
	 * nothing.
	 */
	public static boolean purchased = false;

	public PurchasePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
	    MyApp.applyLocale(getContext());
	    
	    View view = super.onCreateView(parent);
	    return view;
	}
	
	@Override
	protected void onBindView(View view) {
        getSharedPreferences();
        super.onBindView(view);
	}

	@Override
	protected void onClick() {
		if (!purchased) {
	        StoreLauncher.openStorePage(getContext(), ProductEdition.UNLOCK);
		}
	}
}
