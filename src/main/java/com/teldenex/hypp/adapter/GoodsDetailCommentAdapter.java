/*
 * Renders product reviews in a RecyclerView, one ShopComment per row. onCreateViewHolder builds
 * each row once and gives it its own PictureAdapter in a three-column grid. onBindViewHolder fills
 * the avatar, name, date, review text and score, and hands the comma-separated picture list to
 * that nested adapter. Because holders are recycled, the nested adapter and its decoration are set
 * up once per holder, not on each bind.
 */
package com.teldenex.hypp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.teldenex.hypp.R;
import com.teldenex.hypp.bean.ShopComment;
import com.teldenex.hypp.util.DensityUtil;
import com.teldenex.hypp.view.GridDecoration;

import java.util.ArrayList;
import java.util.Arrays;

import org.joda.time.DateTime;

public class GoodsDetailCommentAdapter extends BaseRecyclerViewAdapter<ShopComment> {

    private Context context;

    public GoodsDetailCommentAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        int layoutId = R.layout.item_goods_detail_comment;
        View root = inflater.inflate(layoutId, viewGroup, false);
        ViewHolder vh = new ViewHolder(root);

        // Created here rather than on bind, so a recycled row reuses one picture adapter and the
        // item decoration is not added again on every bind.
        PictureAdapter adapter = new PictureAdapter(context);
        vh.recyclerView.setAdapter(adapter);
        vh.recyclerView.setLayoutManager(
                new GridLayoutManager(context, 3)
        );
        // Spacing of 10 dp, converted to pixels, separates the three grid columns.
        vh.recyclerView.addItemDecoration(
                new GridDecoration(3, DensityUtil.dp2px(context, 10), false)
        );

        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        ShopComment item = getItem(i);

        holder.itemName.setText(item.getUserNickName());
        // The avatar is cropped to a circle, with the default member icon as placeholder.
        Glide.with(context)
                .load(item.getUserAvatar())
                .apply(RequestOptions.circleCropTransform())
                .apply(RequestOptions.placeholderOf(R.mipmap.icon_member_def))
                .into(holder.itemPic);

        // createTime is handed to Joda's DateTime and printed with the pattern yyyy.MM.dd: a
        // four-digit year, then a two-digit month and day, separated by dots.
        DateTime time = new DateTime(item.getCreateTime());
        holder.itemTime.setText(
                time.toString("yyyy.MM.dd")
        );

        holder.itemText.setText(item.getCommentContent());
        holder.itemComment.setText(item.getScoreGrade());

        String picStr = item.getPictures();
        // Rows without pictures hide the grid, which also hides it on a recycled row that showed
        // pictures before.
        if (TextUtils.isEmpty(picStr)) {
            holder.recyclerView.setVisibility(View.GONE);
        } else {
            // Pictures arrive as one comma-separated string; for example, "a.jpg,b.jpg" yields two
            // grid items. Wrapping in an ArrayList hands the nested adapter a resizable list
            // rather than the fixed-size Arrays.asList view.
            String[] pictures = picStr.split(",");
            PictureAdapter pictureAdapter = (PictureAdapter) holder.recyclerView.getAdapter();

            // The grid is made visible only when the adapter set in onCreateViewHolder is present.
            if (pictureAdapter != null) {
                pictureAdapter.setData(
                        new ArrayList<>(Arrays.asList(pictures))
                );
                holder.recyclerView.setVisibility(View.VISIBLE);
            }
        }

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_pic)
        AppCompatImageView itemPic;
        @BindView(R.id.item_time)
        AppCompatTextView itemTime;
        @BindView(R.id.item_comment)
        AppCompatTextView itemComment;
        @BindView(R.id.item_text)
        AppCompatTextView itemText;
        @BindView(R.id.item_name)
        AppCompatTextView itemName;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
