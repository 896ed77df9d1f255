/*
 * Fills a RecyclerView with a shop's goods rows. Each row shows the picture, name, description,
 * monthly sales, price and the quantity already in the shopping cart. Every bind reads the cart
 * quantity through ShopCarHelper. The add and remove buttons either change the cart by one unit
 * through ShopCarHelper or, for goods with specifications, open a GoodsSpecsDialog instead. Row
 * clicks go to the listener held by BaseRecyclerViewAdapter.
 */
package com.teldenex.hypp.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.teldenex.hypp.R;
import com.teldenex.hypp.app.dialog.GoodsSpecsDialog;
import com.teldenex.hypp.bean.Goods;
import com.teldenex.hypp.helper.ShopCarHelper;
import com.teldenex.hypp.util.DensityUtil;

/**
 * 商店里的商品列表
 */
public class ShopGoodAdapter extends BaseRecyclerViewAdapter<Goods> {
    /**
     * Used for inflation, image loading, string formatting and cart access. It is kept for the
     * adapter's whole life.
     */
    private Context context;

    public ShopGoodAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shop_good, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // The position is taken from the position argument, which is valid during the bind. The click
        // listener below also captures this value, so a rebind is needed after items move.
        int adapterPosition = position;
        final Goods item = getItem(adapterPosition);
        // Corners are rounded by 4 dp, converted to pixels for the device. The placeholder shows
        // until the picture has loaded.
        Glide.with(context)
                .load(item.getPicture())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dp2px(context, 4))))
                .apply(RequestOptions.placeholderOf(R.mipmap.icon_goods_def))
                .into(holder.itemPic);
        holder.itemName.setText(item.getGoodsName());
        holder.itemText.setText(item.getDescription());
        holder.itemNum.setText(context.getString(R.string.shopGoodsSellMonth, item.getMonthSellCount()));
        holder.itemMoney.setText(context.getString(R.string.money2, item.getPriceFaceValue()));
        // The cart quantity is read on each bind, so a row shows a changed count only after it is
        // rebound. With 0, the remove button and the count are hidden. Because they are INVISIBLE
        // rather than GONE, they still take up their space.
        int num = ShopCarHelper.queryNumWithBizId(context, item);
        if (num > 0) {
            holder.itemConsume.setVisibility(View.VISIBLE);
            holder.itemGoodsNum.setVisibility(View.VISIBLE);
        } else {
            holder.itemConsume.setVisibility(View.INVISIBLE);
            holder.itemGoodsNum.setVisibility(View.INVISIBLE);
        }
        // The count text is set even when it is hidden, so a recycled row never keeps another
        // item's count.
        holder.itemGoodsNum.setText(String.valueOf(num));
        holder.itemConsume.setOnClickListener(v -> {
            // The Integer flag is null-checked first, because comparing a null with 1 would throw
            // on unboxing. A flag of 1 sends the choice through the dialog; any other value
            // removes exactly one unit.
            if (item.getSpecificationFlag() != null && item.getSpecificationFlag() == 1) {
                showGoodsSpecsDialog(item);
            } else {
                ShopCarHelper.consumeGoods(context, item, 1);
            }
        });
        // Same rule as the remove button: flag 1 opens the dialog, while null or any other value
        // adds the goods directly.
        holder.itemAdd.setOnClickListener(v -> {
            if (item.getSpecificationFlag() != null && item.getSpecificationFlag() == 1) {
                showGoodsSpecsDialog(item);
            } else {
                ShopCarHelper.addGoods(context, item);
            }
        });
        //商品的团购标记
        if (item.getGroupBuyFlag() != null && item.getGroupBuyFlag() == 1) {
            // INVISIBLE keeps the group-buy badge's space reserved whether or not the badge shows.
            holder.itemSpell.setVisibility(View.VISIBLE);
        } else {
            holder.itemSpell.setVisibility(View.INVISIBLE);
        }
        OnItemClickListener listener = getOnItemClickListener();
        if (listener != null) {
            holder.itemView.setOnClickListener(v -> listener.onItemClick(v, adapterPosition, item));
        }
    }

    /**
     * A new dialog is created and shown on every tap, built from the tapped goods item.
     */
    private void showGoodsSpecsDialog(Goods goods) {
        GoodsSpecsDialog dialog = new GoodsSpecsDialog(context, goods);
        dialog.show();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_pic)
        AppCompatImageView itemPic;
        @BindView(R.id.item_name)
        AppCompatTextView itemName;
        @BindView(R.id.item_spell)
        AppCompatTextView itemSpell;
        @BindView(R.id.item_text)
        AppCompatTextView itemText;
        @BindView(R.id.item_num)
        AppCompatTextView itemNum;
        @BindView(R.id.item_money)
        AppCompatTextView itemMoney;
        @BindView(R.id.item_add)
        AppCompatImageView itemAdd;
        @BindView(R.id.item_consume)
        AppCompatImageView itemConsume;
        @BindView(R.id.item_goods_num)
        AppCompatTextView itemGoodsNum;

        ViewHolder(View view) {
            super(view);
            // Fills the annotated fields from this row's views. A missing required view makes this
            // call fail.
            ButterKnife.bind(this, view);
        }
    }
}
