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
		CheckBoxPreference mpOption = (CheckBoxPreference) activity.getPreferenceScreen().findPreference(activity.getString((R.string.pref_crossfade_preference)));
		mpOption.setChecked(true);
		mpOption = (CheckBoxPreference) activity.getPreferenceScreen().findPreference(activity.getString(R.string.pref_headset_fade_preference));
		boolean multiplayer = mpOption.isChecked();
		SettingActivity.enableHeadsetDetection(activity, multiplayer);
	}
}
