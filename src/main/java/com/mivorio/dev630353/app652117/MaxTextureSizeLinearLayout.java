/*
 * A LinearLayout that records the largest bitmap size a hardware-accelerated canvas accepts,
 * storing it in TextureSize.maxWidth and maxHeight. It then turns its own drawing off, so the
 * measurement happens on the first draw only.
 */
package com.mivorio.dev630353.app652117;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default, so drawing is switched on until the size has been
        // read.
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH &&
                canvas.isHardwareAccelerated()) {
            TextureSize.maxWidth = canvas.getMaximumBitmapWidth();
            TextureSize.maxHeight = canvas.getMaximumBitmapHeight();
        }
        // No further onDraw calls after this one.
        setWillNotDraw(true);
    }
}
