/*
 * Keeps a single ServiceManager, reachable only through Holder.
 */
package com.mivorio.dev630353.app652117;

final class ServiceManager {

    private ServiceManager() {
    }

    static final class Holder {
        /**
         * The JVM builds this once, when Holder is first initialized.
         */
        static final ServiceManager INSTANCE = new ServiceManager();
    }
}
