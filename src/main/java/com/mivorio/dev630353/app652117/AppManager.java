/*
 * Singleton whose INSTANCE is created when Holder is first used.
 */
package com.mivorio.dev630353.app652117;

final class AppManager {

    private AppManager() {
    }

    static final class Holder {
        static final AppManager INSTANCE = new AppManager();
    }
}
