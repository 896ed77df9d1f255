// Stand-in for the hedgehog RatingBar library's RatingBar: a row of five drawn stars showing a
// score from 0 to 5 (part-filled stars for fractions). Once an OnRatingChangeListener is set,
// tapping the n-th star sets the score to n and reports it; without one the bar only shows.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Ignores the library's own XML attributes such as star count, star size, star images and
 * clickable. Every bar gets five grey-and-gold stars, each 18 dp with a 2 dp gap.
 */
public class RatingBar extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private static final int STAR_DP = 18;
    private static final int GAP_DP = 2;

    private final Star[] stars = new Star[STAR_COUNT];
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float density = context.getResources().getDisplayMetrics().density;
        int size = Math.round(STAR_DP * density);
        int gap = Math.round(GAP_DP * density);
        for (int i = 0; i < STAR_COUNT; i++) {
            stars[i] = new Star();
            ImageView view = new ImageView(context);
            view.setImageDrawable(stars[i]);
            LayoutParams params = new LayoutParams(size, size);
            if (i > 0) {
                params.leftMargin = gap;
            }
            addView(view, params);
        }
    }

    public void setStar(float rating) {
        float r = Math.max(0f, Math.min(STAR_COUNT, rating));
        for (int i = 0; i < STAR_COUNT; i++) {
            stars[i].setFill(Math.max(0f, Math.min(1f, r - i)));
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
        for (int i = 0; i < STAR_COUNT; i++) {
            final float rating = i + 1;
            getChildAt(i).setOnClickListener(listener == null ? null : new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStar(rating);
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onRatingChange(rating);
                    }
                }
            });
            getChildAt(i).setClickable(listener != null);
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float rating);
    }

    /** A five-pointed star: grey, with the left part (fill 0..1) in gold. */
    private static class Star extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private int alpha = 255;
        private float fill;

        void setFill(float fill) {
            this.fill = fill;
            invalidateSelf();
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            path.reset();
            float cx = bounds.exactCenterX();
            float cy = bounds.exactCenterY();
            float outer = Math.min(bounds.width(), bounds.height()) / 2f;
            float inner = outer * 0.4f;
            for (int i = 0; i < 10; i++) {
                double angle = Math.PI / 5 * i - Math.PI / 2;
                float radius = i % 2 == 0 ? outer : inner;
                float x = cx + (float) (radius * Math.cos(angle));
                float y = cy + (float) (radius * Math.sin(angle));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            paint.setColor(0xFFDDDDDD);
            paint.setAlpha(alpha);
            canvas.drawPath(path, paint);
            if (fill > 0f) {
                canvas.save();
                canvas.clipRect(bounds.left, bounds.top, bounds.left + bounds.width() * fill, bounds.bottom);
                paint.setColor(0xFFFFB300);
                paint.setAlpha(alpha);
                canvas.drawPath(path, paint);
                canvas.restore();
            }
        }

        @Override
        public void setAlpha(int alpha) {
            this.alpha = alpha;
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
