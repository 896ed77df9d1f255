/*
 * Shows a list of image URLs or paths, each in a full-width ImageView built in code rather than
 * inflated. Tapping an image opens PreviewPhotoActivity with the tapped position and the whole
 * data list, so the preview can start at that image.
 */
package com.teldenex.hypp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.teldenex.hypp.PreviewPhotoActivity;
import com.teldenex.hypp.view.RectImageView;

import java.util.ArrayList;

/**
 * 图片的预览
 */
public class PictureAdapter extends BaseRecyclerViewAdapter<String> {

    private Context context;

    public PictureAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(create(context));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        int pos = position;
        String data = getItem(pos);
        Glide.with(context)
                .load(data)
                .into(vh.itemPic);

        vh.itemPic.setOnClickListener(view -> {
            Intent intent = new Intent(context, PreviewPhotoActivity.class);
            intent.putExtra("key_position", pos);
            // The cast needs getData() to be an ArrayList; any other List type throws
            // ClassCastException when a picture is tapped.
            intent.putExtra("key_images", (ArrayList<String>) getData());
            context.startActivity(intent);
        });
    }

    /**
     * 生產一個imageview
     */
    static ImageView create(Context context) {
        AppCompatImageView iv = new RectImageView(context);
        // The view is not inflated from a layout, so its RecyclerView.LayoutParams are set here:
        // full list width, height wrapping the content.
        iv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        return iv;
    }

    static class VH extends RecyclerView.ViewHolder {

        ImageView itemPic;

        public VH(View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder always passes the view built by create().
            itemPic = (ImageView) itemView;
        }
    }
}
