package com.mivorio.dev630353.app652117;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A Serializable holder for a palette, used by the serialized palette encoder and decoder.
 */
final class SerializablePalette implements Serializable {
    android.support.v7.graphics.Palette palette;

    public SerializablePalette(android.support.v7.graphics.Palette palette) {
        this.palette = palette;
    }

    /**
     * Maps a key string to one of the fourteen known target constants. Keys must be distinct, or a
     * later put replaces an earlier entry.
     */
    private static final Map<String, android.support.v7.graphics.Target> swatchesByKey = new HashMap<>();
    static {
        swatchesByKey.put(swatchKey(android.support.v7.graphics.Target.VIBRANT), android.support.v7.graphics.Target.VIBRANT);
        swatchesByKey.put(swatchKey(android.support.v7.graphics.Target.LIGHT_VIBRANT), android.support.v7.graphics.Target.LIGHT_VIBRANT);
        swatchesByKey.put(swatchKey(android.support.v7.graphics.Target.DARK_VIBRANT), android.support.v7.graphics.Target.DARK_VIBRANT);
        swatchesByKey.put(swatchKey(android.support.v7.graphics.Target.MUTED), android.support.v7.graphics.Target.MUTED);
        swatchesByKey.put(swatchKey(android.support.v7.graphics.Target.DARK_MUTED), android.support.v7.graphics.Target.DARK_MUTED);
        swatchesByKey.put(swatchKey(android.support.v7.graphics.Target.LIGHT_MUTED), android.support.v7.graphics.Target.LIGHT_MUTED);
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
     * Joins isExclusive and nine weights and bounds with "_" in a fixed order: population and
     * lightness weights, lightness min/target/max, saturation weight, saturation min/target/max.
     * Changing the order makes keys built before and after the change differ.
     */
    private static String swatchKey(android.support.v7.graphics.Target swatch) {
        StringBuilder builder = new StringBuilder();
        builder.append(swatch.isExclusive());
        builder.append("_").append(swatch.getPopulationWeight());
        builder.append("_").append(swatch.getLightnessWeight());
        builder.append("_").append(swatch.getMinimumLightness());
        builder.append("_").append(swatch.getTargetLightness());
        builder.append("_").append(swatch.getMaximumLightness());
        builder.append("_").append(swatch.getSaturationWeight());
        builder.append("_").append(swatch.getMinimumSaturation());
        builder.append("_").append(swatch.getTargetSaturation());
        builder.append("_").append(swatch.getMaximumSaturation());
        return builder.toString();
    }

    /**
     * Palette is not Serializable: it is written as its swatches (rgb, population) and the keys of
     * its targets.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        List<android.support.v7.graphics.Palette.Swatch> swatches = palette.getSwatches();
        out.writeInt(swatches.size());
        for (android.support.v7.graphics.Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<android.support.v7.graphics.Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (android.support.v7.graphics.Target target : targets) {
            out.writeUTF(swatchKey(target));
        }
    }

    /**
     * Rebuilds the palette from its swatches, with the targets found again through swatchesByKey.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        int swatchCount = in.readInt();
        List<android.support.v7.graphics.Palette.Swatch> swatches = new ArrayList<>(swatchCount);
        for (int i = 0; i < swatchCount; i++) {
            int rgb = in.readInt();
            swatches.add(new android.support.v7.graphics.Palette.Swatch(rgb, in.readInt()));
        }
        android.support.v7.graphics.Palette.Builder builder =
                new android.support.v7.graphics.Palette.Builder(swatches).clearTargets();
        int targetCount = in.readInt();
        for (int i = 0; i < targetCount; i++) {
            android.support.v7.graphics.Target target = swatchesByKey.get(in.readUTF());
            if (target == null) {
                throw new InvalidObjectException("Unknown palette target");
            }
            builder.addTarget(target);
        }
        palette = builder.generate();
    }
}
