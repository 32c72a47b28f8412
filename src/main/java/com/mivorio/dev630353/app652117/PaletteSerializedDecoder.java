/*
 * Decodes a Palette for Glide by reading one Java-serialized SerializablePalette from the stream
 * and wrapping its rebuilt palette in a SimpleResource.
 */
package com.mivorio.dev630353.app652117;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class PaletteSerializedDecoder implements com.bumptech.glide.load.ResourceDecoder {

    private static com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> readSerialized(InputStream source) throws IOException {
        // Any failure, including an unknown class, a failed cast or an unknown target in
        // SerializablePalette.readObject, is rethrown as an IOException with the cause kept.
        try {
            ObjectInputStream is = new ObjectInputStream(source);
            SerializablePalette data = (SerializablePalette) is.readObject();
            return new SimpleResource<>(data.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final com.bumptech.glide.load.engine.Resource decode(Object source, int width, int height) throws IOException {
        return readSerialized((InputStream) source);
    }

    @Override
    public final String getId() {
        return PaletteSerializedDecoder.class.getSimpleName();
    }
}
