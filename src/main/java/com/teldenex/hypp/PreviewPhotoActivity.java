/*
 * Shows a swipeable, zoomable preview of images. It reads a URL list and a start index from the
 * launching intent. The pager adapter builds one PhotoView per URL up front and loads each one
 * with Glide. Tapping any photo finishes the activity.
 */
package com.teldenex.hypp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.util.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

public class PreviewPhotoActivity extends BaseActivity {
    public static final String KEY_IMAGE_URLS = "key_images";
    public static final String KEY_POSITION = "key_position";


    /**
     * Injected by ButterKnife.bind through the generated binding, so it is null until that call in
     * onCreate.
     */
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_photo);
        ButterKnife.bind(this);

        ArrayList<String> arrayList = getIntent().getStringArrayListExtra(KEY_IMAGE_URLS);
        // Without the extra, the pager starts on the first image.
        int position = getIntent().getIntExtra(KEY_POSITION, 0);

        MyAdapter adapter = new MyAdapter(arrayList, this, v -> finish());

        viewPager.setAdapter(adapter);
        // The start index is used only when it is in range. For example, with 3 URLs, index 3 is
        // skipped and the pager stays on page 0. Passing false jumps to the page without the
        // scroll animation.
        if (position > 0 && !EmptyUtil.isEmpty(arrayList) && arrayList.size() > position) {
            viewPager.setCurrentItem(position, false);
        }
    }

    private static class MyAdapter extends PagerAdapter {
        private List<String> pathes;
        /**
         * Built eagerly, one view per path in the same order, so a page index is also an index
         * into this list.
         */
        private List<PhotoView> views = new ArrayList<>();

        MyAdapter(List<String> pathes, Context context, View.OnClickListener onClickListener) {
            this.pathes = pathes;
            if (!EmptyUtil.isEmpty(pathes)) {
                for (String path : pathes) {
                    views.add(createView(context, path, onClickListener));
                }
            }

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same prebuilt view is returned every time. This works because destroyItem
            // detaches it from the container before the pager asks for it again.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A missing URL list gives an empty pager instead of a crash.
            if (pathes == null) {
                return 0;
            } else {
                return pathes.size();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity comparison is enough here.
            return view == object;
        }
        private static PhotoView createView(Context context, String path, View.OnClickListener onClickListener) {
            PhotoView photoView = new PhotoView(context);
            Glide.with(context).load(path)
                    .into(photoView);
            photoView.setOnClickListener(onClickListener);
            return photoView;
        }
    }
}
