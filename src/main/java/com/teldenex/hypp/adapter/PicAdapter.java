/*
 * Runs a picture-picking grid whose rows hold chosen image paths or URLs. While fewer than size
 * pictures are held, one extra trailing tile opens the Matisse image picker. getItemCount adds
 * that tile, onBindViewHolder tells it apart from picture rows by position, and onViewRecycled
 * drops the tile's click listener. This adapter only starts the picker; the result goes to the
 * hosting activity under CommentActivity.CODE_CHOOSE_PIC.
 */
package com.teldenex.hypp.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.teldenex.hypp.R;
import com.teldenex.hypp.http.Glide4Engine;
import com.teldenex.hypp.app.order.CommentActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

/**
 * 选择多张图片
 */
public class PicAdapter extends BaseRecyclerViewAdapter<String> {

    /**
     * Picture limit used by the one-argument constructor.
     */
    private static final int MAX_SIZE_PICTURE = 9;

    private Activity context;
    /**
     * Maximum number of pictures; it caps both the row count and the picker's selectable count.
     */
    private int size;

    public PicAdapter(Activity context) {
        this(context, MAX_SIZE_PICTURE);
    }

    public PicAdapter(Activity context, int size) {
        this.context = context;
        this.size = size;
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // With size 9: 3 pictures give 4 rows, the last being the add tile; 9 pictures give 9 rows
        // and no tile; 12 pictures still give 9 rows, so entries past size are not shown.
        return count >= size ? size : count + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_comment_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        int p = position;
        // Only the last row is the add tile, and only while the data holds fewer than size
        // pictures; with 9 of 9 pictures every row is a picture.
        if (super.getItemCount() < size && p == getItemCount() - 1) {
            //最后的的添加
            vh.itemPic.setImageResource(R.mipmap.icon_pic_add);
            // INVISIBLE hides the delete icon but keeps its layout space.
            vh.itemDel.setVisibility(View.INVISIBLE);
            holder.itemView.setOnClickListener(view -> {
                int is = PermissionChecker.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int ic = PermissionChecker.checkSelfPermission(context, Manifest.permission.CAMERA);
                // If either the storage or the camera permission is missing, both are requested
                // with request code 0 and the picker does not open; the user has to tap the tile
                // again after granting.
                if (is != PackageManager.PERMISSION_GRANTED || ic != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(context
                            , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}
                            , 0);
                    return;
                }

                // Capture is on, so camera photos go through the app's file provider authority; up
                // to size images can be picked, in portrait only, with Glide drawing the
                // thumbnails.
                Matisse.from(context)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, "com.teldenex.hypp.fileprovider"))
                        .maxSelectable(size)
                        .gridExpectedSize(context.getResources().getDimensionPixelSize(R.dimen.dp120))
                        .restrictOrientation(SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .imageEngine(new Glide4Engine())
                        .forResult(CommentActivity.CODE_CHOOSE_PIC);
            });
        } else {
            vh.itemDel.setVisibility(View.VISIBLE);
            // The delete click removes the entry at the position captured when this row was bound.
            vh.itemDel.setOnClickListener(view -> remove(p));

            Glide.with(context)
                    .load(getItem(p))
                    .apply(RequestOptions.placeholderOf(new ColorDrawable(0xE6E7EC)))
                    .into(vh.itemPic);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Picture rows never set an itemView listener, so clearing it here stops a holder that was
        // the add tile from opening the picker after it is rebound as a picture.
        holder.itemView.setOnClickListener(null);
    }

    static class VH extends RecyclerView.ViewHolder {
        AppCompatImageView itemPic;
        AppCompatImageView itemDel;

        VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
