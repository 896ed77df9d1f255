/*
 * Lays out recommended goods as rows with a rounded product image, a name and a price. The
 * constructor computes a single image width from the screen. Each bind forces that width onto the
 * image view before Glide loads the picture, so all images share it. Row clicks go to the base
 * adapter's item listener with the position and item from that bind.
 */
package com.teldenex.hypp.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.teldenex.hypp.R;
import com.teldenex.hypp.bean.Goods;
import com.teldenex.hypp.util.DensityUtil;
import com.teldenex.hypp.view.RectImageView;

/**
 * 文 件：RecommendGoodsAdapter.java
 * 描 述：推荐商品列表
 */

public class RecommendGoodsAdapter extends BaseRecyclerViewAdapter<Goods> {

    private Context context;
    /**
     * Pixel width computed once in the constructor. It is not recomputed if the screen width later
     * changes.
     */
    private int imageWidth;

    public RecommendGoodsAdapter(Context context) {
        this.context = context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Subtracts three 12dp gaps and two 20dp gaps from the screen width and splits what
        // remains four ways. For example, a widthPixels of 1080 with dp2px returning 36 and 60
        // gives (1080 - 108 - 120) / 4 = 213. Integer division drops any remainder.
        imageWidth = (metrics.widthPixels
                - DensityUtil.dp2px(context, 12f) * 3
                - DensityUtil.dp2px(context, 20f) * 2) / 4;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final int adapterPosition = position;
        final Goods item = getItem(adapterPosition);
        ViewGroup.LayoutParams layoutParams = viewHolder.itemImage.getLayoutParams();
        // An image view that has no layout params yet keeps its own width from the layout.
        if (layoutParams != null) {
            layoutParams.width = imageWidth;
            viewHolder.itemImage.setLayoutParams(layoutParams);
        }
        // Applies 4dp rounded corners to the bitmap, and the placeholder shows until the picture
        // arrives.
        Glide.with(context)
                .load(item.getPicture())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dp2px(context, 4f))))
                .apply(RequestOptions.placeholderOf(R.mipmap.icon_goods_def))
                .into(viewHolder.itemImage);
        viewHolder.itemName.setText(item.getGoodsName());
        viewHolder.itemMoney.setText(context.getString(R.string.money2, item.getPriceFaceValue()));
        OnItemClickListener onItemClickListener = getOnItemClickListener();
        if (onItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(view -> onItemClickListener.onItemClick(view, adapterPosition, item));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_image)
        RectImageView itemImage;
        @BindView(R.id.item_name)
        AppCompatTextView itemName;
        @BindView(R.id.item_money)
        AppCompatTextView itemMoney;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
