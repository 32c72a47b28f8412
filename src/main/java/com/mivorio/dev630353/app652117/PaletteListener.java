/*
 * Callback interface through which a generated Palette is handed to its receiver.
 */
package com.mivorio.dev630353.app652117;

public interface PaletteListener {
    void onPalette(android.support.v7.graphics.Palette palette);
}
