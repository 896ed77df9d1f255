/*
 * Lists the shop cards offered in a group-buy detail screen, one row per ShopCard. Each row shows
 * the card's group price and a title built from its entry amount and discount. Tapping a row
 * passes the position and card to the base adapter's item click listener, if one was set before
 * binding.
 */
package com.teldenex.hypp.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.teldenex.hypp.R;
import com.teldenex.hypp.bean.ShopCard;

/**
 * 拼团详情，拼卡的列表
 */
public class PieceCardAdapter extends BaseRecyclerViewAdapter<ShopCard> {

    private Context context;

    public PieceCardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_piece_card, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        int pos = position;
        ShopCard card = getItem(pos);
        // The price shown is the card's group price, formatted through the money2 string.
        vh.itemMoney.setText(context.getString(R.string.money2, card.getGroupPriceFaceValue()));
        vh.itemTitle.setText(context.getString(R.string.shopCardSpellText
                , card.getEntryAmountFaceValue(), card.getDiscountFaceValue()));

        final OnItemClickListener ol = getOnItemClickListener();
        // When no listener is registered at bind time, the row's existing click handler is left
        // unchanged.
        if (ol != null) {
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // pos and card are the values captured when this row was bound.
                    ol.onItemClick(view, pos, card);
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView itemTitle;
        AppCompatTextView itemMoney;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
