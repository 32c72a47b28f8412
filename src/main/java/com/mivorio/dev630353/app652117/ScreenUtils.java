package com.mivorio.dev630353.app652117;

import android.content.Context;
import android.util.DisplayMetrics;

final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * The smaller side of the display, in pixels.
     */
    static int getReferenceWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * True when the display is wider than the reference width.
     */
    static boolean shouldAdjustColumns(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels > getReferenceWidth(context);
    }
}
