package com.teldenex.hypp.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView whose height follows its width by a ratio, square unless setRatio says otherwise.
 */
public class RectImageView extends AppCompatImageView {
    private int ratioWidth = 1;
    private int ratioHeight = 1;

    public RectImageView(Context context) {
        super(context);
    }

    public RectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Width to height, e.g. setRatio(100, 76) makes the height 0.76 of the width.
     */
    public void setRatio(int w, int h) {
        // w must not be 0, as the height is divided by it.
        ratioWidth = w;
        ratioHeight = h;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Integer division rounds down. At 100:76 a width of 499 gives 37924 / 100 = 379. The
        // height spec from the parent is ignored.
        setMeasuredDimension(width, width * ratioHeight / ratioWidth);
    }
}
