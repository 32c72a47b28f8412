/*
 * ImageView that tints its image with a color state list read from the TintableImageView
 * styleable. The tint is applied as an SRC_IN color filter and refreshed on drawable state changes
 * when the list is stateful.
 */
package com.mivorio.dev630353.app652117;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {
    private ColorStateList tintList;
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // A Resources.NotFoundException while reading leaves the view untinted instead of failing
        // inflation.
        try {
            if (context != null) {
                TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TintableImageView, defStyleAttr, 0);
                // Index 0 is first tried as a resource id so AppCompatResources can resolve a
                // color state list resource; otherwise it is read as a plain color value.
                final int id = a.getResourceId(0, 0);
                if (id != 0) {
                    tintList = android.support.v7.content.res.AppCompatResources.getColorStateList(context, id);
                } else {
                    tintList = a.getColorStateList(0);
                }
                a.recycle();
                applyTint();
            }
        } catch (Resources.NotFoundException ignored) {
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if ((tintList != null) && tintList.isStateful()) {
            applyTint();
        }
    }

    private void applyTint() {
        if (tintList != null) {
            // The fallback 0 is fully transparent, which SRC_IN turns into an invisible image when
            // no state matches.
            this.setColorFilter(tintList.getColorForState(getDrawableState(), 0), tintMode);
        }
    }
}
