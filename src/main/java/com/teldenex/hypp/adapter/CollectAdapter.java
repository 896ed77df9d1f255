/*
 * Lists goods as RecyclerView rows, each with a rounded picture, name, description, monthly sales
 * count and price. One layout serves every row. onBindViewHolder copies a Goods item into the
 * holder and, when the base adapter has an item click listener, forwards taps together with the
 * position and the item.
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
import com.teldenex.hypp.bean.Goods;
import com.teldenex.hypp.util.DensityUtil;

public class CollectAdapter extends BaseRecyclerViewAdapter<Goods> {

    private Context context;

    public CollectAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.item_collect, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        // Captured as final so the click handler reports the position this row was bound at.
        final int pos = position;

        final Goods item = getItem(pos);

        // The picture gets 4 dp rounded corners, and the goods placeholder is shown until it loads
        // or when it fails.
        Glide.with(context)
                .load(item.getPicture())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(
                        DensityUtil.dp2px(context, 4)
                )))
                .apply(RequestOptions.placeholderOf(R.mipmap.icon_goods_def))
                .into(viewHolder.itemPic);

        viewHolder.itemName.setText(item.getGoodsName());
        viewHolder.itemText.setText(item.getDescription());
        // The count and the price are formatted into the shopMonthSell and money2 string
        // resources, which decide how they read.
        viewHolder.itemNum.setText(context.getString(R.string.shopMonthSell, item.getMonthSellCount()));
        viewHolder.itemMoney.setText(context.getString(R.string.money2, item.getPriceFaceValue()));

        BaseRecyclerViewAdapter.OnItemClickListener listener = getOnItemClickListener();

        // With no listener registered, no click handler is set here, so rows do not respond to
        // taps through this adapter.
        if (listener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(view, pos, item);
                }
            });
        }
    }

    /**
     * All five views are required. CollectAdapter$ViewHolder_ViewBinding fills them when
     * ButterKnife.bind runs in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_pic)
        AppCompatImageView itemPic;
        @BindView(R.id.item_name)
        AppCompatTextView itemName;
        @BindView(R.id.item_num)
        AppCompatTextView itemNum;
        @BindView(R.id.item_money)
        AppCompatTextView itemMoney;
        @BindView(R.id.item_text)
        AppCompatTextView itemText;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
