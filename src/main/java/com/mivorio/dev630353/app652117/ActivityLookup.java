/*
 * Finds which listed activity an instance is: its runtime class name is compared with the package
 * name plus each entry of the class array, and the first match wins.
 */
package com.mivorio.dev630353.app652117;

import android.app.Activity;

final class ActivityLookup {

    private ActivityLookup() {
    }

    /**
     * The entry of R.array.activity_000_classes that names this activity, or null.
     */
    static String find(Activity activity) {
        String prefix = activity.getPackageName() + ".";
        for (String className : activity.getResources().getStringArray(R.array.activity_000_classes)) {
            if (activity.getClass().getName().equals(prefix + className)) {
                return className;
            }
        }
        return null;
    }
}
