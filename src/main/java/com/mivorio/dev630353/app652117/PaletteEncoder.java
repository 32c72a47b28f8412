/*
 * Encodes a Palette resource for Glide as one 0 byte followed by the delegate encoder's output;
 * the leading byte is what PaletteBitmapDecoder checks to tell a palette record from image data.
 */
package com.mivorio.dev630353.app652117;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements com.bumptech.glide.load.ResourceEncoder {

    private final com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> paletteEncoder;

    public PaletteEncoder(com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    private boolean writePalette(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> data, OutputStream
            os) {
        boolean success = false;
        try {
            // Leading 0 byte marks the data as an encoded palette
            os.write(0);
            // An IOException from writing the marker leaves success false; otherwise the
            // delegate's own result is returned.
            success = this.paletteEncoder.encode(data, os);
        } catch (IOException e) {
            // no need to do anything here
        }
        return success;
    }

    @Override
    public final String getId() {
        // The simple class name serves as this encoder's id.
        return PaletteEncoder.class.getSimpleName();
    }

    @Override
    @SuppressWarnings("unchecked")
    public final boolean encode(Object data, OutputStream os) {
        return writePalette((com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette>) data, os);
    }
}
