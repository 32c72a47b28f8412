package com.mivorio.dev630353.app652117;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A Serializable holder for a palette, used by the serialized palette encoder and decoder.
 */
final class SerializablePalette implements Serializable {
    android.support.v7.d.b palette;

    public SerializablePalette(android.support.v7.d.b palette) {
        this.palette = palette;
    }

    /**
     * Maps a key string to one of the fourteen known target constants. Keys must be distinct, or a
     * later put replaces an earlier entry.
     */
    private static final Map<String, android.support.v7.d.c> swatchesByKey = new HashMap<>();
    static {
        swatchesByKey.put(swatchKey(android.support.v7.d.c.b), android.support.v7.d.c.b);
        swatchesByKey.put(swatchKey(android.support.v7.d.c.a), android.support.v7.d.c.a);
        swatchesByKey.put(swatchKey(android.support.v7.d.c.c), android.support.v7.d.c.c);
        swatchesByKey.put(swatchKey(android.support.v7.d.c.e), android.support.v7.d.c.e);
        swatchesByKey.put(swatchKey(android.support.v7.d.c.f), android.support.v7.d.c.f);
        swatchesByKey.put(swatchKey(android.support.v7.d.c.d), android.support.v7.d.c.d);
        swatchesByKey.put(swatchKey(ExtraTargets.first), ExtraTargets.first);
        swatchesByKey.put(swatchKey(ExtraTargets.second), ExtraTargets.second);
        swatchesByKey.put(swatchKey(ExtraTargets.third), ExtraTargets.third);
        swatchesByKey.put(swatchKey(ExtraTargets.fourth), ExtraTargets.fourth);
        swatchesByKey.put(swatchKey(ExtraTargets.fifth), ExtraTargets.fifth);
        swatchesByKey.put(swatchKey(ExtraTargets.sixth), ExtraTargets.sixth);
        swatchesByKey.put(swatchKey(ExtraTargets.seventh), ExtraTargets.seventh);
        swatchesByKey.put(swatchKey(ExtraTargets.eighth), ExtraTargets.eighth);
    }

    /**
     * Joins j and nine array values with "_" in a fixed order: i[2], i[1], h[0..2], i[0], g[0..2].
     * Changing the order makes keys built before and after the change differ.
     */
    private static String swatchKey(android.support.v7.d.c swatch) {
        StringBuilder builder = new StringBuilder();
        builder.append(swatch.j);
        builder.append("_").append(swatch.i[2]);
        builder.append("_").append(swatch.i[1]);
        builder.append("_").append(swatch.h[0]);
        builder.append("_").append(swatch.h[1]);
        builder.append("_").append(swatch.h[2]);
        builder.append("_").append(swatch.i[0]);
        builder.append("_").append(swatch.g[0]);
        builder.append("_").append(swatch.g[1]);
        builder.append("_").append(swatch.g[2]);
        return builder.toString();
    }
}
