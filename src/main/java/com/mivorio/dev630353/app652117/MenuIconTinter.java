package com.mivorio.dev630353.app652117;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

public final class MenuIconTinter {
    /**
     * Tints a menu item to a color from a color int
     *
     * @param item  - The menu item to tint
     * @param color - The color to use to tint the item
     */
    public static void tintMenuIcon(MenuItem item, int color) {
        if (item != null) {
            Drawable normalDrawable = item.getIcon();
            if (normalDrawable != null) {
                // The wrapped icon is mutated before tinting, so other users of the same drawable
                // keep their color. A null item or icon is a no-op.
                Drawable wrapDrawable = android.support.v4.graphics.drawable.DrawableCompat.wrap(normalDrawable);
                android.support.v4.graphics.drawable.DrawableCompat.setTint(wrapDrawable.mutate(), color);
                item.setIcon(wrapDrawable);
            }
        }
    }
}
