/*
 * Checks permission names against what the app holds, using the application context.
 */
package com.norbevex.app.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionsChecker {

	private final Context context;

	public PermissionsChecker(Context context) {
		this.context = context.getApplicationContext();
	}

	/** True when any of the permissions is not granted. */
	public boolean lacksPermissions(String... permissions) {
		// Stops at the first missing permission; an empty list yields false.
		for (String permission : permissions) {
			if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				return true;
			}
		}
		return false;
	}
}
