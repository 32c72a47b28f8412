/*
 * LinearLayout that paints one drawable over the system-window inset areas, on top of its
 * children. fitSystemWindows keeps a copy of the insets and turns drawing on when a drawable was
 * read from the styleable. draw then paints the children first and the drawable into four bands:
 * full-width top and bottom strips, with left and right strips between them. The drawable's
 * callback points at this view only while it is attached.
 */
package com.mivorio.dev630353.app652117;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ScrimInsetsLinearLayout extends LinearLayout {
    private Drawable insetDrawable;
    /**
     * Null until the first fitSystemWindows call, which keeps draw from painting any band.
     */
    private Rect insets;
    private Rect scrimBounds = new Rect();
    private InsetsCallback insetsCallback;

    public ScrimInsetsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public ScrimInsetsLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {

        // Index 0 of the ScrimInsetsFrameLayout styleable is read as the scrim drawable; it stays
        // null when the attribute is absent.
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
            // Translating by the scroll offset keeps the bands fixed to the visible edges while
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
            // Side bands run from insets.top to height - insets.bottom so corners are not painted
            // twice; height 1000 with top 24 and bottom 48 gives 24 to 952.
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
        setWillNotDraw(insetDrawable == null);
        android.support.v4.view.ViewCompat.postInvalidateOnAnimation(this);

        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (insetDrawable != null) {
            // The drawable can request redraws through this view only while it is attached;
            // detaching clears the link.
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
