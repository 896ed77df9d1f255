/*
 * Shows Order records in the item_order layout with the shop logo and name, a deadline line, the
 * total amount, a name and description from the order items, a status label and a set of action
 * buttons. onBindViewHolder fills the text and image views itself. It then hands the four action
 * buttons, their container, the order and the activity to a new OrderHelper, along with the
 * refresh and activity-result callbacks stored through the two setters. onViewRecycled hides the
 * container and the buttons before a holder is reused. Row clicks go to the base adapter's item
 * click listener when one is set.
 */
package com.teldenex.hypp.adapter;

import android.app.Activity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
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
import com.teldenex.hypp.R;
import com.teldenex.hypp.bean.Order;
import com.teldenex.hypp.helper.OrderHelper;
import com.teldenex.hypp.util.DensityUtil;
import com.teldenex.hypp.util.EmptyUtil;
import com.teldenex.hypp.util.StringUtil;

import java.util.List;

public class OrderAdapter extends BaseRecyclerViewAdapter<Order> {

    /**
     * Typed as Activity, so the adapter can only be built from an activity. It is used for
     * resources, Glide and every OrderHelper.
     */
    private Activity context;
    /**
     * Both callbacks stay null until their setters are called, and they are passed unchanged to
     * the helper on each bind.
     */
    private OrderHelper.RefreshListener refreshListener;
    private OrderHelper.OnStartActivityForResult onStartActivityForResult;

    public OrderAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        int pos = position;
        Order order = getItem(pos);
        Glide.with(context).load(order.getShopLogo())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dp2px(context, 4.0F))))
                .into(viewHolder.itemPic);
        viewHolder.itemTitle.setText(order.getShopName());
        // Only status 21 shows a deadline text built from the group-buy deadline. For any other
        // status the line is cleared, so a reused holder does not keep an old deadline.
        if (order.getStatus() == 21) {
            viewHolder.itemTime.setText(StringUtil.spellDeadlineText(context, order.getGroupBuyDeadline()));
        } else {
            viewHolder.itemTime.setText(null);
        }
        viewHolder.itemMoney.setText(context.getString(R.string.money, order.getAmountFaceValue()));
        List<Order.OrderItem> orderItemList = order.getOrderItemList();
        if (EmptyUtil.isEmpty(orderItemList)) {
            viewHolder.itemName.setText(null);
            viewHolder.itemDesc.setVisibility(View.GONE);
        } else {
            // For type 2 with three items, the description is the goods-count string formatted
            // with 3. With a single item, it is the item's category name, or hidden when that name
            // is empty.
            switch (order.getOrderType()) {
                case 1:
                    Order.OrderItem orderItem = orderItemList.get(0);
                    viewHolder.itemName.setText(orderItem.getMerchandiseName());
                    viewHolder.itemDesc.setText(context.getString(R.string.shopCardDescText2,
                            orderItem.getMerchandisePriceFaceValue(),
                            orderItem.getCardTypeDiscountFaceValue(),
                            orderItem.getCardTypeEntryAmountFaceValue()));
                    viewHolder.itemDesc.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    int itemSize = orderItemList.size();
                    viewHolder.itemName.setText(orderItemList.get(0).getMerchandiseName());
                    if (itemSize > 1) {
                        viewHolder.itemDesc.setVisibility(View.VISIBLE);
                        viewHolder.itemDesc.setText(context.getString(R.string.orderGoodsNumText, itemSize));
                    } else {
                        String merchandiseCategoryName = orderItemList.get(0).getMerchandiseCategoryName();
                        if (TextUtils.isEmpty(merchandiseCategoryName)) {
                            viewHolder.itemDesc.setVisibility(View.GONE);
                        } else {
                            viewHolder.itemDesc.setVisibility(View.VISIBLE);
                            viewHolder.itemDesc.setText(merchandiseCategoryName);
                        }
                    }
                    break;
            }
        }
        // A new helper is made on every bind with this row's buttons and order, and both callbacks
        // are set on it before showViews is called.
        OrderHelper orderHelper = new OrderHelper(viewHolder.itemRefund,
                viewHolder.itemAdvice,
                viewHolder.itemComment,
                viewHolder.itemAgain,
                viewHolder.itemButtonGroup,
                order,
                context);
        orderHelper.setRefreshListener(refreshListener);
        orderHelper.setOnStartActivityForResult(onStartActivityForResult);
        orderHelper.showViews();
        viewHolder.itemStatus.setText(order.getStatusName());

        OnItemClickListener listener = getOnItemClickListener();
        if (listener != null) {
            viewHolder.itemView.setOnClickListener(v -> listener.onItemClick(v, pos, order));
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Hiding the container and all four buttons resets a reused holder, so buttons shown for
        // one order are not left visible for the next before the helper runs.
        viewHolder.itemButtonGroup.setVisibility(View.GONE);
        viewHolder.itemAgain.setVisibility(View.GONE);
        viewHolder.itemComment.setVisibility(View.GONE);
        viewHolder.itemRefund.setVisibility(View.GONE);
        viewHolder.itemAdvice.setVisibility(View.GONE);
    }

    /**
     * Only rows bound after this call get the new listener, since each bind reads the field when
     * it builds the helper.
     */
    public void setRefreshListener(OrderHelper.RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setOnStartActivityForResult(OrderHelper.OnStartActivityForResult onStartActivityForResult) {
        this.onStartActivityForResult = onStartActivityForResult;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_pic)
        AppCompatImageView itemPic;
        @BindView(R.id.item_title)
        AppCompatTextView itemTitle;
        @BindView(R.id.item_time)
        AppCompatTextView itemTime;
        @BindView(R.id.item_name)
        AppCompatTextView itemName;
        @BindView(R.id.item_money)
        AppCompatTextView itemMoney;
        @BindView(R.id.item_desc)
        AppCompatTextView itemDesc;
        @BindView(R.id.item_refund)
        AppCompatTextView itemRefund;
        @BindView(R.id.item_advice)
        AppCompatTextView itemAdvice;
        @BindView(R.id.item_comment)
        AppCompatTextView itemComment;
        @BindView(R.id.item_again)
        AppCompatTextView itemAgain;
        @BindView(R.id.item_status)
        AppCompatTextView itemStatus;
        @BindView(R.id.item_button_group)
        LinearLayoutCompat itemButtonGroup;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
