/*
 * A WebView that takes part in nested scrolling, so that a scrolling parent can react to vertical
 * drags over web content. The NestedScrollingChild methods pass through to a
 * NestedScrollingChildHelper. onTouchEvent works out each move's distance, offers it to the parent
 * before and after the WebView's own scroll, and moves a copy of the event by however far the
 * parent has shifted this view.
 */
package com.mivorio.dev630353.app652117;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

public class NestedScrollWebView extends WebView implements android.support.v4.view.NestedScrollingChild
{
    public static final String TAG = NestedScrollWebView.class.getSimpleName();

    /**
     * Tracks the nested scrolling parent and the scroll in progress; every NestedScrollingChild
     * method below forwards to it.
     */
    private android.support.v4.view.NestedScrollingChildHelper childHelper;
    /**
     * Finger Y from the previous event, adjusted for parent shifts so that each delta measures
     * only finger movement.
     */
    private int lastTouchY;
    /**
     * Total window offset caused by the parent during the current gesture; it is applied to each
     * event copy and reset on ACTION_DOWN.
     */
    private int nestedOffsetY;
    /**
     * Buffers reused on every move so that no arrays are created per event.
     */
    private final int[] scrollOffset = new int[2];
    private final int[] scrollConsumed = new int[2];

    public NestedScrollWebView(Context context)
    {
        super(context);
        initHelper();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initHelper();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initHelper();
    }

    private void initHelper()
    {
        childHelper = new android.support.v4.view.NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed)
    {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY)
    {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow)
    {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow)
    {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent()
    {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled()
    {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean returnValue = false;

        // A copy whose position can be changed without touching the event passed in.
        MotionEvent vtev = MotionEvent.obtain(event);
        int action = android.support.v4.view.MotionEventCompat.getActionMasked(event);
        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }
        int y = (int) event.getY();
        vtev.offsetLocation(0, nestedOffsetY);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;
                startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                returnValue = super.onTouchEvent(event);
                break;

            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up. From lastTouchY 500 to y 460 the delta is 40;
                // if the parent's pre-scroll takes 15, the WebView works with 25.
                int deltaY = lastTouchY - y;
                // Start with nested scrolling, we allow the parent to intercept the scroll first..
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    deltaY -= scrollConsumed[1];
                    vtev.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }
                int oldY = getScrollY();
                // Removes the parent's shift so that movement of the view itself is not counted as
                // a finger drag on the next event.
                lastTouchY = y - scrollOffset[1];
                // The WebView cannot scroll above 0. At oldY 0 with deltaY -30, dyConsumed is 0
                // and all -30 goes to the parent as unconsumed.
                int newScrollY = Math.max(0, oldY + deltaY);
                int dyConsumed = newScrollY - oldY;
                int dyUnconsumed = deltaY - dyConsumed;
                // Offers the leftover distance to the parent after the WebView's share; a parent
                // that moves the view shifts lastTouchY and the event copy by the same amount.
                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, scrollOffset)) {
                    lastTouchY -= scrollOffset[1];
                    vtev.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }

                // The shifted copy goes to the WebView so that its own scrolling follows the
                // corrected coordinates.
                returnValue = super.onTouchEvent(vtev);
                vtev.recycle();
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A second finger, a lift or a cancel ends the nested scroll, and the original
                // event reaches the WebView.
                stopNestedScroll();
                returnValue = super.onTouchEvent(event);
                break;
        }

        return returnValue;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled)
    {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes)
    {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll()
    {
        childHelper.stopNestedScroll();
    }
}
