package com.mivorio.dev630353.app652117;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URISyntaxException;

final class LinkUtils {

    private LinkUtils() {
    }

    /**
     * True for intent: URLs.
     */
    static boolean canHandle(String url) {
        return url != null && url.startsWith("intent:");
    }

    /**
     * Parses an intent: URL and starts it; false when it can't be parsed or no app takes it.
     */
    static boolean handle(Activity activity, String url) {
        try {
            activity.startActivity(Intent.parseUri(url, Intent.URI_INTENT_SCHEME));
            return true;
        } catch (URISyntaxException e) {
            return false;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Views the URL in another app, in a new task. ActivityNotFoundException goes to the caller.
     */
    static void openExternal(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
