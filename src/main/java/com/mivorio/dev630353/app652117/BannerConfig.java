/*
 * Holds the Placement enum, whose only value is CONTENT.
 */
package com.mivorio.dev630353.app652117;

final class BannerConfig {

    private BannerConfig() {
    }

    enum Placement {
        CONTENT
    }
}
