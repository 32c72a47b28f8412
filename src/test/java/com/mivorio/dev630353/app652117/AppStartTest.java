/*
 * Checks that the app starts the way a device starts it. The launcher activity is resolved from
 * the manifest and run through its full setup; the test then checks that the application object is
 * a MivorioApplication, that the launcher is Dashboard, and that its list shows a single row.
 * DashboardTest reuses launch, so its tests begin from the same activity.
 */
package com.mivorio.dev630353.app652117;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Launches the manifest's launcher activity, as the device's launcher does. */
    static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage reads the MAIN/LAUNCHER entry of the manifest; it returns null
        // when none is declared, and the next line then throws.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, post-create and resume and makes the activity visible, so
        // Dashboard has filled its list by the time this returns.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void appStartsOnTheDashboardListingThePage() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MivorioApplication);
        Activity activity = launch();
        assertTrue(activity instanceof Dashboard);
        ListView list = activity.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        // The row shows the manifest label of Html55799, not its class name; a failed label lookup
        // would leave the raw name in the row and fail this check.
        assertEquals(activity.getString(R.string.Html55799_label), list.getAdapter().getItem(0));
    }
}
