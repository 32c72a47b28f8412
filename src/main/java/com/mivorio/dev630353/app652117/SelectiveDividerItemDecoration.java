/*
 * RecyclerView decoration that reserves space for a drawable divider before chosen items and
 * paints it there, in either orientation. A ViewHolder implementing DividerFilter decides for its
 * own item; other items follow showDividersByDefault. onDraw paints each divider into the gap that
 * getItemOffsets opens just before the child.
 */
package com.mivorio.dev630353.app652117;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class SelectiveDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Read from the theme's android:listDivider; its intrinsic height or width sizes the gap.
     */
    private Drawable divider;
    private int orientation;
    /**
     * The constructor sets this to true, which makes position 1 take the start offset and keeps
     * position 0 undivided in onDraw.
     */
    private boolean includeFirstDivider;
    private int dividerPadding;
    private int dividerOffset;
    /**
     * Applies to holders that don't implement DividerFilter; it defaults to false, so those items
     * get no divider.
     */
    private boolean showDividersByDefault;

    public SelectiveDividerItemDecoration(Context context, AttributeSet attrs, int orientation) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{
                android.R.attr.listDivider
        });
        divider = a.getDrawable(0);
        a.recycle();
        if (orientation != RecyclerView.VERTICAL && orientation != RecyclerView.HORIZONTAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
        this.includeFirstDivider = true;
        // dividerOffset pads the list ends and dividerPadding goes before each divider; both start
        // at R.dimen.material_padding in pixels.
        dividerPadding = context.getResources().getDimensionPixelOffset(R.dimen.material_padding);
        dividerOffset = dividerPadding;
    }

    private boolean shouldDrawFor(View child, RecyclerView parent) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
        if (holder instanceof DividerFilter)
            return ((DividerFilter) holder).shouldDraw();
        else
            return showDividersByDefault;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example, vertical, with includeFirstDivider true, itemCount 5, both paddings 16 and
        // divider height 1: position 0 gets nothing, position 1 when drawn gets top 16+16+1 = 33,
        // and position 4 gets bottom 16 plus top 17 when drawn. With itemCount 2, position 1 takes
        // only the start offset, because the two checks are exclusive.
        int position = parent.getChildLayoutPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        int startOffset = 0;
        int endOffset = 0;

        if (position == (this.includeFirstDivider ? 1 : 0)) {
            startOffset = this.dividerOffset;
        } else if (position == itemCount - 1) {
            endOffset = this.dividerOffset;
        }

        if (position > 0 && shouldDrawFor(view, parent)) {
            startOffset += this.dividerPadding;
            if (this.orientation == RecyclerView.VERTICAL) {
                outRect.set(0, startOffset + this.divider.getIntrinsicHeight(), 0, endOffset);
            } else {
                outRect.set(startOffset + this.divider.getIntrinsicWidth(), 0, endOffset, 0);
            }
        } else if (this.orientation == RecyclerView.VERTICAL) {
            outRect.set(0, startOffset, 0, endOffset);
        } else {
            outRect.set(startOffset, 0, endOffset, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (this.orientation == RecyclerView.VERTICAL) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();
            int dividerThickness = this.divider.getIntrinsicHeight();
            // Each attached child is checked by its layout position, so with includeFirstDivider
            // only position 0 is skipped, whichever child comes first on screen.
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                if (parent.getChildLayoutPosition(child) >= (this.includeFirstDivider ? 1 : 0) && shouldDrawFor(child, parent)) {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // The divider ends at the child's top edge minus its top margin, in the offset
                    // gap. The rounded translation keeps it moving with item animations.
                    int dividerTop = (((int) (child.getTranslationY() + 0.5f)) + child.getTop()) - params.topMargin;
                    // Example: top 200, topMargin 8 and translationY 3.4 give (int)3.9 + 200 - 8 =
                    // 195, so the divider runs from 195 minus its thickness up to 195.
                    this.divider.setBounds(left, dividerTop - dividerThickness, right, dividerTop);
                    this.divider.draw(c);
                }
            }
            return;
        }
        // Horizontal lists paint each divider as a vertical strip over the parent's padded height.
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        int dividerThickness = this.divider.getIntrinsicHeight();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildLayoutPosition(child) >= (this.includeFirstDivider ? 1 : 0) && shouldDrawFor(child, parent)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The divider's right edge is the child's left minus its margin, shifted by the
                // rounded translation, so it lies in the offset gap.
                int dividerLeft = (((int) (0.5f + child.getTranslationX())) + child.getLeft()) - params.leftMargin;
                // Example: left 100, leftMargin 8 and translationX 0 give a right edge of 92.
                this.divider.setBounds(dividerLeft - dividerThickness, top, dividerLeft, bottom);
                this.divider.draw(c);
            }
        }
    }

    /**
     * Implemented by a ViewHolder to choose per item, overriding showDividersByDefault.
     */
    public interface DividerFilter {
        boolean shouldDraw();
    }
}
