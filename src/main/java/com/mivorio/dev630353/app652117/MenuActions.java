package com.mivorio.dev630353.app652117;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * The actions of the shared options menu items.
 */
final class MenuActions {

    private MenuActions() {
    }

    /**
     * Brings the Dashboard back, clearing the activities above it.
     */
    static boolean navigateHome(AppCompatActivity activity) {
        Intent intent = new Intent(activity, Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        return true;
    }

    /**
     * Shows the app's name and version name.
     */
    static boolean showAbout(AppCompatActivity activity) {
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app always finds itself.
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.about_version, version))
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }
}
