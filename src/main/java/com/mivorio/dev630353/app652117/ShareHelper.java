/*
 * Builds the share chooser: a plain-text ACTION_SEND with the app name as subject and, as body,
 * the share_text string filled with the name and a Play Store link.
 */
package com.mivorio.dev630353.app652117;

import android.app.Activity;
import android.content.Intent;

final class ShareHelper {

    private ShareHelper() {
    }

    /**
     * A chooser for sharing the app's name and its store link as plain text.
     */
    static Intent createShareIntent(Activity activity) {
        String appName = activity.getString(R.string.app_name);
        // The link is built from the running package name, so a build with another application id
        // shares its own listing.
        String storeLink = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, appName);
        send.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text, appName, storeLink));
        return Intent.createChooser(send, activity.getString(R.string.options_menu_share));
    }
}
