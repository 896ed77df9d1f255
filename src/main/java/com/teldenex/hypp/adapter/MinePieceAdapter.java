/*
 * Shows Order records as rows with the shop name, a short item description, an amount and a status
 * label. The description and amount come from the first order item when there are any items, and
 * from the order total otherwise. The status label has its own colour and arrow for status 21 and
 * a fixed text for status 100. A row click goes to the base adapter's item click listener when one
 * is set.
 */
package com.teldenex.hypp.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldenex.hypp.R;
import com.teldenex.hypp.bean.Order;
import com.teldenex.hypp.util.EmptyUtil;

import java.util.List;

public class MinePieceAdapter extends BaseRecyclerViewAdapter<Order> {

    private Context context;

    public MinePieceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mine_piece, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final int pos = position;
        Order order = getItem(pos);
        viewHolder.itemTitle.setText(order.getShopName());
        List<Order.OrderItem> orderItemList = order.getOrderItemList();
        if (EmptyUtil.isEmpty(orderItemList)) {
            viewHolder.itemDesc.setText(null);
            // With no items, the order's amount face value is shown as it is, while the other
            // branch formats the item total through the money string.
            viewHolder.itemMoney.setText(order.getAmountFaceValue());
        } else {
            Order.OrderItem orderItem = orderItemList.get(0);
            // When the first item's spec id is empty or null, the merchandise name is shown;
            // otherwise the spec name is shown. Only the first item is described, even when the
            // order has several.
            String desc = TextUtils.isEmpty(orderItem.getMerchandiseSpecBizId()) ? orderItem.getMerchandiseName() : orderItem.getMerchandiseSpecName();
            viewHolder.itemDesc.setText(desc);
            viewHolder.itemMoney.setText(context.getString(R.string.money, orderItem.getTotalPriceFaceValue()));
        }
        if (order.getStatus() == 21) {
            String statusName = "等待成团中";
            viewHolder.itemStatus.setText(statusName);
            viewHolder.itemStatus.setTextColor(ContextCompat.getColor(context, R.color.cl_FF6772));
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(viewHolder.itemStatus, 0, 0, R.mipmap.icon_row_right_gray, 0);
        } else {
            String statusName = order.getStatusName();
            // 已成团
            if (order.getStatus() == 100) {
                statusName = "已成团";
            }
            viewHolder.itemStatus.setText(statusName);
            viewHolder.itemStatus.setTextColor(ContextCompat.getColor(context, R.color.cl_999));
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(viewHolder.itemStatus, 0, 0, 0, 0);
        }

        OnItemClickListener listener = getOnItemClickListener();
        if (listener != null) {
            viewHolder.itemView.setOnClickListener(v -> listener.onItemClick(v, pos, order));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_title)
        AppCompatTextView itemTitle;
        @BindView(R.id.item_desc)
        AppCompatTextView itemDesc;
        @BindView(R.id.item_money)
        AppCompatTextView itemMoney;
        @BindView(R.id.item_status)
        AppCompatTextView itemStatus;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
