/*
 * An ImageView that sizes itself to keep its drawable's aspect ratio, deriving height from width,
 * width from height, or fitting both. The constructor reads a flag set, an optional ancestor id
 * and two ratios from styled attributes. onMeasure can first cap the available space at a fraction
 * of that ancestor's size. It then builds exact measure specs from the drawable's intrinsic size.
 * Padding is subtracted before any scaling and added back into the final specs.
 */
package com.mivorio.dev630353.app652117;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    private final boolean adjustWidth;
    private final boolean adjustHeight;
    private final double widthRatio;
    private final double heightRatio;

    private final int parentId;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);

        // Attribute 0 is a bit set: bit 1 picks the width-driven branch of onMeasure, bit 2 the
        // height-driven one, and 3 picks both, which scales to fit.
        adjustWidth = (a.getInt(0, 0) & 1) == 1;
        adjustHeight = (a.getInt(0, 0) & 2) == 2;
        // -1 means no ancestor, so onMeasure skips the cap entirely.
        parentId = a.getResourceId(1, -1);
        // Both ratios default to 1.0, and the ancestor cap only runs when at least one of them
        // differs from 1.0.
        widthRatio = a.getFloat(2, 1.0f);
        heightRatio = a.getFloat(3, 1.0f);

        // The TypedArray is released here; all needed values are already copied into final fields.
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wSpec = widthMeasureSpec;
        int hSpec = heightMeasureSpec;

        final int wMode = MeasureSpec.getMode(wSpec);
        final int hMode = MeasureSpec.getMode(hSpec);

        final int wSize = MeasureSpec.getSize(wSpec);
        final int hSize = MeasureSpec.getSize(hSpec);

        final int hPadding = getPaddingLeft() + getPaddingRight();
        final int vPadding = getPaddingTop() + getPaddingBottom();

        // Works in content space without padding; padding is added back when the final specs are
        // built.
        double wWantedAvailable = MeasureSpec.getSize(wSpec) - hPadding;
        double hWantedAvailable = MeasureSpec.getSize(hSpec) - vPadding;

        if (parentId != -1) {
            if (this.widthRatio != 1.0 || this.heightRatio != 1.0) {
                // Limit the available size to a fraction of the ancestor with the given id
                View parent = (View) getParent();
                // Walks up until the ancestor with parentId is found, or until a parent that is
                // not a View ends the walk without any cap.
                while (parent != null) {
                    if (parent.getId() == parentId) {
                        ViewGroup.LayoutParams p = parent.getLayoutParams();
                        if (p != null) {
                            // A positive layout size is preferred; MATCH_PARENT or WRAP_CONTENT
                            // (non-positive) fall back to the measured size. Example: width 400,
                            // ratio 0.5, padding 20 gives 180.
                            double wParentAvailable = p.width > 0 ?
                                    (p.width * widthRatio) - hPadding :
                                    (parent.getMeasuredWidth() * widthRatio) - hPadding;
                            double hParentAvailable = p.height > 0 ?
                                    (p.height * heightRatio) - vPadding :
                                    (parent.getMeasuredHeight() * heightRatio) - vPadding;

                            // The cap can only shrink the space, and is ignored when it is not
                            // positive.
                            wWantedAvailable = (wParentAvailable > 0 && wWantedAvailable > wParentAvailable) ?
                                    wParentAvailable : wWantedAvailable;
                            hWantedAvailable = (hParentAvailable > 0 && hWantedAvailable > hParentAvailable) ?
                                    hParentAvailable : hWantedAvailable;
                        }
                        // Stops at the first matching ancestor, even when it has no layout params.
                        break;
                    }
                    parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
                }
            }
        }

        Drawable d = getDrawable();
        if (d == null) {
            super.onMeasure(wSpec, hSpec);
        }
        else if (adjustWidth && adjustHeight) {
            double wDrawable = d.getIntrinsicWidth();
            double hDrawable = d.getIntrinsicHeight();
            if (wDrawable <= 0.0 || hDrawable <= 0.0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                // Takes the smaller scale so the image fits both limits. Example: a 100x50
                // drawable in 300x300 gives scales 3 and 6, so it is measured 300x150 plus
                // padding.
                double xScale = Math.abs(wWantedAvailable / wDrawable);
                double yScale = Math.abs(hWantedAvailable / hDrawable);
                double scaleDown = Math.min(xScale, yScale);
                // Adding 0.5 before the int cast rounds to the nearest pixel.
                super.onMeasure(
                        MeasureSpec.makeMeasureSpec(hPadding + (int) ((wDrawable * scaleDown) + 0.5), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(vPadding + (int) ((hDrawable * scaleDown) + 0.5), MeasureSpec.EXACTLY));
            }
        } else {
            if (adjustWidth) {
                double wDrawable = d.getIntrinsicWidth();
                double hDrawable = d.getIntrinsicHeight();
                if (wDrawable <= 0.0) {
                    super.onMeasure(wSpec, hSpec);
                } else {
                    // Width keeps the incoming spec and height follows the drawable ratio.
                    // Example: 200 available for a 100x50 drawable gives 100 plus vertical
                    // padding.
                    hSpec = MeasureSpec.makeMeasureSpec((int) (((wWantedAvailable * hDrawable) / wDrawable) + 0.5) + vPadding, MeasureSpec.EXACTLY);
                    super.onMeasure(wSpec, hSpec);
                }
            } else if (adjustHeight) {
                double wDrawable = d.getIntrinsicWidth();
                double hDrawable = d.getIntrinsicHeight();
                if (hDrawable <= 0.0) {
                    super.onMeasure(wSpec, hSpec);
                } else {
                    // Height keeps the incoming spec and width follows the ratio. Example: 200
                    // available for a 100x50 drawable gives 400 plus horizontal padding.
                    wSpec = MeasureSpec.makeMeasureSpec((int) (((hWantedAvailable * wDrawable) / hDrawable) + 0.5) + hPadding, MeasureSpec.EXACTLY);
                    super.onMeasure(wSpec, hSpec);
                }
            } else {
                // With neither flag set, measuring is plain ImageView behaviour.
                super.onMeasure(wSpec, hSpec);
            }

        }
    }
}
