package com.mivorio.dev630353.app652117;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Decodes either a palette written by PaletteEncoder (leading 0 byte) or an image, from which a
 * palette is generated with the eight extra targets.
 */
public class PaletteBitmapDecoder implements com.bumptech.glide.load.e {
    private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;

    private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

    public PaletteBitmapDecoder(com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder,
                                com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private com.bumptech.glide.load.b.l<android.support.v7.d.b> decodePalette(InputStream source, int width, int height) throws IOException {
        // The first byte is peeked and then put back, which needs mark and reset; a
        // BufferedInputStream supplies them when the source lacks them.
        if (!source.markSupported()) {
            source = new BufferedInputStream(source);
        }
        if (!source.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // A one-byte read limit is enough for the peek.
        source.mark(1);
        // A leading 0 byte marks an encoded palette; anything else is decoded as a bitmap
        boolean isBitmap = source.read() != 0;
        source.reset();
        com.bumptech.glide.load.b.l<android.support.v7.d.b> paletteResource;
        if (isBitmap) {
            // The decoded bitmap is released in finally, even when palette generation throws.
            com.bumptech.glide.load.b.l<Bitmap> bitmapResource = this.bitmapDecoder.a(source, width, height);
            try {
                android.support.v7.d.b palette = new android.support.v7.d.b.a(bitmapResource.a())
                        .a()
                        .a(ExtraTargets.first)
                        .a(ExtraTargets.second)
                        .a(ExtraTargets.third)
                        .a(ExtraTargets.fourth)
                        .a(ExtraTargets.fifth)
                        .a(ExtraTargets.sixth)
                        .a(ExtraTargets.seventh)
                        .a(ExtraTargets.eighth)
                        .b();
                // An empty result triggers a second build from the same bitmap with builder.a
                // cleared.
                if (Collections.unmodifiableList(palette.a).isEmpty()) {
                    android.support.v7.d.b.a builder = new android.support.v7.d.b.a(bitmapResource.a())
                            .a()
                            .a(ExtraTargets.first)
                            .a(ExtraTargets.second)
                            .a(ExtraTargets.third)
                            .a(ExtraTargets.fourth)
                            .a(ExtraTargets.fifth)
                            .a(ExtraTargets.sixth)
                            .a(ExtraTargets.seventh)
                            .a(ExtraTargets.eighth);
                    builder.a.clear();
                    palette = builder.b();
                }
                paletteResource = new c_2<>(palette);
            } finally {
                bitmapResource.c();
            }
        } else {
            // Consumes the marker byte left by reset, so paletteDecoder sees only the encoded
            // palette.
            if (source.read() != 0) {
                throw new IOException("Cannot read palette magic.");
            }
            paletteResource = this.paletteDecoder.a(source, width, height);
        }
        return paletteResource;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final com.bumptech.glide.load.b.l a(Object source, int width, int height) throws IOException {
        // Any source that is not an InputStream fails with ClassCastException.
        return decodePalette((InputStream) source, width, height);
    }

    @Override
    public final String a() {
        return PaletteBitmapDecoder.class.getSimpleName();
    }
}
