package com.mivorio.dev630353.app652117;

/**
 * The largest bitmap a hardware canvas reported.
 */
final class TextureSize {
    static int maxWidth;
    static int maxHeight;

    private TextureSize() {
    }
}
