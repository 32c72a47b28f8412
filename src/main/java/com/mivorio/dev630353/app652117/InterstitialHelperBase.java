/*
 * Base for interstitial ad helpers that decides when a caller's action runs relative to the ad,
 * following the ActionTiming value from getPolicy. show stores the action and runs it at once
 * under BEFORE_AD, when no ad is loaded, or under WITHOUT_AD. Otherwise the action waits for the
 * subclass to call onAdFinished or onDismissed. Every path ends by calling
 * AdManager.onInterstitialDone. Static fields and a broadcast receiver keep the audio item that
 * was paused for the interstitial.
 */
package com.mivorio.dev630353.app652117;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

    private Runnable pendingAction;
    boolean adsEnabled = true;

    /**
     * Clears the action after running it, so each action stored by show runs at most once, even if
     * several callbacks fire.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected abstract int getPolicy();

    protected abstract boolean isLoaded();

    protected abstract boolean isReady();

    protected abstract boolean canShow(Activity activity);

    protected void onActivityReady(Activity activity) { }

    /**
     * Returns whether an ad was loaded; when it is true and the policy is not WITHOUT_AD, the
     * action is left for the dismissal callbacks.
     */
    public final boolean show(Runnable action) {
        pendingAction = action;

        if (getPolicy() == ActionTiming.BEFORE_AD) {
            runPendingAction();
            AdManager.onInterstitialDone();
        }

        boolean isLoaded = isLoaded();
        if (isLoaded && (getPolicy() != ActionTiming.WITHOUT_AD)) {
            //Leave the event ready to fire when the ad is dismissed or ad failed to open
        }
        else {
            runPendingAction();
            AdManager.onInterstitialDone();
        }

        return isLoaded;
    }

    /**
     * Only ON_CLOSE runs the action here; ON_DISMISS waits for onDismissed.
     */
    protected final void onAdFinished() {
        if (getPolicy() == ActionTiming.ON_CLOSE) {
            runPendingAction();
        }
        AdManager.onInterstitialDone();
    }

    /**
     * ON_CLOSE is also checked here, and since runPendingAction clears the action, the action
     * still runs only once if both callbacks arrive.
     */
    protected final void onDismissed() {
        if (getPolicy() == ActionTiming.ON_DISMISS || getPolicy() == ActionTiming.ON_CLOSE) {
            runPendingAction();
        }
        AdManager.onInterstitialDone();
    }

    //Static fields and helper classes for 'audio paused at interstitial' feature

    static AudioItem currentItem;
    static Context appContext;
    /**
     * While true, the next Paused broadcast stores its item in currentItem and then sets this flag
     * back to false.
     */
    static boolean awaitingItem;

    /**
     * Reads the playback state from the broadcast and keeps the attached item only for a Paused
     * event that arrives while an item is awaited.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("".equals(action)) {
                    String eventCode = intent.getStringExtra("");
                    AudioPlayback.State state = AudioPlayback.State.valueOf(eventCode);

                    switch (state) {
                        case Paused:
                            if (awaitingItem) {
                                currentItem = intent.getParcelableExtra("");
                                awaitingItem = false;
                            }
                            break;
                    }
                }
            }
        }
    }

    static AudioServiceReceiver audioReceiver;
}
