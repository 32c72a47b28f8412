/*
 * A FrameLayout that paints a scrim drawable over the system window insets it gets through
 * fitSystemWindows. It fills full-width strips at the top and bottom and side strips between them.
 * The scrim is read from the layout attributes. Drawing is switched on only once insets arrive and
 * a scrim exists. The drawable's callback is attached only while the view is in a window.
 */
package com.mivorio.dev630353.app652117;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScrimInsetsFrameLayout extends FrameLayout
{
    private Drawable scrim;

    private Rect insets;
    private Rect scrimBounds = new Rect();

    private OnInsetsCallback insetsCallback;

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle)
    {
        // Reads the first attribute of the ScrimInsetsFrameLayout styleable as the scrim drawable.
        // Drawing stays off until fitSystemWindows supplies insets.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScrimInsetsFrameLayout, defStyle, 0);
        if (a != null) {
            scrim = a.getDrawable(0);
            a.recycle();
            setWillNotDraw(true);
        }
    }

    @Override
    public void draw(Canvas canvas)
    {
        // Children are drawn first, so the scrim lies over them.
        super.draw(canvas);

        int width = getWidth();
        int height = getHeight();

        if (insets != null && scrim != null)
        {
            //Draw top
            int sc = canvas.save();
            // Moving the canvas by the scroll offset keeps the strips at the view's visible edges
            // while the content scrolls.
            canvas.translate(getScrollX(), getScrollY());

            // With width 1080, height 1920, top inset 63 and bottom inset 126, the top strip
            // covers 0 to 63 and the bottom strip 1794 to 1920. The side strips then span 63 to
            // 1794, so the corners are not painted twice.
            scrimBounds.set(0, 0, width, insets.top);
            scrim.setBounds(scrimBounds);
            scrim.draw(canvas);

            //Draw bottom
            scrimBounds.set(0, height - insets.bottom, width, height);
            scrim.setBounds(scrimBounds);
            scrim.draw(canvas);

            //Draw left
            scrimBounds.set(0, insets.top, insets.left, height - insets.bottom);
            scrim.setBounds(scrimBounds);
            scrim.draw(canvas);

            //Draw right
            scrimBounds.set(width - insets.right, insets.top, width, height - insets.bottom);
            scrim.setBounds(scrimBounds);
            scrim.draw(canvas);

            canvas.restoreToCount(sc);

        }
    }

    @Override
    protected boolean fitSystemWindows(Rect insets)
    {
        //Store the insets for drawing the scrim
        this.insets = new Rect(insets);
        setWillNotDraw(scrim == null);
        android.support.v4.view.ViewCompat.postInvalidateOnAnimation(this);
        // Returning true marks the insets as consumed, so child views do not receive them.
        return true;
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        if (scrim != null)
        {
            // Lets the drawable ask this view to redraw; it is removed on detach so the drawable
            // keeps no link to a detached view.
            scrim.setCallback(this);
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (scrim != null)
        {
            scrim.setCallback(null);
        }
    }

    public void setOnInsetsCallback(OnInsetsCallback callback) {
        this.insetsCallback = callback;
    }

    public interface OnInsetsCallback {
    }
}
