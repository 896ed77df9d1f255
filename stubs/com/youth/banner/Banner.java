// Stand-in for the Banner library's (com.youth.banner 1.4) Banner: a FrameLayout that shows one
// page per item of update(List), each made and filled by the given ImageLoader, one page at a
// time. With more than one page, auto play moves to the next page every two seconds and wraps
// round (update starts it, as the library does; startAutoPlay/stopAutoPlay resume and pause it).
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private static final long DELAY_MS = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<View> pages = new ArrayList<>();
    private ImageLoaderInterface<? extends View> imageLoader;
    private int current;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                show((current + 1) % pages.size());
                handler.postDelayed(this, DELAY_MS);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setImageLoader(ImageLoaderInterface<? extends View> imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public void update(List<?> imageUrls) {
        stopAutoPlay();
        removeAllViews();
        pages.clear();
        if (imageLoader != null && imageUrls != null) {
            for (Object path : imageUrls) {
                View page = makePage(imageLoader, getContext(), path);
                addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                pages.add(page);
            }
        }
        show(0);
        startAutoPlay();
    }

    public void startAutoPlay() {
        handler.removeCallbacks(next);
        if (pages.size() > 1) {
            handler.postDelayed(next, DELAY_MS);
        }
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(next);
    }

    /**
     * Pages switch by visibility alone, with no swiping or scroll animation, unlike the library's
     * Banner, which pages through a ViewPager.
     */
    private void show(int index) {
        current = index;
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisibility(i == index ? VISIBLE : GONE);
        }
    }

    private static <T extends View> T makePage(ImageLoaderInterface<T> loader, Context context, Object path) {
        T page = loader.createImageView(context);
        loader.displayImage(context, path, page);
        return page;
    }
}
