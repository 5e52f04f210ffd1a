/*
 * Shows and applies the player's settings screen. The screen is built from an XML preference
 * resource. On creation each listed key goes through applyPreference once, mostly only to fill its
 * summary. While the screen is in the foreground, every changed key goes through applyPreference
 * again, and the new value is forwarded to the bound player service over IAudioPlayer. The
 * activity binds to that service on creation and unbinds on destroy. Each forward is skipped while
 * the player is unbound or not open.
 */
package com.beldazo.android.audioplayer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;

import com.beldazo.android.service.AudioPlayer;
import com.beldazo.android.service.IAudioPlayer;
import com.beldazo.android.service.IAudioPlayerCallback;
import com.beldazo.android.util.AnalyticsUtils;
import com.beldazo.android.util.BannerAdManager;
import com.beldazo.android.util.ScrobbleParam;
import com.beldazo.android.util.ThemeManager;
import com.beldazo.android.widget.PurchasePreference;

import java.util.Locale;

public class SettingActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Stays null until the service connection supplies it; every call on it goes through
	 * isPlayerActive or a null check first.
	 */
	IAudioPlayer player = null;
	private SettingServiceConnection connection = null;
	/**
	 * True on API 14 and later; gates the headset category, which is removed from the screen on
	 * older versions.
	 */
	private boolean hasApi14 = false;
	/**
	 * Always true as initialised here; when false, the resume preference is removed in onCreate
	 * and never touched in applyPreference.
	 */
	private boolean showExtras = true;
	/**
	 * Set in onCreate to 1 if PlayerActivity.playing, otherwise 0; it picks the notification
	 * summary and is printed in the version summary.
	 */
	int playerState = -1;

	private BannerAdManager adManager = null;
	private AnalyticsUtils analytics = null;

	// Sends crossfade off to the player together with the given fade flag
	static void disableCrossfade(SettingActivity activity, boolean same) {
		activity.sendFlags(false, same);
	}

	// Sends headset detection on to the player together with the given fade flag
	static void enableHeadsetDetection(SettingActivity activity, boolean fadeOn) {
		activity.sendMarkers(true, fadeOn);
	}

	/**
	 * Only orientation is applied with sendMessage true, so it takes effect at startup. The other
	 * keys only get their summaries here, because player is still null and isPlayerActive would be
	 * false anyway.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		MyApp.applyLocale(this);
		super.onCreate(savedInstanceState);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// The same flag also sets the static PurchasePreference.purchased, so that class sees the
		// state captured when this screen opened.
		if (PlayerActivity.playing) {
			this.playerState = 1;
			PurchasePreference.purchased = true;
		} else {
			this.playerState = 0;
			PurchasePreference.purchased = false;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			this.hasApi14 = true;
		}

		addPreferencesFromResource(R.xml.setting);

		this.applyPreference(this.getString(R.string.pref_title_theme), false);
		this.applyPreference(this.getString(R.string.pref_orientation), true);
		this.applyPreference(this.getString(R.string.pref_version), false);
		this.applyPreference(this.getString(R.string.pref_reverb), false);
		this.applyPreference(this.getString(R.string.pref_band), false);
		this.applyPreference(this.getString(R.string.pref_preset), false);
		this.applyPreference(this.getString(R.string.pref_title), false);
		this.applyPreference(this.getString(R.string.pref_pitch), false);
		this.applyPreference(this.getString(R.string.pref_preset_headset), false);
		this.applyPreference(this.getString(R.string.pref_crossfade_preference), false);
		this.applyPreference(this.getString(R.string.pref_preference_sampling), false);
		if (this.hasApi14) {
			this.applyPreference(this.getString(R.string.pref_headset_preference), false);
		} else {
			// Removing the whole headset category means findPreference returns null for its keys
			// later, which is why the headset branches in applyPreference check hasApi14.
			this.getPreferenceScreen().removePreference(this.getPreferenceScreen().findPreference(this.getString(R.string.pref_category_headset)));
		}
		if (!this.showExtras) {
			PreferenceScreen mainCategory = (PreferenceScreen) this.getPreferenceScreen().findPreference(this.getString(R.string.pref_category_main));
			if (mainCategory != null) {
				PreferenceCategory behaviorCategory = (PreferenceCategory) mainCategory.findPreference(this.getString(R.string.pref_category_behavior));
				if (behaviorCategory != null) {
					Preference resumePreference = behaviorCategory.findPreference(this.getString(R.string.pref_resume_preference));
					behaviorCategory.removePreference(resumePreference);
				}
			}
		}

		// Binding comes after the preferences are applied, so the calls above never reach the
		// player.
		if (this.player == null) {
			this.connection = new SettingServiceConnection(this);
			AudioPlayer.bind(this, this.connection);
		}

		this.analytics = new AnalyticsUtils();
		this.adManager = new BannerAdManager(this);
		BannerAdManager.reset();
	}

	/**
	 * Unregisters the callback before unbinding, so the service stops calling into this activity
	 * once the connection is gone. A RemoteException here is logged and unbinding still happens.
	 */
	@Override
	protected void onDestroy() {
		try {
			if (this.player != null) this.player.unregisterCallback(callback);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		AudioPlayer.unbind(this, this.connection);
		super.onDestroy();
	}

	/**
	 * Registered only while in the foreground and paired with onPause, so changes made while
	 * paused are not forwarded until the key changes again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		this.getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		this.analytics.trackScreen(this);
	}

	@Override
	protected void onStop() {
		this.analytics.stopTracking();
		super.onStop();
	}

	/**
	 * On key down, Back opens PlayerActivity and finishes this screen, returning true so super
	 * never sees it. Other keys, and Back's key-up, go to the default dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				startActivity(new Intent(this, PlayerActivity.class));
				this.finish();
				ret = true;
				break;
			}
		}
		if (!ret) {
			ret = super.dispatchKeyEvent(event);
		}
		return ret;
	}

	/**
	 * Only id 1 is built: a confirmation with listeners for both buttons. It cannot be dismissed
	 * by touching outside, so the user must pick a button; other ids return null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(this.getString(R.string.admin_dialog_title));
			builder.setMessage(this.getString(R.string.admin_dialog_message));
			builder.setPositiveButton(R.string.admin_dialog_ok, new SettingDisableClickListener(this));
			builder.setNegativeButton(R.string.admin_dialog_cancel, new SettingEnableClickListener(this));
			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			break;
		}
		return dialog;
	}

	/**
	 * Returns false when unbound, when isOpen reports false, or when the remote call throws
	 * (logged). Every forward to the player goes through this check.
	 */
	private boolean isPlayerActive() {
		boolean isActive = false;
		try {
			if (this.player != null && this.player.isOpen()) isActive = true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return isActive;
	}

	/**
	 * Passes the crossfade flag and its fade flag to the player's setHeadsetButtons, only while
	 * the player is active.
	 */
	final void sendFlags(boolean cross, boolean same) {
		try {
			if (this.isPlayerActive()) this.player.setHeadsetButtons(cross, same);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes the headset detection flag and its fade flag to the player's setLockScreenOptions,
	 * only while the player is active.
	 */
	private void sendMarkers(boolean head, boolean same) {
		try {
			if (this.isPlayerActive()) this.player.setLockScreenOptions(head, same);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called for every changed key, including keys this screen does not handle; those fall through
	 * every branch of applyPreference untouched.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		this.applyPreference(key, true);
	}

	/**
	 * Dispatches on the key through a chain of equals checks. For most keys it shows the chosen
	 * entry as the summary. When sendMessage is true it also forwards the value to the player.
	 * Keys with no matching branch do nothing. A ListPreference whose value is not numeric would
	 * throw NumberFormatException at the parseInt calls.
	 */
	private void applyPreference(String key, boolean sendMessage) {
		String orientation = this.getString(R.string.pref_orientation);
		String shuffle = this.getString(R.string.pref_preference_shuffle);
		String autoplay = this.getString(R.string.pref_autoplay);

		String exo = this.getString(R.string.pref_exo);
		String eqKey = this.getString(R.string.pref_eq_preference);

		String notification = this.getString(R.string.pref_title);
		// This check stands alone, so the theme/orientation chain below still runs for the same
		// key. The summary depends only on playerState captured in onCreate.
		if (key.equals(notification)) {
			// 通知を更新
			Preference titlePref = this.getPreferenceScreen().findPreference(notification);
			titlePref.setTitle(this.getString(R.string.pref_titles));
			switch (this.playerState) {
			case 0:
				titlePref.setSummary(this.getString(R.string.pref_category_notification_summary));
				break;
			case 1:
				titlePref.setSummary(this.getString(R.string.main_menu_my_notification));
				break;
			}
		}
		String theme = this.getString(R.string.pref_title_theme);
		// Resetting ThemeManager here lets activities that read the theme pick up the new one;
		// this screen itself does not re-theme.
		if (key.equals(theme)) {
			// テーマ更新
			ListPreference p = (ListPreference) this.getPreferenceScreen().findPreference(theme);
			p.setSummary(p.getEntry());
			ThemeManager.resetTheme();
		} else if (key.equals(orientation)) {
			// orientation変更
			ListPreference orientationPref = (ListPreference) this.getPreferenceScreen().findPreference(orientation);
			orientationPref.setSummary(orientationPref.getEntry());
			if (sendMessage) {
				String orientationText = orientationPref.getValue();
				// Maps the stored value 0, 1 or 2 to unspecified, portrait or landscape. Any other
				// number leaves the default, unspecified, e.g. "5" gives
				// SCREEN_ORIENTATION_UNSPECIFIED.
				int orientationValue = Integer.parseInt(orientationText);
				int trOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
				switch (orientationValue) {
				case 0:
					trOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
					break;
				case 1:
					trOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
					break;
				case 2:
					trOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
					break;
				}
				this.setRequestedOrientation(trOrientation);
			}
		} else {
			String version = this.getString(R.string.pref_version);
			if (key.equals(version)) {
				Preference versionPref = this.getPreferenceScreen().findPreference(version);
				ScrobbleParam p = ScrobbleParam.getInstance();
				// Example: playerState 1, status 3 and flag 4100 enabled give "<label> #1.3,
				// <payload>"; with the flag off the separator is ".".
				String append = p.isEnabled(4100) ? "," : ".";
				int status = p.getStatus();

				String purchaseLabel = this.getString(R.string.main_menu_purchase);
				String purchasePayload = this.getString(R.string.pref_category_purchase_summary_payload);
				versionPref.setSummary(String.format(Locale.US, "%s #%d.%d%s %s", purchaseLabel, this.playerState, status, append, purchasePayload));
			} else {
				String reverb = this.getString(R.string.pref_reverb);
				if (key.equals(reverb)) {
					// リバーブ更新
					ListPreference reverbPreference = (ListPreference) this.getPreferenceScreen().findPreference(reverb);
					CharSequence c = reverbPreference.getEntry();
					reverbPreference.setSummary(c);
					// The list value is parsed to an int and forwarded to setReadBufferSize as-is.
					if (sendMessage) {
						String reverbValue = reverbPreference.getValue();
						int reverbIndex = Integer.parseInt(reverbValue);
						try {
							if (this.isPlayerActive()) {
								this.player.setReadBufferSize(reverbIndex);
							}
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
				} else {
					String bandKey = this.getString(R.string.pref_band);
					if (key.equals(bandKey)) {
						ListPreference bandPreference = (ListPreference) this.getPreferenceScreen().findPreference(bandKey);
						CharSequence c = bandPreference.getEntry();
						bandPreference.setSummary(c);
						// The list value is parsed and forwarded to setAudioBufferSize.
						if (sendMessage) {
							String bandValue = bandPreference.getValue();
							int band = Integer.parseInt(bandValue);
							try {
								if (this.isPlayerActive()) {
									this.player.setAudioBufferSize(band);
								}
							} catch (RemoteException e) {
								e.printStackTrace();
							}
						}
					} else {
						String preset = this.getString(R.string.pref_preset);
						// Only the summary is updated; no value is sent to the player for this
						// key.
						if (key.equals(preset)) {
							// プリセット更新
							ListPreference presetPreference = (ListPreference) this.getPreferenceScreen().findPreference(preset);
							CharSequence c = presetPreference.getEntry();
							presetPreference.setSummary(c);
						} else {

							String outputDevice = this.getString(R.string.pref_pitch);
							if (key.equals(outputDevice)) {
								ListPreference outputDevicePreference = (ListPreference) this.getPreferenceScreen().findPreference(outputDevice);
								CharSequence c = outputDevicePreference.getEntry();
								outputDevicePreference.setSummary(c);
								String outputDeviceValue = outputDevicePreference.getValue();

								// Unlike the list keys above, this value is passed to setScrobbler
								// as the raw string, without parsing.
								if (sendMessage) {
									try {
										if (this.isPlayerActive()) {
											this.player.setScrobbler(outputDeviceValue);
										}
									} catch (RemoteException e) {
										e.printStackTrace();
									}
								}
							} else {
								String presetForHeadset = this.getString(R.string.pref_preset_headset);
								// Summary only, as with the general preset.
								if (key.equals(presetForHeadset)) {
									ListPreference presetPreference = (ListPreference) this.getPreferenceScreen().findPreference(presetForHeadset);
									CharSequence c = presetPreference.getEntry();
									presetPreference.setSummary(c);
								} else {
									String exoVisualizer = this.getString(R.string.pref_exo);
									if (key.equals(exoVisualizer)) {
										// 設定読み取り
										CheckBoxPreference exoPreference = (CheckBoxPreference) this.getPreferenceScreen().findPreference(exo);
										boolean isChecked = exoPreference.isChecked();
										// Forwards the checkbox state to setResumeOnPlug.
										if (sendMessage) {
											try {
												if (this.isPlayerActive()) {
													this.player.setResumeOnPlug(isChecked);
												}
											} catch (RemoteException e) {
												e.printStackTrace();
											}
										}
									} else {
										String mute = this.getString(R.string.pref_mute);
										if (key.equals(mute)) {
											CheckBoxPreference mutePreference = (CheckBoxPreference) this.getPreferenceScreen().findPreference(mute);
											boolean muteValue = mutePreference.isChecked();
											// Forwards the checkbox state to setPauseOnUnplug.
											if (sendMessage) {
												try {
													if (this.isPlayerActive()) {
														this.player.setPauseOnUnplug(muteValue);
													}
												} catch (RemoteException e) {
													e.printStackTrace();
												}
											}
										} else {

											String crossfade = this.getString(R.string.pref_crossfade_preference);
											if (key.equals(crossfade)) {
												// フェード設定
												CheckBoxPreference fadePreference = (CheckBoxPreference) this.getPreferenceScreen().findPreference(crossfade);
												CheckBoxPreference marker = (CheckBoxPreference) this.getPreferenceScreen().findPreference(this.getString(R.string.pref_fade_preference));
												boolean fadeBoolean = fadePreference.isChecked();
												boolean markerBoolean = marker.isChecked();

												boolean headsetBoolean = false;
												if (this.hasApi14) {
													CheckBoxPreference headSetPreference = (CheckBoxPreference) this.getPreferenceScreen().findPreference(
															this.getString(R.string.pref_headset_preference));
													headsetBoolean = headSetPreference.isChecked();
												}

												// Unchecking crossfade while the player is open and
												// headset detection is on is not applied directly.
												// It shows dialog 1, and the fade checkbox's enabled
												// state is left as it was. The dialog opens whatever
												// sendMessage is, but that only happens while the
												// player is active.
												if (this.isPlayerActive() && !fadeBoolean && true == headsetBoolean) {
													this.showDialog(1);
												} else {
													marker.setEnabled(fadeBoolean);
													if (sendMessage) {
														this.sendFlags(fadeBoolean, markerBoolean);
													}
												}
												// Runs whatever the branch above chose, so the
												// resume checkbox always follows the crossfade
												// checkbox.
												if (this.showExtras) {
													CheckBoxPreference resumePreference = (CheckBoxPreference) this.getPreferenceScreen().findPreference(this.getString(R.string.pref_resume_preference));
													resumePreference.setEnabled(fadeBoolean);
												}
											} else {
												String fadeKey = this.getString(R.string.pref_fade_preference);
												if (key.equals(fadeKey)) {
													CheckBoxPreference fadePreference = (CheckBoxPreference) this.getPreferenceScreen().findPreference(
															this.getString(R.string.pref_crossfade_preference));
													CheckBoxPreference marker = (CheckBoxPreference) this.getPreferenceScreen().findPreference(fadeKey);
													boolean fadeBoolean = fadePreference.isChecked();
													boolean markerBoolean = marker.isChecked();
													// Sends both flags again, reading crossfade too,
													// because the player takes the pair in one call.
													if (sendMessage) {
														this.sendFlags(fadeBoolean, markerBoolean);
													}
												} else {
													String sampling = this.getString(R.string.pref_preference_sampling);
													if (key.equals(sampling)) {
														ListPreference modePreference = (ListPreference) this.getPreferenceScreen().findPreference(sampling);

														CharSequence c = modePreference.getEntry();
														String m = modePreference.getValue();
														int samplingValue = Integer.parseInt(m);
														String qualityTitle = this.getString(R.string.pref_preference_quality);
														String qualityOff = this.getString(R.string.pref_quality_off);
														String qualityLow = this.getString(R.string.pref_quality_low);
														String qualityMid = this.getString(R.string.pref_quality_mid);
														String qualityHigh = this.getString(R.string.pref_quality_high);

														String qualityText = "";
														// Only 1, 6, 10 and 26 have a quality label; any
														// other value leaves the third summary line empty.
														// Example: value "10" with entry "E" gives "<quality
														// title>\nE\n - <mid label>".
														switch (samplingValue) {
														case 1:
															qualityText = qualityOff;
															break;
														case 6:
															qualityText = qualityLow;
															break;
														case 10:
															qualityText = qualityMid;
															break;
														case 26:
															qualityText = qualityHigh;
															break;
														}

														modePreference.setSummary(String.format(MyApp.getLocale(), "%s\n%s\n - %s", qualityTitle, c, qualityText));

														if (sendMessage) {
															try {
																if (this.isPlayerActive()) {
																	// The parsed sampling value goes to setWakeLockMode
																	// unchanged.
																	this.player.setWakeLockMode(samplingValue);
																}
															} catch (RemoteException e) {
																e.printStackTrace();
															}
														}
													} else {
														String headsetDetection = this.getString(R.string.pref_headset_preference);
														if (key.equals(headsetDetection)) {
															if (this.hasApi14) {
																CheckBoxPreference detect = (CheckBoxPreference) this.getPreferenceScreen().findPreference(headsetDetection);
																CheckBoxPreference fade = (CheckBoxPreference) this.getPreferenceScreen().findPreference(
																		this.getString(R.string.pref_headset_fade_preference));
																boolean on = detect.isChecked();
																boolean fadeOn = fade.isChecked();
																// The headset fade option only stays editable while
																// detection is on.
																fade.setEnabled(on);
																if (on) {
																	CheckBoxPreference crossfadePreference = (CheckBoxPreference) this.getPreferenceScreen().findPreference(
																			this.getString(R.string.pref_crossfade_preference));
																	// Turning detection on forces crossfade on.
																	// setChecked writes the preference, so while the
																	// listener is registered the crossfade branch also
																	// runs for that change.
																	crossfadePreference.setChecked(true);
																}

																if (sendMessage) {
																	this.sendMarkers(on, fadeOn);
																}
															}
														} else {
															String headsetFade = this.getString(R.string.pref_headset_fade_preference);
															// Re-sends both headset flags, reading detection
															// too, since sendMarkers takes the pair.
															if (key.equals(headsetFade)) {
																if (this.hasApi14) {
																	CheckBoxPreference detect = (CheckBoxPreference) this.getPreferenceScreen().findPreference(
																			this.getString(R.string.pref_headset_preference));
																	CheckBoxPreference fade = (CheckBoxPreference) this.getPreferenceScreen().findPreference(headsetFade);
																	boolean on = detect.isChecked();
																	boolean fadeOn = fade.isChecked();
																	if (sendMessage) {
																		this.sendMarkers(on, fadeOn);
																	}
																}
															} else {
																String resumeKey = this.getString(R.string.pref_resume_preference);
																if (key.equals(resumeKey)) {
																	// nothing to apply for this key
																} else {
																	// The shuffle key's checkbox state is forwarded to
																	// setResumeAfterPhoneCall.
																	if (key.equals(shuffle)) {
																		boolean isChecked = ((CheckBoxPreference) this.getPreferenceScreen().findPreference(shuffle)).isChecked();
																		if (sendMessage) {
																			try {
																				if (this.isPlayerActive()) {
																					this.player.setResumeAfterPhoneCall(isChecked);
																				}
																			} catch (RemoteException e) {
																				e.printStackTrace();
																			}
																		}
																	} else {
																		if (key.equals(eqKey)) {
																			CheckBoxPreference eq = (CheckBoxPreference) this.getPreferenceScreen().findPreference(eqKey);
																			boolean on = eq.isChecked();
																		} else {
																			// Analytics opt-out is the inverse of the checkbox,
																			// e.g. unchecked gives setOptOut(context, true). It
																			// is only written on a real change.
																			if (key.equals(autoplay)) {
																				CheckBoxPreference auto = (CheckBoxPreference) this.getPreferenceScreen().findPreference(autoplay);
																				boolean off = !auto.isChecked();
																				if (sendMessage) {
																					AnalyticsUtils.setOptOut(this.getApplicationContext(), off);
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Created with the activity as a field initialiser, so onDestroy always has the same instance
	 * to unregister.
	 */
	IAudioPlayerCallback callback = new SettingPlayerCallback(this);
}
