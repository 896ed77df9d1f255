/*
 * Renders the goods lines of an order detail screen, one row per Order.OrderItem taken from the
 * base adapter's data, all in the item_order_detail layout. Each bind writes the name, price and
 * count. A discount description appears only for membership-card items (merchandise type 1), and
 * the spec name is appended to the product name when one exists.
 */
package com.teldenex.hypp.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.teldenex.hypp.R;
import com.teldenex.hypp.bean.Order;

/**
 * 订单详情的商品列表
 */
public class OrderGoodsAdapter extends BaseRecyclerViewAdapter<Order.OrderItem> {

    private Context context;

    public OrderGoodsAdapter(Context context) {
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
        Order.OrderItem item = getItem(p);
        vh.itemName.setText(item.getMerchandiseName());
        vh.itemMoney.setText(context.getString(R.string.money, item.getMerchandisePriceFaceValue()));
        vh.itemNum.setText(context.getString(R.string.goodsNumText, item.getBuyCount()));
        // Both branches set the visibility because holders are recycled; without the GONE branch,
        // a goods row could keep a card description from an earlier bind.
        if (item.getMerchandiseType() == 1) {
            //会员卡
            vh.itemDesc.setVisibility(View.VISIBLE);
            vh.itemDesc.setText(context.getString(R.string.orderMemberDesc, item.getCardTypeDiscountFaceValue()
                    , item.getCardTypeEntryAmountFaceValue()));
        } else {
            //商品
            vh.itemDesc.setVisibility(View.GONE);
        }
        //显示商品的规格
        if (!TextUtils.isEmpty(item.getMerchandiseSpecName())) {
            // append works on the text that setText replaced above, so the spec suffix is added
            // once per bind and does not pile up on a recycled row.
            vh.itemName.append(context.getString(R.string.payDescText, item.getMerchandiseSpecName()));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView itemName;
        AppCompatTextView itemNum;
        AppCompatTextView itemMoney;
        AppCompatTextView itemDesc;

        ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind reaches OrderGoodsAdapter$ViewHolder_ViewBinding by this class's
            // name, so the four fields are filled once the constructor returns.
            ButterKnife.bind(this, itemView);
        }
    }
}
