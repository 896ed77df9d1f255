/*
 * Shows a list of shops, optionally preceded by one home header row at position 0. With the header
 * enabled, the item count grows by one and position 0 gets view type 1 with the home_header
 * layout. Every later position is then shifted down by one to index the shop data. Each shop row
 * fills only the views its layout actually contains, because the shared holder can leave any field
 * null. Row clicks report the shop's data index, not the adapter position.
 */
package com.teldenex.hypp.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hedgehog.ratingbar.RatingBar;
import com.teldenex.hypp.R;
import com.teldenex.hypp.bean.Shop;
import com.teldenex.hypp.util.DensityUtil;
import com.teldenex.hypp.util.StringUtil;

/**
 * 店铺列表适配器
 */

public class ShopsAdapter extends BaseRecyclerViewAdapter<Shop> {
    private Context context;
    /**
     * Called each time a header view is inflated, so the caller can set up the header's content.
     * The adapter itself binds no data into the header.
     */
    private OnInflaterHeaderViewListener onInflaterHeaderViewListener;
    /**
     * Fixed at construction. The one-argument constructor leaves it false, which means no header
     * row and no index shift.
     */
    private boolean showHomeHeader;

    public ShopsAdapter(Context context) {
        this.context = context;
    }

    public ShopsAdapter(Context context, boolean showHomeHeader) {
        this.context = context;
        this.showHomeHeader = showHomeHeader;
    }

    public void setOnInflaterHeaderViewListener(OnInflaterHeaderViewListener onInflaterHeaderViewListener) {
        this.onInflaterHeaderViewListener = onInflaterHeaderViewListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position can be the header, and only when the header is enabled. Every
        // other position is a shop row of type 0.
        if (position == 0 && showHomeHeader) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // Example: 3 shops with the header enabled give 4 rows, positions 0 to 3.
        int itemCount = super.getItemCount();
        if (showHomeHeader) {
            itemCount++;
        }
        return itemCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.home_header, parent, false);
            // The listener runs at inflation time, not at bind time. Binding later leaves the
            // header untouched, so a recycled header keeps whatever the listener set up.
            if (onInflaterHeaderViewListener != null) {
                onInflaterHeaderViewListener.onInflater(view);
            }
            // The header uses the same holder class, so its fields can be null wherever the header
            // layout lacks an ID.
            return new ViewHolder(view);
        } else {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shops, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        final int itemViewType = getItemViewType(position);
        final int adapterPosition = position;
        // Header rows are skipped entirely on bind.
        if (itemViewType != 1) {
            int realPosition = adapterPosition;
            if (showHomeHeader) {
                // Converts the adapter position to a shop index. With the header on, position 2
                // becomes index 1, the second shop.
                realPosition--;
            }
            final Shop item = getItem(realPosition);
            // Each view is null-checked because the holder's bindings are optional.
            if (holder.itemName != null) {
                holder.itemName.setText(item.getShopName());
            }
            if (holder.itemPic != null) {
                Glide.with(context)
                        .load(item.getLogo())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dp2px(context, 8))))
                        .apply(RequestOptions.placeholderOf(R.mipmap.icon_shop_def))
                        .into(holder.itemPic);
            }
            // A null score clears the score and stars left over from a recycled row.
            Double point = item.getScoreFaceValue();
            if (point != null) {
                if (holder.itemScore != null) {
                    holder.itemScore.setText(String.valueOf(point));
                }
                if (holder.itemRating != null) {
                    holder.itemRating.setStar(point.floatValue());
                }
            } else {
                if (holder.itemScore != null) {
                    holder.itemScore.setText("");
                }
                if (holder.itemRating != null) {
                    holder.itemRating.setStar(0f);
                }
            }
            if (holder.itemNum != null) {
                holder.itemNum.setText(context.getString(R.string.shopMonthSell, item.getSellCount()));
            }
            if (holder.itemDistance != null) {
                holder.itemDistance.setText(StringUtil.getDistanceText(item.getDistance()));
            }
            if (holder.itemFree != null) {
                //是否包邮
                if (item.getGoodsFreeFlag() != null && item.getGoodsFreeFlag() == 1) {
                    holder.itemFree.setVisibility(View.VISIBLE);
                } else {
                    holder.itemFree.setVisibility(View.GONE);
                }
            }
            if (holder.itemDiscount != null) {
                //会员的最小折扣
                if (TextUtils.isEmpty(item.getMinDiscount())) {
                    holder.itemDiscount.setVisibility(View.GONE);
                } else {
                    holder.itemDiscount.setVisibility(View.VISIBLE);
                    String discount = item.getMinDiscount();
                    holder.itemDiscount.setText(context.getString(R.string.shopMemberMinDiscount, discount));
                }
            }
            if (holder.itemSpellCard != null) {
                //是否开启拼场
                if (item.getCardGroupBuyFlag() != null && item.getCardGroupBuyFlag() == 1) {
                    holder.itemSpellCard.setVisibility(View.VISIBLE);
                } else {
                    holder.itemSpellCard.setVisibility(View.GONE);
                }
            }
            if (holder.itemSpellGoods != null) {
                //是否有拼单中的商品
                if (item.getGoodsGroupBuyFlag() != null && item.getGoodsGroupBuyFlag() == 1) {
                    holder.itemSpellGoods.setVisibility(View.VISIBLE);
                } else {
                    holder.itemSpellGoods.setVisibility(View.GONE);
                }
            }
            OnItemClickListener listener = getOnItemClickListener();
            if (listener != null) {
                // The click reports realPosition. With the header on, a tap on position 2 reports
                // 1, so the listener can index the data list directly.
                final int clickPosition = realPosition;
                holder.itemView.setOnClickListener(v -> listener.onItemClick(v, clickPosition, item));
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Drops the row's click listener on recycling. A bind only sets a listener when one
        // exists, so without this a rebound row could keep calling back with an earlier shop.
        holder.itemView.setOnClickListener(null);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.item_pic)
        AppCompatImageView itemPic;
        @Nullable
        @BindView(R.id.item_name)
        AppCompatTextView itemName;
        @Nullable
        @BindView(R.id.item_rating)
        RatingBar itemRating;
        @Nullable
        @BindView(R.id.item_score)
        AppCompatTextView itemScore;
        @Nullable
        @BindView(R.id.item_num)
        AppCompatTextView itemNum;
        @Nullable
        @BindView(R.id.item_distance)
        AppCompatTextView itemDistance;
        @Nullable
        @BindView(R.id.item_discount)
        AppCompatTextView itemDiscount;
        @Nullable
        @BindView(R.id.item_free)
        AppCompatTextView itemFree;
        @Nullable
        @BindView(R.id.item_spell_goods)
        AppCompatTextView itemSpellGoods;
        @Nullable
        @BindView(R.id.item_spell_card)
        AppCompatTextView itemSpellCard;

        ViewHolder(View view) {
            super(view);
            // Fills the annotated fields from this view. Fields whose IDs are missing from the
            // layout stay null.
            ButterKnife.bind(this, view);
        }
    }

    public interface OnInflaterHeaderViewListener {
        void onInflater(View view);
    }
}
