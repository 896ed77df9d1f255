/*
 * Gives each row of a vertical RecyclerView a gap of space pixels above it, except the first row
 * unless top is set, and a gap below the last row when bottom is set. getItemOffsets reserves
 * these gaps and onDraw fills the same rectangles when a non-zero colour was given. Both go
 * through topSpace and bottomSpace, so the painted bands cover exactly the reserved space.
 */
package com.teldenex.hypp.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space between the rows of a vertical list, optionally also above the first row (top) and below
 * the last row (bottom). A colour other than 0 paints that space as a divider.
 */
public class LineDecoration extends RecyclerView.ItemDecoration {
    private final boolean top;
    private final boolean bottom;
    private final int space;
    private final Paint paint;

    public LineDecoration(boolean top, boolean bottom, int space, int color) {
        this.top = top;
        this.bottom = bottom;
        this.space = space;
        // Colour 0 is fully transparent, so no Paint is made and onDraw returns at once instead of
        // drawing invisible bands.
        if (color != 0) {
            paint = new Paint();
            paint.setColor(color);
        } else {
            paint = null;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view that is being removed or is not bound yet has no adapter position; outRect is
        // left untouched and the view gets no gap.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        outRect.top = topSpace(position);
        // The count comes from the state of the layout pass in progress, so the last row is judged
        // against that pass.
        outRect.bottom = bottomSpace(position, state.getItemCount());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (paint == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The band edges include the child's margins and its current translation, so during an
            // item animation the band moves with its row.
            int childTop = child.getTop() - params.topMargin + Math.round(child.getTranslationY());
            int childBottom = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            int above = topSpace(position);
            if (above > 0) {
                c.drawRect(left, childTop - above, right, childTop, paint);
            }
            int below = bottomSpace(position, count);
            if (below > 0) {
                c.drawRect(left, childBottom, right, childBottom + below, paint);
            }
        }
    }

    private int topSpace(int position) {
        // Example: with top false, position 0 gets 0 and positions 1, 2 and on get space, so only
        // the gaps between rows appear.
        return position > 0 || top ? space : 0;
    }

    private int bottomSpace(int position, int count) {
        // Example: with count 5 and bottom true, only position 4 gets space below it; with bottom
        // false no row does.
        return bottom && position == count - 1 ? space : 0;
    }
}
