/*
 * Stand-in for the push service's Application base class. Push messaging is not rebuilt here:
 * this base only lets the app's own Application start.
 */
package com.mivorio.dev630353.app652117;

import android.app.Application;

public class AirBopApplication extends Application {
}
