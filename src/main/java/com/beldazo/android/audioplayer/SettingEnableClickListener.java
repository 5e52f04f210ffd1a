/*
 * Dialog click handler for SettingActivity that checks a preference where
 * SettingDisableClickListener unchecks one. Unlike that listener, it disables no preference. The
 * value it forwards comes from the headset fade checkbox rather than the fade checkbox.
 */
package com.beldazo.android.audioplayer;

import android.content.DialogInterface;
import android.preference.CheckBoxPreference;

final class SettingEnableClickListener implements DialogInterface.OnClickListener {

	final SettingActivity activity;
	
	SettingEnableClickListener(final SettingActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Forces crossfade on, then reads the headset fade checkbox for enableHeadsetDetection. Both
		// preferences must exist as checkboxes.
		CheckBoxPreference preference = (CheckBoxPreference) activity.getPreferenceScreen().findPreference(activity.getString(R.string.pref_crossfade_preference));
		preference.setChecked(true);
		preference = (CheckBoxPreference) activity.getPreferenceScreen().findPreference(activity.getString(R.string.pref_headset_fade_preference));
		boolean fadeOn = preference.isChecked();
		SettingActivity.enableHeadsetDetection(activity, fadeOn);
	}
}
