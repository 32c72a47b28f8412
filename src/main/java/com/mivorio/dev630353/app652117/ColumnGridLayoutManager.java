/*
 * A GridLayoutManager that, once attached to a RecyclerView, may raise the span count so each
 * column's width comes near a reference item width. The caller's count is kept in spanCount and is
 * the starting point of every recomputation. The adjusted count goes through the superclass
 * setter, so it never overwrites that base. If the RecyclerView has no width yet, a one-shot
 * layout listener repeats the calculation after layout.
 */
package com.mivorio.dev630353.app652117;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    /**
     * Weak so this manager does not keep a RecyclerView reachable; reset to empty on detach, when
     * computeSpanCount just returns its input.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);
    protected int spanCount;

    /**
     * Runs once after the next global layout: it unregisters itself first, then recomputes from
     * the stored base count.
     */
    protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountUpdater(RecyclerView rv) {
            recyclerView = rv;
        }

        @Override
        public final void onGlobalLayout() {
            // removeGlobalOnLayoutListener is the pre-Jelly Bean name for the same removal.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            ColumnGridLayoutManager.super.setSpanCount(computeSpanCount(ColumnGridLayoutManager.this.spanCount));
        }
    }

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    protected final int computeSpanCount(int spanCount) {
        RecyclerView rv = recyclerViewRef.get();
        if (rv != null) {
            // A width of 0 means no layout yet, so the base count is returned now and recomputed
            // by the listener later.
            if (rv.getWidth() == 0) {
                rv.getViewTreeObserver().addOnGlobalLayoutListener(
                        new SpanCountUpdater(rv));
            } else {
                Context context = rv.getContext();
                if (ScreenUtils.shouldAdjustColumns(context)) {
                    // Pick the span count whose column width is closest to the ideal item width
                    final int width = rv.getWidth();
                    final int margins = 0;
                    // Example: reference 1000 and base 2 give an ideal of 500. On a 1600-wide
                    // view, spans 2, 3 and 4 give 800, 533 and 400, with diffs 300, 33 and 100. So
                    // 3 is chosen and the loop stops at 4.
                    final int idealItemWidth = ScreenUtils.getReferenceWidth(context) / spanCount;
                    final int minSpans = spanCount;
                    // Searches from the base up to eight spans above it, never below it.
                    final int maxSpans = spanCount + 8;
                    int bestDiff = Integer.MAX_VALUE;
                    int lastDiff = Integer.MAX_VALUE;
                    for (int idx = minSpans; idx <= maxSpans; ++idx) {
                        int viewWidth = (width - margins) / idx;
                        int diff = Math.abs(viewWidth - idealItemWidth);
                        if (diff < bestDiff) {
                            bestDiff = diff;
                            spanCount = idx;
                        } else if (diff > lastDiff) {
                            break;
                        }
                        lastDiff = diff;
                    }
                }
            }
        }
        return spanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerViewRef = new WeakReference<>(view);
        // Starts from the stored base, not from whatever span count is currently applied.
        super.setSpanCount(computeSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerViewRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        // Kept so later recomputations start from the count the caller set, not an adjusted one.
        this.spanCount = spanCount;
    }
}
