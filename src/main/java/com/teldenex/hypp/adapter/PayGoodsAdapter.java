/*
 * Lists the goods or membership cards being paid for, one row per SubmitOrderItem, in the same
 * item_order_detail layout as the order detail list. Each bind sets the name, price and count. The
 * discount and entry-amount description appears only for TYPE_MEMBERSHIP_CARD items. When the item
 * carries GoodsSpecs, the spec price replaces the item price and the spec name is appended.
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
import com.teldenex.hypp.bean.GoodsSpecs;
import com.teldenex.hypp.bean.SubmitOrderItem;

/**
 * 订单中包含的商品或会员卡
 */
public class PayGoodsAdapter extends BaseRecyclerViewAdapter<SubmitOrderItem> {

    private Context context;

    public PayGoodsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        int p = position;
        SubmitOrderItem item = getItem(p);
        vh.itemName.setText(item.getName());
        vh.itemMoney.setText(context.getString(R.string.money2, item.getPriceFaceValue()));
        vh.itemNum.setText(context.getString(R.string.goodsNumText, item.getBuyCount()));
        // Setting the visibility in both branches stops a recycled holder from keeping a card
        // description on a goods row.
        if (item.getType() == SubmitOrderItem.TYPE_MEMBERSHIP_CARD) {
            //会员卡
            vh.itemDesc.setVisibility(View.VISIBLE);
            vh.itemDesc.setText(context.getString(R.string.orderMemberDesc, item.getDiscountFaceValue(), item.getEntryAmountFaceValue()));
        } else {
            //商品
            vh.itemDesc.setVisibility(View.GONE);
        }

        //显示商品的规格
        if (item.getGoodsSpecs() != null) {
            GoodsSpecs goodsSpecs = item.getGoodsSpecs();
            vh.itemMoney.setText(context.getString(R.string.money2, goodsSpecs.getPriceFaceValue()));
            vh.itemName.append(context.getString(R.string.payDescText, goodsSpecs.getSpecificationName()));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView itemName;
        AppCompatTextView itemNum;
        AppCompatTextView itemMoney;
        AppCompatTextView itemDesc;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
