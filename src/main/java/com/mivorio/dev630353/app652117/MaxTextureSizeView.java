/*
 * A View that reads the largest bitmap width and height allowed by a hardware-accelerated canvas
 * during its first draw, storing them in TextureSize. It then removes itself from its parent and
 * stops drawing, so it only takes part in layout until that first frame.
 */
package com.mivorio.dev630353.app652117;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MaxTextureSizeView extends View {

    public MaxTextureSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MaxTextureSizeView(Context context, AttributeSet attrs, int defStyle) {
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

        //Remove from view parent
        ViewGroup parent = (ViewGroup)getParent();
        // Assumes the parent is a ViewGroup; once removed, the view no longer takes space in the
        // layout.
        parent.removeView(this);

        setWillNotDraw(true);
    }
}
