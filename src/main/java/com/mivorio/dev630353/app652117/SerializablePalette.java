/*
 * Wraps a Palette so it can travel through Java serialization, using custom writeObject and
 * readObject hooks. Each target is reduced to a string key of its settings. On reading, the key is
 * looked up in a static table that holds the six standard targets and the eight ExtraTargets.
 * Reading feeds the stored swatches to a Palette.Builder and regenerates the palette, so swatch
 * selection is recomputed rather than stored.
 */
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

final class SerializablePalette implements Serializable {
    /**
     * writeObject never calls defaultWriteObject, so this field is not written by default
     * serialization; readObject replaces it with the rebuilt palette.
     */
    android.support.v7.graphics.Palette palette;

    public SerializablePalette(android.support.v7.graphics.Palette palette) {
        this.palette = palette;
    }

    /**
     * Keys come from settings, so two targets with identical settings share one key and the later
     * put wins; a palette with a target missing here cannot be read back.
     */
    private static final Map<String, android.support.v7.graphics.Target> targetsByKey = new HashMap<>();
    static {
        targetsByKey.put(targetKey(android.support.v7.graphics.Target.VIBRANT), android.support.v7.graphics.Target.VIBRANT);
        targetsByKey.put(targetKey(android.support.v7.graphics.Target.LIGHT_VIBRANT), android.support.v7.graphics.Target.LIGHT_VIBRANT);
        targetsByKey.put(targetKey(android.support.v7.graphics.Target.DARK_VIBRANT), android.support.v7.graphics.Target.DARK_VIBRANT);
        targetsByKey.put(targetKey(android.support.v7.graphics.Target.MUTED), android.support.v7.graphics.Target.MUTED);
        targetsByKey.put(targetKey(android.support.v7.graphics.Target.DARK_MUTED), android.support.v7.graphics.Target.DARK_MUTED);
        targetsByKey.put(targetKey(android.support.v7.graphics.Target.LIGHT_MUTED), android.support.v7.graphics.Target.LIGHT_MUTED);
        targetsByKey.put(targetKey(ExtraTargets.first), ExtraTargets.first);
        targetsByKey.put(targetKey(ExtraTargets.second), ExtraTargets.second);
        targetsByKey.put(targetKey(ExtraTargets.third), ExtraTargets.third);
        targetsByKey.put(targetKey(ExtraTargets.fourth), ExtraTargets.fourth);
        targetsByKey.put(targetKey(ExtraTargets.fifth), ExtraTargets.fifth);
        targetsByKey.put(targetKey(ExtraTargets.sixth), ExtraTargets.sixth);
        targetsByKey.put(targetKey(ExtraTargets.seventh), ExtraTargets.seventh);
        targetsByKey.put(targetKey(ExtraTargets.eighth), ExtraTargets.eighth);
    }

    /**
     * Joins isExclusive and nine weights and bounds with "_" in a fixed order: population and
     * lightness weights, lightness min/target/max, saturation weight, saturation min/target/max.
     * Changing the order makes keys built before and after the change differ.
     */
    private static String targetKey(android.support.v7.graphics.Target target) {
        StringBuilder builder = new StringBuilder();
        builder.append(target.isExclusive());
        builder.append("_").append(target.getPopulationWeight());
        builder.append("_").append(target.getLightnessWeight());
        builder.append("_").append(target.getMinimumLightness());
        builder.append("_").append(target.getTargetLightness());
        builder.append("_").append(target.getMaximumLightness());
        builder.append("_").append(target.getSaturationWeight());
        builder.append("_").append(target.getMinimumSaturation());
        builder.append("_").append(target.getTargetSaturation());
        builder.append("_").append(target.getMaximumSaturation());
        return builder.toString();
    }

    /**
     * Palette is not Serializable: it is written as its swatches (rgb, population) and the keys of
     * its targets.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        List<android.support.v7.graphics.Palette.Swatch> swatches = palette.getSwatches();
        // Counts precede each list so readObject knows how many entries follow; reading must
        // mirror this order exactly.
        out.writeInt(swatches.size());
        for (android.support.v7.graphics.Palette.Swatch swatch : swatches) {
            // Only rgb and population are kept, the two values the Swatch constructor in
            // readObject takes.
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<android.support.v7.graphics.Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (android.support.v7.graphics.Target target : targets) {
            // writeUTF length-prefixes each key, so readUTF returns exactly one key.
            out.writeUTF(targetKey(target));
        }
    }

    /**
     * Rebuilds the palette from its swatches, with the targets found again through targetsByKey.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        int swatchCount = in.readInt();
        // A negative count from a damaged stream makes the ArrayList constructor throw
        // IllegalArgumentException.
        List<android.support.v7.graphics.Palette.Swatch> swatches = new ArrayList<>(swatchCount);
        for (int i = 0; i < swatchCount; i++) {
            // rgb is read before population, matching the order in which writeObject wrote each
            // pair.
            int rgb = in.readInt();
            swatches.add(new android.support.v7.graphics.Palette.Swatch(rgb, in.readInt()));
        }
        android.support.v7.graphics.Palette.Builder builder =
                new android.support.v7.graphics.Palette.Builder(swatches).clearTargets();
        int targetCount = in.readInt();
        for (int i = 0; i < targetCount; i++) {
            android.support.v7.graphics.Target target = targetsByKey.get(in.readUTF());
            if (target == null) {
                // An unknown key stops reading instead of silently dropping the target.
                throw new InvalidObjectException("Unknown palette target");
            }
            builder.addTarget(target);
        }
        palette = builder.generate();
    }
}
