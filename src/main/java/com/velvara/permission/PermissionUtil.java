package com.velvara.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks for runtime permissions: the ones already granted are not asked again; the missing ones are
 * requested from the activity, and the listener hears whether all were granted. The activity hands
 * its onRequestPermissionsResult to {@link #onRequestPermissionsResult} (the Flutter plugins through
 * their ActivityPluginBinding).
 */
public class PermissionUtil {
    public interface OnPermissionRequestListener {
        void onPermissionGranted();

        void onPermissionDenied();

        /**
         * For a request that ends on the app's settings page (whether all are granted now); the
         * requests here end in granted or denied.
         */
        void onPermissionSetting(boolean allGranted);
    }

    /**
     * Codes run from 0x5000 to 0x5fff and fit the 16 bits that Activity.requestPermissions allows.
     */
    private static final int FIRST_REQUEST_CODE = 0x5000;
    /**
     * Static, because results come back through the static onRequestPermissionsResult and the
     * instance is found by code. An entry stays until its code's result arrives.
     */
    private static final Map<Integer, PermissionUtil> pending = new HashMap<>();
    private static int nextRequestCode = FIRST_REQUEST_CODE;

    private final OnPermissionRequestListener listener;

    public PermissionUtil(OnPermissionRequestListener listener) {
        this.listener = listener;
    }

    /** Grants at once when nothing is missing; asks the activity for the rest. */
    public void requestPermissions(Context context, String[] permissions) {
        String[] missing = missing(context, permissions);
        if (missing.length == 0) {
            listener.onPermissionGranted();
        } else if (!(context instanceof Activity)) {
            listener.onPermissionDenied();
        } else {
            int requestCode;
            synchronized (pending) {
                requestCode = nextRequestCode;
                // After 0x5fff the next code is 0x5000 again, so a code is reused after 4096
                // requests.
                nextRequestCode = nextRequestCode == 0x5fff ? FIRST_REQUEST_CODE : nextRequestCode + 1;
                pending.put(requestCode, this);
            }
            ((Activity) context).requestPermissions(missing, requestCode);
        }
    }

    /**
     * As requestPermissions, first telling the user (a dialog titled with the app's name) why the
     * missing permissions are needed; declining the dialog denies them.
     */
    public void checkAndRequestPermissions(final Activity activity, String appName, final String[] permissions, String desc) {
        // A null activity or nothing missing skips the dialog. requestPermissions then grants, or
        // on API 23+ denies for a null activity.
        if (activity == null || missing(activity, permissions).length == 0) {
            requestPermissions(activity, permissions);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(appName)
                .setMessage(desc)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> requestPermissions(activity, permissions))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onPermissionDenied())
                .setCancelable(false)
                .show();
    }

    /** The outcome of a request made here; false for other request codes. */
    public static boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionUtil util;
        synchronized (pending) {
            // Removed before the listener runs, so each code reports only once.
            util = pending.remove(requestCode);
        }
        if (util == null) {
            return false;
        }
        // An empty result array, as for an interrupted request, counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            util.listener.onPermissionGranted();
        } else {
            util.listener.onPermissionDenied();
        }
        return true;
    }

    private static String[] missing(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Below API 23 permissions are granted at install, so none count as missing. A null
            // context counts all as missing.
            if (Build.VERSION.SDK_INT >= 23 && (context == null
                    || context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }
}
