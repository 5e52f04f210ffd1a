/*
 * Tracks a trial period by storing an encrypted timestamp and launch count in the default shared
 * preferences. Values are encrypted through CipherUtil with a key taken from the install time of
 * the package that holds ILicenseCheckService. isTrialExpired compares the stored timestamp with
 * that install time and also checks the launch count.
 */
package com.beldazo.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.beldazo.android.audioplayer.unlock.ILicenseCheckService;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class TrialTracker {
	
	private SharedPreferences prefs = null;
	private String packageName = null;
	private long installTime = 0;
	/**
	 * The install time as decimal text, or a fixed number when the install time reads as 0; saved
	 * values can only be decrypted with this same key.
	 */
	private String key = null;
	
	public TrialTracker(final Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.packageName = ILicenseCheckService.class.getPackage().getName();
        this.installTime = PackageUtil.getFirstInstallTime(context, this.packageName);
		
        // If the install time couldn't be read, use this fallback
		if (0 == this.installTime) {
			this.key = String.valueOf(19800428); 
		}
		else {
			this.key = String.valueOf(this.installTime);
		}
	}
	
	public final void saveTrial(long timeStamp) {
		// Each call adds one to the stored count, so the first save writes 1.
		int launchCount = getLaunchCount() + 1;

		// The timestamp is overwritten on every save, so the value read back comes from the latest
		// call.
		String encryptedTimeStamp = encrypt(String.valueOf(timeStamp));
		String encryptedLaunchCount = encrypt(String.valueOf(launchCount));

		SharedPreferences.Editor ed = this.prefs.edit();

		ed.putString("lvvt1826", encryptedTimeStamp);
		ed.putString("lvvc4923", encryptedLaunchCount);

		ed.commit();
	}
	
	public final boolean isTrialExpired() {
		long trialTimeStamp = getTrialStart();
		long appInstallTime = this.installTime;
		
		// If nothing was saved, a value fails to decrypt or parse, or the install time is unknown,
		// the value reads as 0 and the trial counts as not expired.
		if (0 == trialTimeStamp || 0 == appInstallTime) {
			return false;
		}
		else if (trialTimeStamp > System.currentTimeMillis()) {
			// A timestamp later than the current clock also counts as not expired.
			return false;
		}
		
		// Days between the unlock package's install and the stored timestamp
		long daysBetween = (trialTimeStamp - appInstallTime) / 86400000L;

		// Both limits must be reached. A save 12 days after install with 31 launches is expired,
		// while 12 days with 29 launches, or 9 days with 40, is not.
		return (daysBetween >= 10) && (getLaunchCount() >= 30);
	}
	
	private long getTrialStart() {
		long timeStamp = 0;

		String tst = this.prefs.getString("lvvt1826", "");
		// The empty default means nothing has been saved yet.
		if (!tst.isEmpty()) {
			// When decryption fails, decrypt returns the stored text itself, which then fails
			// parsing and leaves the result at 0.
			tst = decrypt(tst);
			try {
				timeStamp = Long.parseLong(tst);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		return timeStamp;
	}

	private int getLaunchCount() {
		int launchCount = 0;

		String lc = this.prefs.getString("lvvc4923", "");
		if (!lc.isEmpty()) {
			lc = decrypt(lc);
			try {
				launchCount = Integer.parseInt(lc);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		return launchCount;
	}
	
	
	private String encrypt(String src) {
		// On a caught failure, src is returned unchanged.
		String dest = src;

		try {
			dest = CipherUtil.encryptWithKey(this.key, src);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}

		return dest;
	}

	private String decrypt(String src) {
		String dest = src;

		try {
			dest = CipherUtil.decryptWithKey(this.key, src);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

		return dest;
	}  
	
}
