/*
 * Builds eight Palette targets that split lightness from 0 to 1 into equal eighths, each aiming at
 * the middle of its band; neighbouring bands share their edges.
 */
package com.mivorio.dev630353.app652117;

import android.support.v7.graphics.Target;

/**
 * Eight palette targets, one for each eighth of the lightness range, from darkest to lightest.
 */
final class ExtraTargets {
    static final Target first = lightnessBand(0);
    static final Target second = lightnessBand(1);
    static final Target third = lightnessBand(2);
    static final Target fourth = lightnessBand(3);
    static final Target fifth = lightnessBand(4);
    static final Target sixth = lightnessBand(5);
    static final Target seventh = lightnessBand(6);
    static final Target eighth = lightnessBand(7);

    private ExtraTargets() {
    }

    private static Target lightnessBand(int index) {
        // For index 3 the band is minimum 0.375, target 0.4375 and maximum 0.5; index 7 ends at
        // exactly 1.
        float minimum = index / 8f;
        return new Target.Builder()
                .setMinimumLightness(minimum)
                .setTargetLightness(minimum + 1 / 16f)
                .setMaximumLightness(minimum + 1 / 8f)
                .build();
    }
}
