/*
 * Stand-in for the ad network's helper. The ad network is not rebuilt here: a content ad is the
 * placeholder banner of AdManager.
 */
package com.mivorio.dev630353.app652117;

import android.widget.LinearLayout;

final class AdHelper {

    private AdHelper() {
    }

    static void initialize() {
    }

    static void loadContentAd(MivorioActivity activity, LinearLayout layout) {
        AdManager.showBanner(activity, layout, BannerConfig.Placement.CONTENT);
    }

    static void onActivityCreated() {
    }
}
