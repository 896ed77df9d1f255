/*
 * Converts dp and sp to whole pixels from the context's display metrics.
 */
package com.teldenex.hypp.util;

import android.content.Context;

public class DensityUtil {

    /**
     * dp 转 px，四舍五入到整像素
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values: 10dp at density 2.75 gives 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * sp 转 px，随用户字体大小缩放
     */
    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
