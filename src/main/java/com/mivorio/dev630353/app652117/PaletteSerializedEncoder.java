/*
 * Encodes a Palette resource for Glide by wrapping it in SerializablePalette and writing it with
 * Java object serialization, returning true only when both writing and flushing succeed.
 */
package com.mivorio.dev630353.app652117;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PaletteSerializedEncoder implements com.bumptech.glide.load.ResourceEncoder {

    private static boolean writeSerialized(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> data, OutputStream os) {
        SerializablePalette serializable = new SerializablePalette(data.get());
        boolean success = false;
        try {
            ObjectOutputStream out = new ObjectOutputStream(os);
            out.writeObject(serializable);
            // Flushing pushes buffered block data into os; the ObjectOutputStream is left
            // unclosed, so os stays open for its owner.
            out.flush();
            success = true;
        } catch (IOException e) {
            // write failed; report false
        }
        return success;
    }

    @Override
    public final String getId() {
        return PaletteSerializedEncoder.class.getSimpleName();
    }

    @Override
    @SuppressWarnings("unchecked")
    public final boolean encode(Object data, OutputStream os) {
        return writeSerialized((com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette>) data, os);
    }
}
