/*
 * Typed getters and setters over the private "lockorientation" SharedPreferences file, which
 * stores the global orientation, the global and per-app enable flags and a reboot flag. Every
 * instance reads and writes the same file.
 */
package com.dp.applockorientation.core;

import android.content.Context;
import android.content.SharedPreferences;

public class OrientationPrefs {
	private SharedPreferences prefs;

	public OrientationPrefs(Context context) {
		prefs = context.getSharedPreferences("lockorientation", Context.MODE_PRIVATE);
	}

	public int getGlobalOrientation() {
		// Returns -1 when no value has been stored yet, the same value AppUtils uses for no
		// orientation.
		return prefs.getInt("globalOrientation", -1);
	}

	public void setGlobalOrientation(int globalOrientation) {
		// commit writes the change synchronously, so the value is saved before the setter returns.
		prefs.edit().putInt("globalOrientation", globalOrientation).commit();
	}

	public boolean isGlobalEnable() {
		// Each boolean flag reads as false until it is set.
		return prefs.getBoolean("globalEnable", false);
	}

	public void setGlobalEnable(boolean globalEnable) {
		prefs.edit().putBoolean("globalEnable", globalEnable).commit();
	}

	public boolean isPerAppEnable() {
		// The key is "PerAppEnable" with a capital P, unlike the other keys, and readers must use
		// exactly this spelling.
		return prefs.getBoolean("PerAppEnable", false);
	}

	public void setPerAppEnable(boolean perAppEnable) {
		prefs.edit().putBoolean("PerAppEnable", perAppEnable).commit();
	}

	/**
	 * @return the enableReboot
	 */
	public boolean isEnableReboot() {
		return prefs.getBoolean("enableReboot", false);
	}

	/**
	 * @param enableReboot the enableReboot to set
	 */
	public void setEnableReboot(boolean enableReboot) {
		prefs.edit().putBoolean("enableReboot", enableReboot).commit();
	}

}
