/*
 * A screen with no layout that callers start through the static helper with permission names. It
 * checks which are already held and asks the system only when some are missing. It then finishes
 * with a result code, so the caller's onActivityResult learns the outcome.
 */
package com.norbevex.app.fragment.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.norbevex.app.utils.PermissionsChecker;

/**
 * Asks for the permissions it is given and answers the caller with PERMISSIONS_GRANTED (0) when all
 * are granted, PERMISSIONS_DENIED (1) otherwise.
 */
public class PermissionsActivity extends Activity {

    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final int PERMISSION_REQUEST_CODE = 0;

    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (new PermissionsChecker(this).lacksPermissions(permissions)) {
            // This is the platform Activity method, and the answer comes back in
            // onRequestPermissionsResult below.
            requestPermissions(permissions, PERMISSION_REQUEST_CODE);
        } else {
            // With nothing missing no dialog appears, and the screen finishes at once.
            finishWith(PERMISSIONS_GRANTED);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // One denial anywhere is enough. For example, results {GRANTED, DENIED} finish with
        // PERMISSIONS_DENIED at the second entry.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                finishWith(PERMISSIONS_DENIED);
                return;
            }
        }
        // An empty result array, as when the request is interrupted, counts as denied.
        finishWith(grantResults.length > 0 ? PERMISSIONS_GRANTED : PERMISSIONS_DENIED);
    }

    private void finishWith(int result) {
        setResult(result);
        finish();
    }
}
