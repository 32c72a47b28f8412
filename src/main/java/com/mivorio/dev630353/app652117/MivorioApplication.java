/*
 * Application subclass that installs MultiDex while attaching the base context. On creation it
 * caches resources and the application context in static fields. It also reads the AppManager and
 * ServiceManager holder instances, so those singletons are built at startup, with ad setup in
 * between.
 */
package com.mivorio.dev630353.app652117;

import android.content.Context;
import android.content.res.Resources;
import android.support.multidex.MultiDex;

public class MivorioApplication extends AirBopApplication {
    private static Resources resources;
    private static Context appContext;
    private com.squareup.leakcanary.RefWatcher refWatcher;

    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        refWatcher = com.squareup.leakcanary.RefWatcher.DISABLED;

        resources = getResources();
        appContext = getApplicationContext();

        AppManager instance = AppManager.Holder.INSTANCE;

        AdHelper.initialize();

        ServiceManager serviceInstance = ServiceManager.Holder.INSTANCE;
    }
}
