/*
 * Spaces the items of a horizontal RecyclerView and, when a colour is given, paints those gaps.
 * getItemOffsets and onDraw both take their widths from leftSpace and rightSpace, so the painted
 * rectangles match the gaps that layout reserved.
 */
package com.teldenex.hypp.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space between the items of a horizontal list, optionally also before the first item (start)
 * and after the last item (end). A colour other than 0 paints that space as a divider.
 */
public class HorizontalDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final boolean start;
    private final boolean end;
    private final Paint paint;

    public HorizontalDecoration(int space, boolean start, boolean end, int color) {
        this.space = space;
        this.start = start;
        this.end = end;
        // A colour of 0 leaves paint null, which makes onDraw return at once and leaves the gaps
        // unpainted.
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
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        outRect.left = leftSpace(position);
        outRect.right = rightSpace(position, state.getItemCount());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (paint == null) {
            return;
        }
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Edges include the margins and the current translation, so a divider follows its item
            // while it animates.
            int childLeft = child.getLeft() - params.leftMargin + Math.round(child.getTranslationX());
            int childRight = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
            int before = leftSpace(position);
            if (before > 0) {
                c.drawRect(childLeft - before, top, childLeft, bottom, paint);
            }
            int after = rightSpace(position, count);
            if (after > 0) {
                c.drawRect(childRight, top, childRight + after, bottom, paint);
            }
        }
    }

    private int leftSpace(int position) {
        // With space 8 and start false, position 0 gets 0 and every later position gets 8, so each
        // gap between neighbours is 8 wide.
        return position > 0 || start ? space : 0;
    }

    private int rightSpace(int position, int count) {
        // With count 5 and end true, only position 4 gets 8; with count 0 no position matches.
        return end && position == count - 1 ? space : 0;
    }
}
