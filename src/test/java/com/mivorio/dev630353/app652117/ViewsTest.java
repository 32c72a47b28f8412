/*
 * Exercises the app's custom views and helpers inside Robolectric with native graphics, so drawing
 * into a Bitmap yields real pixels that the tests can read back. Most tests build a view from a
 * one-attribute AttributeSet, measure and lay it out at an exact size, draw it, and check pixels,
 * measured sizes or private fields read by reflection. The nested-scroll and grid tests attach
 * views to the per-instance activity, then drive touch events or the main looper to reach the
 * state under test.
 */
package com.mivorio.dev630353.app652117;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {

    /**
     * Insets of 10 left, 20 top, 30 right and 40 bottom. The scrim test places its pixel checks on
     * either side of these edges.
     */
    private static final WindowInsets INSETS =
            new WindowInsets.Builder().setSystemWindowInsets(Insets.of(10, 20, 30, 40)).build();

    /**
     * Each test gets a fresh activity, because JUnit creates a new instance for every test method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static AttributeSet attrs(int attr, String value) {
        return Robolectric.buildAttributeSet().addAttribute(attr, value).build();
    }

    /**
     * The bitmap starts fully transparent, so a pixel value of 0 means nothing was painted there.
     */
    private static Bitmap draw(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static Object field(Object object, String name) throws Exception {
        // getDeclaredField searches only the runtime class itself, so the field must be declared
        // there and not in a superclass.
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    @Test
    public void scrimLayoutsPaintTheInsetBandsOnceInsetsArrive() {
        AttributeSet scrim = attrs(R.attr.scrimInsetForeground, "#ff00ff00");
        ViewGroup[] layouts = {new ScrimInsetsFrameLayout(activity, scrim),
                new ScrimInsetsLinearLayout(activity, scrim), new ScrimInsetsRelativeLayout(activity, scrim)};
        for (ViewGroup layout : layouts) {
            // Before any insets arrive the layout has nothing to paint, so it skips drawing.
            assertTrue(layout.willNotDraw());
            assertEquals(0, draw(layout, 100, 100).getPixel(0, 0));
            // The returned insets no longer carry system window insets, which shows the layout
            // consumes them.
            assertFalse(layout.dispatchApplyWindowInsets(INSETS).hasSystemWindowInsets());
            assertFalse(layout.willNotDraw());
            Bitmap bitmap = draw(layout, 100, 100);
            // In a 100x100 draw the bands are rows 0-19 and 60-99 and columns 0-9 and 70-99.
            // (50,19) is the last row of the top band and (50,60) the first row of the bottom
            // band. (9,50) and (70,50) are the inner edges of the side bands.
            assertEquals(Color.GREEN, bitmap.getPixel(50, 19));
            assertEquals(Color.GREEN, bitmap.getPixel(50, 60));
            assertEquals(Color.GREEN, bitmap.getPixel(9, 50));
            assertEquals(Color.GREEN, bitmap.getPixel(70, 50));
            // The area inside the bands stays transparent, including row 20 just below the top
            // band.
            assertEquals(0, bitmap.getPixel(50, 50));
            assertEquals(0, bitmap.getPixel(50, 20));
        }
        // Without the scrim attribute the insets are still consumed, but there is no color to
        // paint, so the layout keeps skipping draw.
        ScrimInsetsFrameLayout bare = new ScrimInsetsFrameLayout(activity, null);
        assertFalse(bare.dispatchApplyWindowInsets(INSETS).hasSystemWindowInsets());
        assertTrue(bare.willNotDraw());
        assertEquals(0, draw(bare, 100, 100).getPixel(50, 0));
    }

    private static AspectRatioImageView aspect(Activity activity, String adjust, int padding) {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.aspectAdjust, adjust)
                .addAttribute(R.attr.aspectParent, "@id/list")
                .addAttribute(R.attr.aspectWidthRatio, "0.5")
                .build();
        // The drawable is 100x50, a 2:1 ratio that every expected size below follows.
        AspectRatioImageView view = new AspectRatioImageView(activity, attrs);
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(100);
        drawable.setIntrinsicHeight(50);
        view.setImageDrawable(drawable);
        view.setPadding(padding, 0, padding, 0);
        return view;
    }

    private static String measure(View view, int width, int height) {
        view.measure(width, height);
        return view.getMeasuredWidth() + "x" + view.getMeasuredHeight();
    }

    @Test
    public void aspectRatioImageViewFollowsItsDrawableCappedByTheAncestor() {
        int exact300 = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        int exact200 = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
        int exact100 = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        // With width|height the result is 300 wide and 300 / 2 = 150 tall.
        assertEquals("300x150", measure(aspect(activity, "width|height", 0), exact300, exact300));
        // With width, the exact height of 300 is replaced: 200 wide gives 100 tall.
        assertEquals("200x100", measure(aspect(activity, "width", 0), exact200, exact300));
        // With height, the exact width of 300 is replaced: 100 tall gives 200 wide.
        assertEquals("200x100", measure(aspect(activity, "height", 0), exact300, exact100));

        // An ancestor carrying the id that aspectParent names, 400 wide by its layout params. The
        // view sits one level below it.
        FrameLayout ancestor = new FrameLayout(activity);
        ancestor.setId(R.id.list);
        ancestor.setLayoutParams(new ViewGroup.LayoutParams(400, 400));
        FrameLayout parent = new FrameLayout(activity);
        ancestor.addView(parent);
        AspectRatioImageView capped = aspect(activity, "width", 10);
        parent.addView(capped);
        // Half of the ancestor's 400 is 200. Taking away 10 + 10 of padding leaves 180, and the
        // 2:1 ratio gives 90 tall. The measured width stays at the 300 spec.
        assertEquals("300x90", measure(capped, exact300, exact300));
        // Outside that ancestor the expected result matches the uncapped width case.
        activity.setContentView(capped = aspect(activity, "width", 0));
        assertEquals("200x100", measure(capped, exact200, exact300));
    }

    @Test
    public void tintableImageViewTintsByColorOrStateList() {
        TintableImageView color = new TintableImageView(activity, attrs(R.attr.imageTint, "#ff0000ff"));
        // A plain color tint becomes a SRC_IN filter of that color.
        assertEquals(new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN), color.getColorFilter());

        TintableImageView list = new TintableImageView(activity,
                attrs(R.attr.imageTint, "@android:color/primary_text_light"));
        // A color state list tint depends on the view's state, so disabling the view must change
        // the filter.
        Object enabled = list.getColorFilter();
        list.setEnabled(false);
        assertFalse(enabled.equals(list.getColorFilter()));
    }

    @Test
    public void slidingPanelReadsDurationAndHidesAtTheEndOfItsFade() throws Exception {
        // The private duration field holds the slideDuration attribute; 300 is the value when the
        // attribute is absent.
        assertEquals(500, field(new SlidingPanel(activity, attrs(R.attr.slideDuration, "500")), "duration"));
        SlidingPanel panel = new SlidingPanel(activity, null);
        assertEquals(300, field(panel, "duration"));
        Animation fade = (Animation) field(panel, "fadeAnimation");
        assertTrue(fade instanceof AlphaAnimation);
        // Starting the fade at 0 and sampling it at duration + 1 finishes it by hand, without a
        // running looper. The panel must be GONE afterwards.
        fade.setStartTime(0);
        fade.getTransformation(fade.getDuration() + 1, new Transformation());
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void scrollingTextViewAlwaysReportsFocusAndIgnoresItsLoss() {
        ScrollingTextView view = new ScrollingTextView(activity, null);
        final StringBuilder changes = new StringBuilder();
        // Records each focus change the listener receives, as the text true or false.
        view.setOnFocusChangeListener((v, hasFocus) -> changes.append(hasFocus));
        // The view reports focus without ever having requested it.
        assertTrue(view.isFocused());
        // The loss is swallowed and the gain passes through, so the listener receives only one
        // true.
        view.onFocusChanged(false, View.FOCUS_DOWN, null);
        view.onFocusChanged(true, View.FOCUS_DOWN, null);
        assertEquals("true", changes.toString());
    }

    @Test
    public void maxTextureSizeViewsDrawOnceAndSoftwareCanvasLeavesTextureSize() {
        // A known value is set first, so the last assertion can show that the software draw left
        // it unchanged.
        TextureSize.maxWidth = 123;
        FrameLayout parent = new FrameLayout(activity);
        MaxTextureSizeView view = new MaxTextureSizeView(activity, null);
        parent.addView(view);
        // A Bitmap canvas is not hardware accelerated. After one draw the view is expected to
        // remove itself from its parent and stop drawing.
        view.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        assertNull(view.getParent());
        assertTrue(view.willNotDraw());
        MaxTextureSizeLinearLayout layout = new MaxTextureSizeLinearLayout(activity, null);
        // The layout draws at first, then sets willNotDraw after a single draw, the same rule the
        // view follows.
        assertFalse(layout.willNotDraw());
        draw(layout, 10, 10);
        assertTrue(layout.willNotDraw());
        assertEquals(123, TextureSize.maxWidth);
    }

    @Test
    public void nestedScrollWebViewOffersVerticalDragsToItsParentFirst() {
        final int[] offered = new int[1], scrolled = new int[2];
        // A parent that accepts vertical nested scrolls and takes every positive pre-scroll dy by
        // moving the child up. It also records what is left over in the later nested scroll.
        FrameLayout parent = new FrameLayout(activity) {
            @Override
            public boolean onStartNestedScroll(View child, View target, int axes) {
                return (axes & View.SCROLL_AXIS_VERTICAL) != 0;
            }

            @Override
            public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
                offered[0] += dy;
                // Only positive dy is consumed (the finger moving up); negative dy is left to the
                // child.
                consumed[1] = Math.max(dy, 0);
                target.offsetTopAndBottom(-consumed[1]);
            }

            @Override
            public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
                scrolled[0] = dyConsumed;
                scrolled[1] = dyUnconsumed;
            }
        };
        NestedScrollWebView webView = new NestedScrollWebView(activity, null);
        parent.addView(webView);
        activity.setContentView(parent);
        assertTrue(webView.isNestedScrollingEnabled());
        // Touching down at y 100 starts the nested scroll and binds the parent.
        webView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        assertTrue(webView.hasNestedScrollingParent());
        // Moving to 60 gives dy = 100 - 60 = 40. The parent is offered all of it and consumes it,
        // shifting the view up by 40.
        webView.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 60, 0));
        assertEquals(40, offered[0]);
        MotionEvent move = MotionEvent.obtain(0, 15, MotionEvent.ACTION_MOVE, 10, 130, 0);
        // Moving to 130: the expected unconsumed -30 is 130 measured against a last position of
        // 100, which is the previous 60 plus the 40 the parent took. The event itself must keep y
        // 130.
        webView.onTouchEvent(move);
        assertEquals(130, move.getY(), 0);
        assertEquals(0, scrolled[0]);
        assertEquals(-30, scrolled[1]);
        webView.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 60, 0));
        // Lifting the finger ends the nested scroll.
        assertFalse(webView.hasNestedScrollingParent());
    }

    @Test
    @Config(qualifiers = "w1440dp-h1080dp-mdpi")
    public void columnGridFollowsTheWidthAgainstTheReferenceOnceLaidOut() {
        RecyclerView recyclerView = new RecyclerView(activity);
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(manager);
        activity.setContentView(recyclerView);
        // The view is not laid out yet, so the span count passed to the constructor still holds.
        assertEquals(3, manager.getSpanCount());
        // Idling the main looper runs the pending layout, which updates the span count.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, manager.getSpanCount());
        // Detaching and reattaching the same RecyclerView keeps the computed count.
        activity.setContentView(new View(activity));
        activity.setContentView(recyclerView);
        assertEquals(4, manager.getSpanCount());
    }

    /**
     * A holder that answers the divider filter: view type 1 asks for a divider and type 0 does
     * not.
     */
    static class Holder extends RecyclerView.ViewHolder implements SelectiveDividerItemDecoration.DividerFilter {
        final Boolean divider;

        Holder(View view, Boolean divider) {
            super(view);
            this.divider = divider;
        }

        @Override
        public boolean shouldDraw() {
            // Unboxes divider; it is only ever built from type == 1, so it is never null here.
            return divider;
        }
    }

    @Test
    public void dividersOnlyBeforeItemsThatAskForThem() {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The values true, true, false and null map to view types 1, 1, 0 and -1. Null gives a
        // holder that does not implement DividerFilter.
        final Boolean[] dividers = {true, true, false, null};
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView view = new TextView(parent.getContext());
                view.setText("row");
                return type < 0 ? new RecyclerView.ViewHolder(view) { } : new Holder(view, type == 1);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemViewType(int position) {
                return dividers[position] == null ? -1 : dividers[position] ? 1 : 0;
            }

            @Override
            public int getItemCount() {
                return dividers.length;
            }
        });
        // Orientation 1 is vertical, matching LinearLayoutManager's default.
        SelectiveDividerItemDecoration decoration = new SelectiveDividerItemDecoration(activity, null, 1);
        recyclerView.addItemDecoration(decoration);
        Bitmap bitmap = draw(recyclerView, 100, 400);
        int padding = activity.getResources().getDimensionPixelOffset(R.dimen.material_padding);
        int divider = activity.obtainStyledAttributes(new int[]{android.R.attr.listDivider}).getDrawable(0)
                .getIntrinsicHeight();
        String tops = "";
        String drawn = "";
        Rect offsets = new Rect();
        for (int i = 0; i < 4; i++) {
            View child = recyclerView.getChildAt(i);
            decoration.getItemOffsets(offsets, child, recyclerView, new RecyclerView.State());
            tops += offsets.top + " ";
            // Samples one pixel just above each child's top at x 90, clamped to row 0 for the
            // first child.
            drawn += (bitmap.getPixel(90, Math.max(0, child.getTop() - 1)) != 0) + " ";
        }
        // Only the second item gets a top offset, two paddings plus the divider height. The first
        // item asks for a divider but gets none above it, the third says no, and the fourth cannot
        // answer.
        assertEquals("0 " + (2 * padding + divider) + " 0 0 ", tops);
        assertEquals("false true false false ", drawn);
        // offsets still holds the values for the fourth and last item, which gets a bottom
        // padding.
        assertEquals(padding, offsets.bottom);
        try {
            // An orientation of 2 must fail in the constructor.
            new SelectiveDividerItemDecoration(activity, null, 2);
            fail("orientation 2 accepted");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void menuIconTinterTintsAMutatedCopy() {
        MenuItem item = new RoboMenuItem();
        item.setIcon(activity.getDrawable(R.drawable.ic_share_black_24dp));
        MenuIconTinter.tintMenuIcon(item, Color.RED);
        Drawable tinted = item.getIcon();
        Drawable original = activity.getDrawable(R.drawable.ic_share_black_24dp);
        // The tinted icon paints red at its center.
        assertEquals(Color.RED, pixelAtCenter(tinted));
        // A freshly loaded copy keeps its original color, so the tint went onto a mutated drawable
        // and did not reach the shared resource.
        assertEquals(0xff212121, pixelAtCenter(original));

        // A null item and an item with no icon are both ignored without error.
        MenuIconTinter.tintMenuIcon(null, Color.RED);
        MenuItem bare = new RoboMenuItem();
        MenuIconTinter.tintMenuIcon(bare, Color.RED);
        assertNull(bare.getIcon());
    }

    /**
     * Draws at 24x24 and samples (12,12), so the check depends on the icon having paint at its
     * center.
     */
    private static int pixelAtCenter(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 24, 24);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(12, 12);
    }
}
