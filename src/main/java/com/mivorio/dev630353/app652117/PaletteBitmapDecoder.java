/*
 * Decodes a Palette for Glide from a stream that holds either image bytes or a palette record
 * behind a leading 0 byte, as PaletteEncoder writes it. decodePalette peeks one byte with mark and
 * reset. A nonzero byte sends the whole stream to the injected bitmap decoder, and a palette is
 * generated from the bitmap with the eight ExtraTargets. A zero byte is consumed and the rest goes
 * to the injected palette decoder. The bitmap resource is recycled once the palette is built.
 */
package com.mivorio.dev630353.app652117;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteBitmapDecoder implements com.bumptech.glide.load.ResourceDecoder {
    /**
     * Reads the palette record that follows the 0 marker byte.
     */
    private final com.bumptech.glide.load.ResourceDecoder<InputStream, android.support.v7.graphics.Palette> paletteDecoder;

    /**
     * Turns image bytes into the bitmap the palette is generated from.
     */
    private final com.bumptech.glide.load.ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteBitmapDecoder(com.bumptech.glide.load.ResourceDecoder<InputStream, android.support.v7.graphics.Palette> paletteDecoder,
                                com.bumptech.glide.load.ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> decodePalette(InputStream source, int width, int height) throws IOException {
        // BufferedInputStream adds mark/reset, so the first byte can be peeked and then pushed
        // back.
        if (!source.markSupported()) {
            source = new BufferedInputStream(source);
        }
        if (!source.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // A read limit of 1 is enough because only one byte is read before reset.
        source.mark(1);
        // A leading 0 byte marks an encoded palette; anything else is decoded as a bitmap
        boolean isBitmap = source.read() != 0;
        // Rewinding lets the bitmap decoder see the image from its very first byte.
        source.reset();
        com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> paletteResource;
        if (isBitmap) {
            com.bumptech.glide.load.engine.Resource<Bitmap> bitmapResource = this.bitmapDecoder.decode(source, width, height);
            try {
                android.support.v7.graphics.Palette palette = new android.support.v7.graphics.Palette.Builder(bitmapResource.get())
                        .clearTargets()
                        .addTarget(ExtraTargets.first)
                        .addTarget(ExtraTargets.second)
                        .addTarget(ExtraTargets.third)
                        .addTarget(ExtraTargets.fourth)
                        .addTarget(ExtraTargets.fifth)
                        .addTarget(ExtraTargets.sixth)
                        .addTarget(ExtraTargets.seventh)
                        .addTarget(ExtraTargets.eighth)
                        .generate();
                // An empty result triggers a second build from the same bitmap with the filters
                // cleared.
                if (palette.getSwatches().isEmpty()) {
                    android.support.v7.graphics.Palette.Builder builder = new android.support.v7.graphics.Palette.Builder(bitmapResource.get())
                            .clearTargets()
                            .addTarget(ExtraTargets.first)
                            .addTarget(ExtraTargets.second)
                            .addTarget(ExtraTargets.third)
                            .addTarget(ExtraTargets.fourth)
                            .addTarget(ExtraTargets.fifth)
                            .addTarget(ExtraTargets.sixth)
                            .addTarget(ExtraTargets.seventh)
                            .addTarget(ExtraTargets.eighth);
                    // The target list must stay identical to the first build; only clearFilters
                    // sets this pass apart.
                    builder.clearFilters();
                    palette = builder.generate();
                }
                paletteResource = new SimpleResource<>(palette);
            } finally {
                // Recycling in finally releases the bitmap resource even when palette generation
                // throws.
                bitmapResource.recycle();
            }
        } else {
            // The peeked 0 byte is consumed here, so the palette decoder starts at the record
            // after it.
            if (source.read() != 0) {
                throw new IOException("Cannot read palette magic.");
            }
            paletteResource = this.paletteDecoder.decode(source, width, height);
        }
        return paletteResource;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final com.bumptech.glide.load.engine.Resource decode(Object source, int width, int height) throws IOException {
        // Glide is expected to pass an InputStream; any other source fails with
        // ClassCastException.
        return decodePalette((InputStream) source, width, height);
    }

    @Override
    public final String getId() {
        return PaletteBitmapDecoder.class.getSimpleName();
    }
}
