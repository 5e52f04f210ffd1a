/*
 * Dialog click handler for the settings screen. It unchecks the headset preference and disables
 * the fade preference. It then passes the fade preference's current checked state to
 * SettingActivity.disableCrossfade. Both keys must resolve to CheckBoxPreference entries;
 * otherwise the cast, or a null result, throws.
 */
package com.beldazo.android.audioplayer;

import android.content.DialogInterface;
import android.preference.CheckBoxPreference;

final class SettingDisableClickListener implements DialogInterface.OnClickListener {
	
	final SettingActivity activity;
	
	SettingDisableClickListener(final SettingActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		CheckBoxPreference preference = (CheckBoxPreference) activity.getPreferenceScreen().findPreference(activity.getString(R.string.pref_headset_preference));
		preference.setChecked(false);
		preference = (CheckBoxPreference) activity.getPreferenceScreen().findPreference(activity.getString(R.string.pref_fade_preference));
		preference.setEnabled(false);
		boolean fadeOn = preference.isChecked();
		SettingActivity.disableCrossfade(activity, fadeOn);
	}
}
