/*
 * Checks the palette decoding path. PNG bytes built in memory go through a PaletteBitmapDecoder,
 * which wraps a Glide stream bitmap decoder and a serialized-palette decoder, and come out as a
 * Palette. Every decode uses a bitmap pool whose put records each bitmap, so the tests can count
 * what the decoder hands back. Palettes written with PaletteEncoder are fed back into the same
 * decoder to check a round trip. A last test reads the decode format from the Glide singleton.
 */
package com.mivorio.dev630353.app652117;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteTest {

    /**
     * Order matters here: the first test compares this list with List.equals against the targets
     * the decoded palette reports.
     */
    private static final List<Target> EXTRA_TARGETS = Arrays.asList(ExtraTargets.first, ExtraTargets.second,
            ExtraTargets.third, ExtraTargets.fourth, ExtraTargets.fifth, ExtraTargets.sixth,
            ExtraTargets.seventh, ExtraTargets.eighth);

    /** Bitmaps that the decoders handed back to the pool. */
    private final List<Bitmap> recycled = new ArrayList<>();

    /**
     * Decoder wired to a pool that records every bitmap handed back. The image tests expect one
     * entry after a single decode, and the failing test expects none.
     */
    private final StreamBitmapDecoder bitmapDecoder = new StreamBitmapDecoder(new BitmapPoolAdapter() {
        @Override
        public boolean put(Bitmap bitmap) {
            recycled.add(bitmap);
            return super.put(bitmap);
        }
    }, DecodeFormat.PREFER_ARGB_8888);

    /**
     * The same instance decodes both image bytes and bytes produced by encode, so the round-trip
     * test reads back through the entry that images use.
     */
    private final PaletteBitmapDecoder decoder =
            new PaletteBitmapDecoder(new PaletteSerializedDecoder(), bitmapDecoder);

    /** A PNG of equal vertical stripes, one for each color. */
    private static byte[] png(int... colors) {
        // Each color gets a stripe 16 pixels wide, and the image is 16 tall; three colors give a
        // 48x16 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(16 * colors.length, 16, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // x / 16 picks the stripe: x = 20 falls in stripe 1, which is the second color.
                bitmap.setPixel(x, y, colors[x / 16]);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the decoder sees exactly the colors set here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @SuppressWarnings("unchecked")
    private Palette decode(byte[] data) throws IOException {
        Resource<Palette> resource = decoder.decode(new ByteArrayInputStream(data), 100, 100);
        return resource.get();
    }

    /** A color as a palette holds it: five bits a channel. */
    private static int quantized(int color) {
        // Keeps alpha and the top five bits of red, green and blue, clearing the low three bits of
        // each: Color.RED 0xFFFF0000 becomes 0xFFF80000, and Color.DKGRAY 0xFF444444 becomes
        // 0xFF404040.
        return color & 0xFFF8F8F8;
    }

    private static List<Integer> rgbs(Palette palette) {
        List<Integer> rgbs = new ArrayList<>();
        for (Palette.Swatch swatch : palette.getSwatches()) {
            // Swatch order is kept, so the round-trip test can compare the two lists position by
            // position.
            rgbs.add(swatch.getRgb());
        }
        return rgbs;
    }

    private static byte[] encode(Palette palette) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Fails the test at once if the encoder reports failure, so a false result never returns
        // its bytes for decoding.
        assertTrue(new PaletteEncoder(new PaletteSerializedEncoder()).encode(new SimpleResource<>(palette), out));
        return out.toByteArray();
    }

    @Test
    public void imageDecodesToPaletteOfItsColorsWithTheExtraTargets() throws Exception {
        byte[] image = png(Color.RED, Color.GREEN, Color.BLUE);
        Palette palette = decode(image);
        // Uses containsAll rather than equals, because the palette may hold more swatches than the
        // three stripes.
        assertTrue(rgbs(palette).containsAll(
                Arrays.asList(quantized(Color.RED), quantized(Color.GREEN), quantized(Color.BLUE))));
        assertEquals(EXTRA_TARGETS, palette.getTargets());
        assertNotNull(palette.getSwatchForTarget(ExtraTargets.fourth));
        // The bitmap decoded from the PNG is expected to reach the pool exactly once.
        assertEquals(1, recycled.size());
    }

    @Test
    public void imageThatTheDefaultFilterEmptiesIsRetriedWithoutFilters() throws Exception {
        // Palette's default filter drops colors near white, so a plain white image would leave no
        // swatches. The expected single white swatch shows that the decoder built the palette
        // again without filters.
        Palette palette = decode(png(Color.WHITE));
        assertEquals(Arrays.asList(quantized(Color.WHITE)), rgbs(palette));
        assertEquals(quantized(Color.WHITE), palette.getSwatchForTarget(ExtraTargets.eighth).getRgb());
        assertEquals(1, recycled.size());
    }

    @Test
    public void encodedPaletteReadsBackEqual() throws Exception {
        Palette palette = decode(png(Color.RED, Color.GREEN, Color.BLUE, Color.DKGRAY, Color.YELLOW));
        Palette read = decode(encode(palette));
        assertEquals(rgbs(palette), rgbs(read));
        for (int i = 0; i < palette.getSwatches().size(); i++) {
            assertEquals(palette.getSwatches().get(i).getPopulation(), read.getSwatches().get(i).getPopulation());
        }
        assertEquals(palette.getTargets(), read.getTargets());
        for (Target target : palette.getTargets()) {
            Palette.Swatch expected = palette.getSwatchForTarget(target);
            Palette.Swatch actual = read.getSwatchForTarget(target);
            // A target that had no swatch must still have none after the round trip.
            if (expected == null) {
                assertNull(actual);
            } else {
                assertEquals(expected.getRgb(), actual.getRgb());
            }
        }
    }

    @Test
    public void streamWithoutPaletteFailsWithIOException() {
        try {
            // Four bytes that are neither a PNG nor encoded palette data.
            decode(new byte[]{0, 1, 2, 3});
            fail("no IOException");
        } catch (IOException expected) {
            // No bitmap was decoded, so nothing reached the pool.
            assertTrue(recycled.isEmpty());
        }
    }

    @Test
    public void glideTakesTheConfigurationFromTheManifest() throws Exception {
        Glide glide = Glide.get(RuntimeEnvironment.getApplication());
        // Looked up by reflection and made accessible, so the check works whatever the method's
        // visibility.
        Method decodeFormat = Glide.class.getDeclaredMethod("getDecodeFormat");
        decodeFormat.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.invoke(glide));
    }
}
