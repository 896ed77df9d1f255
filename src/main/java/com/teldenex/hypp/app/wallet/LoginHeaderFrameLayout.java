/*
 * Paints a white filled triangle across the lower half of this layout, over its background and
 * under its children, because a view's onDraw runs before its children are drawn. The corners are
 * bottom-left, the right edge at half height, and bottom-right, which gives the area above a
 * slanted lower edge.
 */
package com.teldenex.hypp.app.wallet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LoginHeaderFrameLayout extends FrameLayout {

    private Paint paint;

    public LoginHeaderFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public LoginHeaderFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginHeaderFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ViewGroup skips onDraw by default; without this call the triangle would never be
        // painted.
        setWillNotDraw(false);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        Path path = new Path();
        // Integer division: for a 300 x 201 view externHeight is 100, so the points are (0,201),
        // (300,100) and (300,201).
        float externHeight = height / 2;

        path.moveTo(0, height);
        path.lineTo(width, externHeight);
        path.lineTo(width, height);
        path.close();

        canvas.drawPath(path, paint);
    }
}
