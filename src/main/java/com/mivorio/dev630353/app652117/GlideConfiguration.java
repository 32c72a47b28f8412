package com.mivorio.dev630353.app652117;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public final void a(f_2 builder) {
        // Prefers 32-bit ARGB_8888 decoding over lower bit-depth formats.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
