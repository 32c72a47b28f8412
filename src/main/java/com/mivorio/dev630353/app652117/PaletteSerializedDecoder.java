package com.mivorio.dev630353.app652117;

import com.bumptech.glide.load.resource.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class PaletteSerializedDecoder implements com.bumptech.glide.load.e {

    /**
     * Reads one SerializablePalette in the format PaletteSerializedEncoder writes. Any failure,
     * including a wrong class, becomes an IOException carrying the cause.
     */
    private static com.bumptech.glide.load.b.l<android.support.v7.d.b> readSerialized(InputStream source) throws IOException {
        try {
            ObjectInputStream is = new ObjectInputStream(source);
            SerializablePalette data = (SerializablePalette) is.readObject();
            return new c_2<>(data.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final com.bumptech.glide.load.b.l a(Object source, int width, int height) throws IOException {
        return readSerialized((InputStream) source);
    }

    @Override
    public final String a() {
        return PaletteSerializedDecoder.class.getSimpleName();
    }
}
