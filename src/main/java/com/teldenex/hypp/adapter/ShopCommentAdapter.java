/*
 * Shows shop comments in a RecyclerView. Each row has the author's avatar and nickname, a date, a
 * score, the comment text, an optional shop reply and an optional picture grid. onCreateViewHolder
 * gives each holder its own three-column grid with a PictureAdapter once, and onBindViewHolder
 * only swaps that adapter's data. Scores that are empty or cannot be parsed as a float show as 5
 * on both the rating bar and the label.
 */
package com.teldenex.hypp.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hedgehog.ratingbar.RatingBar;
import com.teldenex.hypp.R;
import com.teldenex.hypp.bean.ShopComment;
import com.teldenex.hypp.util.DensityUtil;
import com.teldenex.hypp.view.GridDecoration;

import java.util.ArrayList;
import java.util.Arrays;

import org.joda.time.DateTime;

public class ShopCommentAdapter extends BaseRecyclerViewAdapter<ShopComment> {

    private Context context;

    public ShopCommentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shop_comment,
                parent, false));
        // Setup happens here rather than in bind so a recycled holder keeps its grid and adapter;
        // adding the decoration on every bind would add spacing again each time.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // The grid has three columns, with spacing taken from DensityUtil.dp2px(context, 10).
        holder.recyclerView.addItemDecoration(new GridDecoration(3,
                DensityUtil.dp2px(context, 10), false));
        holder.recyclerView.setAdapter(new PictureAdapter(context));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder hd = (ViewHolder) holder;
        // Data is fetched by the position argument.
        final int adaPos = position;
        final ShopComment shopComment = getItem(adaPos);

        hd.itemName.setText(shopComment.getUserNickName());
        // The avatar is cropped to a circle, and icon_member_def shows until it loads.
        Glide.with(context).load(shopComment.getUserAvatar()).apply(RequestOptions.circleCropTransform())
                .apply(RequestOptions.placeholderOf(R.mipmap.icon_member_def))
                .into(hd.itemPic);
        DateTime dt = new DateTime(shopComment.getCreateTime());
        // Prints the year, zero-padded month and zero-padded day, separated by dots.
        hd.itemTime.setText(dt.toString("yyyy.MM.dd"));
        hd.itemText.setText(shopComment.getCommentContent());
        // Example: "4.5" gives 4.5 stars and the label 4.5. "abc" throws NumberFormatException
        // inside the try and falls back to 5, the same result as an empty or null value.
        if (!TextUtils.isEmpty(shopComment.getComplexScoreFaceValue())) {
            try {
                float rating = Float.parseFloat(shopComment.getComplexScoreFaceValue());
                hd.itemRating.setStar(rating);
                hd.itemScore.setText(shopComment.getComplexScoreFaceValue());
            } catch (Exception e) {
                hd.itemScore.setText("5");
                hd.itemRating.setStar(5F);
            }
        } else {
            hd.itemScore.setText("5");
            hd.itemRating.setStar(5F);
        }
        if (TextUtils.isEmpty(shopComment.getReplyContent())) {
            // Both branches set visibility so a reused holder does not show the previous comment's
            // reply.
            hd.itemShopGroup.setVisibility(View.GONE);
        } else {
            hd.itemShopGroup.setVisibility(View.VISIBLE);
            hd.itemTextShop.setText(shopComment.getReplyContent());
        }

        String pictures = shopComment.getPictures();
        if (TextUtils.isEmpty(pictures)) {
            // When there are no pictures, the grid is hidden but its adapter keeps the old
            // pictures until a later bind that has pictures replaces them.
            hd.recyclerView.setVisibility(View.GONE);
        } else {
            // "a.jpg,b.jpg" yields two entries, and because split drops trailing empty strings,
            // "a.jpg," yields one.
            String[] split = pictures.split(",");
            PictureAdapter adapter = (PictureAdapter) hd.recyclerView.getAdapter();
            if (null != adapter) {
                // Wrapped in an ArrayList so PictureAdapter gets a resizable list rather than the
                // fixed-size view that Arrays.asList returns.
                adapter.setData(new ArrayList<>(Arrays.asList(split)));
                hd.recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_pic)
        AppCompatImageView itemPic;
        @BindView(R.id.item_name)
        AppCompatTextView itemName;
        @BindView(R.id.item_time)
        AppCompatTextView itemTime;
        @BindView(R.id.item_rating)
        RatingBar itemRating;
        @BindView(R.id.item_score)
        AppCompatTextView itemScore;
        @BindView(R.id.item_score_group)
        LinearLayoutCompat itemScoreGroup;
        @BindView(R.id.item_text)
        AppCompatTextView itemText;
        @BindView(R.id.item_text_shop)
        AppCompatTextView itemTextShop;
        @BindView(R.id.item_shop_group)
        LinearLayoutCompat itemShopGroup;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
