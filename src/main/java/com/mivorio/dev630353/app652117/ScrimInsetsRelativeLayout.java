/*
 * RelativeLayout that draws one drawable over the system-window inset areas, above its children.
 * fitSystemWindows stores a copy of the insets and enables drawing if the styleable supplied a
 * drawable. draw then paints the children and fills four bands with the drawable: top and bottom
 * across the full width, left and right between them. The drawable's callback is bound to this
 * view only while it is attached.
 */
package com.mivorio.dev630353.app652117;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ScrimInsetsRelativeLayout extends RelativeLayout {
    private Drawable insetDrawable;
    /**
     * Stays null until fitSystemWindows runs, so draw paints no band before then.
     */
    private Rect insets;
    private Rect scrimBounds = new Rect();
    private InsetsCallback insetsCallback;

    public ScrimInsetsRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public ScrimInsetsRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {

        // The scrim drawable comes from index 0 of the shared ScrimInsetsFrameLayout styleable and
        // is null if that attribute is unset.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScrimInsetsFrameLayout, defStyle, 0);
        if (a == null) {
            return;
        }

        insetDrawable = a.getDrawable(0);
        a.recycle();

        setWillNotDraw(true);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        int width = getWidth();
        int height = getHeight();
        if (insets != null && insetDrawable != null) {
            int sc = canvas.save();
            // The scroll offset is added back so the bands stay pinned to the visible edges as
            // content scrolls.
            canvas.translate(getScrollX(), getScrollY());

            // Top
            scrimBounds.set(0, 0, width, insets.top);
            insetDrawable.setBounds(scrimBounds);
            insetDrawable.draw(canvas);

            // Bottom
            scrimBounds.set(0, height - insets.bottom, width, height);
            insetDrawable.setBounds(scrimBounds);
            insetDrawable.draw(canvas);

            // Left
            scrimBounds.set(0,
                    insets.top,
                    insets.left,
                    height - insets.bottom
            );
            // Left and right bands span insets.top to height - insets.bottom to avoid repainting
            // corners; with height 800, top 24 and bottom 0 they cover 24 to 800.
            insetDrawable.setBounds(scrimBounds);
            insetDrawable.draw(canvas);

            // Right
            scrimBounds.set(width - insets.right,
                    insets.top,
                    width,
                    height - insets.bottom
            );
            insetDrawable.setBounds(scrimBounds);
            insetDrawable.draw(canvas);
            canvas.restoreToCount(sc);

        }
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        this.insets = new Rect(insets);
        // With no drawable, drawing stays off even after insets arrive.
        setWillNotDraw(insetDrawable == null);
        android.support.v4.view.ViewCompat.postInvalidateOnAnimation(this);

        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (insetDrawable != null) {
            insetDrawable.setCallback(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (insetDrawable != null) {
            insetDrawable.setCallback(null);
        }
    }

    public void setOnInsetsCallback(InsetsCallback insetsCallback) {
        this.insetsCallback = insetsCallback;
    }

    /**
     * Callback that can be registered for inset changes.
     */
    public interface InsetsCallback {

    }
}
