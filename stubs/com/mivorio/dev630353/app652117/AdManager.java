/*
 * Stand-in for the ad network's manager. The ad network is not rebuilt here: a banner is a plain
 * placeholder view, put in the given layout when the activity shows ads.
 */
package com.mivorio.dev630353.app652117;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

final class AdManager {

    /** How many interstitials have finished, shown or not. */
    static int interstitialsDone;

    private AdManager() {
    }

    static void showBanner(MivorioActivity activity, LinearLayout layout, BannerConfig.Placement placement) {
        if (layout != null && activity.shouldShowAds()) {
            TextView banner = new TextView(activity);
            banner.setText(R.string.ad_placeholder);
            banner.setGravity(Gravity.CENTER);
            banner.setBackgroundColor(Color.LTGRAY);
            banner.setTextColor(Color.BLACK);
            banner.setMinHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
            layout.addView(banner, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    static void onInterstitialDone() {
        interstitialsDone++;
    }
}
