/*
 * Static helpers used by the screens and the orientation feature. They look up package information
 * through PackageManager, read the system accessibility settings, and build the dialog that sends
 * the user to those settings and turns on per-app mode. getOrientationName and getOrientationValue
 * convert between ActivityInfo orientation constants and their localized names, using -1 for "no
 * orientation", which is also the default that OrientationPrefs returns.
 */
package com.dp.applockorientation.core;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dp.applockorientation.R;
import com.dp.applockorientation.lock_orientation_controller.OrientationBroadcasts;
import com.zenvinia.utility.utils.LogUtils;

public class AppUtils {

	/**
	 * Returns null when the package is not installed; the error is only printed.
	 */
	public static Drawable getAppIcon(String packageName, Context context) {
		PackageManager pm = context.getPackageManager();
		Drawable appIcon = null;
		try {
			appIcon = pm.getApplicationIcon(packageName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appIcon;
	}

	public static String getHomePackageName(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
		// Returns an empty string when no home activity resolves.
		return resolveInfo != null ? resolveInfo.activityInfo.packageName : "";
	}

	public static boolean isAccessibilityServiceEnabled(Context context,
														Class<? extends AccessibilityService> service) {
		// Builds the "package/canonical class name" form used to match entries in the system list
		// of enabled services.
		String serviceName = context.getPackageName() + "/" + service.getCanonicalName();
		boolean serviceRunning;
		int accessibilityEnabled = 0;
		try {
			// If the setting is missing, accessibilityEnabled stays 0 and the service counts as
			// not running.
			accessibilityEnabled = Settings.Secure.getInt(
					context.getApplicationContext().getContentResolver(),
					Settings.Secure.ACCESSIBILITY_ENABLED);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		final char COLON_DELIMITER = ':';
		final TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(COLON_DELIMITER);
		if (accessibilityEnabled == 1) {
			String settingValue = Settings.Secure.getString(
					context.getApplicationContext().getContentResolver(),
					Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
			serviceRunning = false;
			if (settingValue != null) {
				mStringColonSplitter.setString(settingValue);
				// The list is colon-separated, so "a/b:com.x/com.x.S" is checked as two entries.
				// The match ignores case and stops at the first hit.
				while (mStringColonSplitter.hasNext()) {
					String accessibilityService = mStringColonSplitter.next();
					if (accessibilityService.equalsIgnoreCase(serviceName)) {
						serviceRunning = true;
						break;
					}
				}
			}
		} else {
			LogUtils.log("***ACCESSIBILIY IS DISABLED***");
			serviceRunning = false;
		}

		return serviceRunning;
	}

	public static MaterialDialog buildAccessibilityDialog(final Context context) {
		String dialogMessage = context.getString(R.string.access_dialog_message, context.getString(R.string.app_name));
		// show() is called in the chain, so the dialog returned to the caller is already on
		// screen.
		return new MaterialDialog.Builder(context)
				.cancelable(true)
				.title(R.string.access_dialog_title)
				.content(dialogMessage)
				.positiveText(R.string.ok_label)
				.negativeText(R.string.cancel)
				.callback(new MaterialDialog.ButtonCallback() {
					@Override
					public void onPositive(MaterialDialog dialog) {
						super.onPositive(dialog);
						// Sends an orientation intent with -1 first, the same value these helpers
						// use for no orientation.
						Intent broadcastIntent = OrientationBroadcasts.createOrientationIntent(context, -1);
						context.sendBroadcast(broadcastIntent);

						Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
						context.startActivity(intent);
						// Turns on per-app mode and then broadcasts
						// "action.per.app.settings.changed", so the preference is written before
						// any receiver is told about the change.
						new OrientationPrefs(context).setPerAppEnable(true);
						context.sendBroadcast(new Intent("action.per.app.settings.changed"));
					}
				})
				.show();
	}

	public static String getOrientationName(Context context, Integer orientation) {
		String name;
		// Unboxes the Integer for the comparison. -1 maps to an empty name, and any constant not
		// listed below, such as SCREEN_ORIENTATION_UNSPECIFIED, falls to the auto name.
		if (orientation == -1) {
			name = "";
		} else switch (orientation) {
			case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
				name = context.getString(R.string.screen_orientation_landscape);
				break;
			case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
				name = context.getString(R.string.screen_orientation_portrait);
				break;
			case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
				name = context.getString(R.string.screen_orientation_landscape_reverse);
				break;
			case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
				name = context.getString(R.string.screen_orientation_portrait_reverse);
				break;
			default:
				name = context.getString(R.string.screen_orientation_auto);
				break;
		}
		return name;
	}

	/**
	 * Reverses getOrientationName for the four fixed orientations. Any other string, including the
	 * auto name, gives -1, so passing the auto name here returns -1, and getOrientationName(-1)
	 * then returns "".
	 */
	public static int getOrientationValue(Context context, String orientationName) {
		int value;
		if (context.getString(R.string.screen_orientation_landscape).equals(orientationName)) {
			value = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		} else if (context.getString(R.string.screen_orientation_landscape_reverse).equals(orientationName)) {
			value = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
		} else if (context.getString(R.string.screen_orientation_portrait).equals(orientationName)) {
			value = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		} else if (context.getString(R.string.screen_orientation_portrait_reverse).equals(orientationName)) {
			value = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
		} else {
			value = -1;
		}
		return value;
	}

}
