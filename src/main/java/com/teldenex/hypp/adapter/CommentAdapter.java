/*
 * Shows a list of MyComment items as review rows. Each row has the reviewer's avatar and name,
 * shop name, time, an overall grade, goods and service scores as text and stars, the comment text,
 * an optional shop reply and a grid of pictures. onCreateViewHolder inflates the row and gives its
 * inner RecyclerView a three-column grid with its own PictureAdapter, once per holder.
 * onBindViewHolder then only fills views and hands the split picture list to that adapter. Items
 * and the click listener come from BaseRecyclerViewAdapter through getItem and
 * getOnItemClickListener.
 */
package com.teldenex.hypp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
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
import com.teldenex.hypp.bean.MyComment;
import com.teldenex.hypp.util.DensityUtil;
import com.teldenex.hypp.view.GridDecoration;

import java.util.ArrayList;
import java.util.Arrays;

import org.joda.time.DateTime;

public class CommentAdapter extends BaseRecyclerViewAdapter<MyComment> {

    /**
     * Used for inflating rows, Glide loads, dp conversion and the inner grid's layout manager and
     * adapter.
     */
    private Context context;

    public CommentAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate
                (R.layout.item_comment, parent, false));
        // The inner grid is set up here rather than on bind because addItemDecoration appends.
        // Doing it on every bind would stack one more decoration each time a recycled holder is
        // rebound.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // The 10dp spacing is converted to pixels for the current screen density before it reaches
        // the decoration.
        holder.recyclerView.addItemDecoration(new GridDecoration(3, DensityUtil.dp2px(context, 10), false));
        // Each row owns one PictureAdapter, and onBindViewHolder gets it back with getAdapter and
        // only swaps its data.
        holder.recyclerView.setAdapter(new PictureAdapter(context));
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder itemHolder = (ViewHolder) holder;
        final int adapterPosition = position;
        final MyComment comment = getItem(adapterPosition);

        itemHolder.itemTitle.setText(comment.getShopName());
        // The avatar is cropped to a circle, and the placeholder image shows while the load is
        // pending.
        Glide.with(context).load(comment.getUserAvatar()).apply(RequestOptions.circleCropTransform()).
                apply(RequestOptions.placeholderOf(R.mipmap.icon_user_def)).into(itemHolder.itemPic);
        itemHolder.itemName.setText(comment.getUserNickName());

        // Joda's DateTime treats a null instant as the current moment, so this check keeps a
        // missing time from showing as now. The text is cleared instead, so a recycled row does
        // not keep the previous comment's time.
        if (comment.getCreateTime() != null) {
            itemHolder.itemTime.setText(new DateTime(comment.getCreateTime()).toString
                    ("yyyy.MM.dd HH:mm"));
        } else {
            itemHolder.itemTime.setText(null);
        }

        itemHolder.score.setText(comment.getScoreGrade());

        String goodsScoreFaceValue = comment.getGoodsScoreFaceValue();
        // The raw score text is shown as is and then parsed for the stars; for example "4.5"
        // becomes setStar(4.5f).
        itemHolder.itemScoreGoods.setText(goodsScoreFaceValue);
        // When the text is empty or is not a number, setStar is skipped and the bar keeps whatever
        // value it already had.
        if (!TextUtils.isEmpty(goodsScoreFaceValue)) {
            try {
                Double val = Double.valueOf(goodsScoreFaceValue);
                itemHolder.itemRatingGoods.setStar(val.floatValue());
            } catch (Exception ignore) {
            }
        }

        // Same handling as the goods score, applied to the service text and star bar.
        String serviceScoreFaceValue = comment.getServiceScoreFaceValue();
        itemHolder.itemScoreService.setText(serviceScoreFaceValue);
        if (!TextUtils.isEmpty(serviceScoreFaceValue)) {
            try {
                Double val = Double.valueOf(serviceScoreFaceValue);
                itemHolder.itemRatingService.setStar(val.floatValue());
            } catch (Exception ignore) {
            }
        }

        itemHolder.itemText.setText(comment.getCommentContent());

        // An empty or null reply hides the whole shop group; only a non-empty reply fills the
        // reply text and reply time.
        if (TextUtils.isEmpty(comment.getReplyContent())) {
            itemHolder.itemShopGroup.setVisibility(View.GONE);
        } else {
            itemHolder.itemShopGroup.setVisibility(View.VISIBLE);
            itemHolder.itemTextShop.setText(comment.getReplyContent());
            // Uses the same pattern as the comment time, in the default time zone.
            itemHolder.itemTimeShop.setText(new DateTime(comment.getReplyTime()).toString
                    ("yyyy.MM.dd HH:mm"));
        }

        String pictures = comment.getPictures();
        if (TextUtils.isEmpty(pictures)) {
            itemHolder.recyclerView.setVisibility(View.GONE);
        } else {
            // Picture URLs arrive as one comma-separated string, so "a.jpg,b.jpg" gives two grid
            // cells. A trailing comma adds no empty cell because String.split drops trailing empty
            // strings.
            String[] array = pictures.split(",");
            PictureAdapter pictureAdapter = (PictureAdapter) itemHolder.recyclerView.getAdapter();
            if (pictureAdapter != null) {
                // Arrays.asList is fixed-size and backed by the array, so copying it into an
                // ArrayList hands the adapter an ordinary resizable list.
                pictureAdapter.setData(new ArrayList<>(Arrays.asList(array)));
                // The grid is shown only after its data is set, mirroring the GONE branch above
                // for rows without pictures.
                itemHolder.recyclerView.setVisibility(View.VISIBLE);
            }
        }

        // Position and comment are captured at bind time, so a click reports the position the row
        // had when it was last bound.
        OnItemClickListener onItemClickListener = getOnItemClickListener();
        if (onItemClickListener != null) {
            itemHolder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v,
                    adapterPosition, comment));
        }
    }

    /**
     * Fields are package-private because the binding class in this package assigns them directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_pic)
        AppCompatImageView itemPic;
        @BindView(R.id.item_title)
        AppCompatTextView itemTitle;
        @BindView(R.id.item_name)
        AppCompatTextView itemName;
        @BindView(R.id.item_time)
        AppCompatTextView itemTime;
        @BindView(R.id.score)
        AppCompatTextView score;
        @BindView(R.id.item_rating_goods)
        RatingBar itemRatingGoods;
        @BindView(R.id.item_score_goods)
        AppCompatTextView itemScoreGoods;
        @BindView(R.id.item_rating_service)
        RatingBar itemRatingService;
        @BindView(R.id.item_score_service)
        AppCompatTextView itemScoreService;
        @BindView(R.id.item_text)
        AppCompatTextView itemText;
        @BindView(R.id.item_time_shop)
        AppCompatTextView itemTimeShop;
        @BindView(R.id.item_text_shop)
        AppCompatTextView itemTextShop;
        @BindView(R.id.item_shop_group)
        LinearLayoutCompat itemShopGroup;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;

        ViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills the fields above through
            // CommentAdapter$ViewHolder_ViewBinding and throws if the layout lacks any of the ids.
            ButterKnife.bind(this, view);
        }
    }
}
