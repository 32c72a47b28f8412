/*
 * Maps a simple activity name to a package-qualified class name by matching it against a
 * string-array resource, and routes the home and about menu items to MenuActions.
 */
package com.mivorio.dev630353.app652117;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class NavigationHelper {
    // Looks the name up in the activity class arrays and qualifies it with the package name
    static String getActivityClassName(Context context, String simpleClassName) {
        int[] arrays = new int[]{R.array.activity_000_classes};
        for (int i = 0; i <= 0; i++) {
            int resourceId = arrays[i];
            for (String className : context.getResources().getStringArray(resourceId)) {
                if (className.equalsIgnoreCase(simpleClassName)) {
                    // The array entry's own casing is what gets qualified, not the caller's
                    // spelling.
                    return context.getPackageName() + "." + className;
                }
            }
        }
        return "";
    }


    static boolean handleMenuItem(AppCompatActivity activity, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                return MenuActions.navigateHome(activity);
            case R.id.about:
                return MenuActions.showAbout(activity);
            default:
                // False leaves any other item unhandled by this helper.
                return false;
        }
    }
}
