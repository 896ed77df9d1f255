/*
 * Renders membership cards that can be bought, one ShopCard per row. Each row shows the type name,
 * the price, a discount line and a stored-value line with enlarged numbers, an optional coupon
 * link and a colour theme. onBindViewHolder does all the work from getItem. Row clicks go to the
 * base adapter's item listener, and coupon-link clicks open GetCouponActivity with the card
 * attached.
 */
package com.teldenex.hypp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldenex.hypp.R;
import com.teldenex.hypp.app.shop.GetCouponActivity;
import com.teldenex.hypp.bean.ShopCard;
import com.teldenex.hypp.util.DensityUtil;

/**
 * 文 件：RechargeMembershipTypeAdapter.java
 * 描 述：充值会员类型适配器
 */

public class RechargeMembershipTypeAdapter extends BaseRecyclerViewAdapter<ShopCard> {

    private Context context;

    public RechargeMembershipTypeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recharge_membership, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final int adapterPosition = position;
        final ShopCard item = getItem(adapterPosition);
        viewHolder.itemName.setText(item.getCardTypeName());
        viewHolder.itemMoney.setText(context.getString(R.string.money2, item.getPriceFaceValue()));
        String discount = context.getString(R.string.shopCardDiscountText, item.getDiscountFaceValue());
        SpannableStringBuilder discountBuilder = new SpannableStringBuilder(discount);
        int pos1 = discount.indexOf("享");
        int pos2 = discount.indexOf("折");
        // Only the characters strictly between the first "享" and the first "折" are enlarged, to
        // 18dip. For example, a formatted "会员享8.5折" gives pos1 2 and pos2 6, so indices 3 to 5
        // ("8.5") grow. If either character is missing, the text stays unstyled.
        if (pos1 >= 0 && pos2 > 0) {
            // 大小
            AbsoluteSizeSpan sizeSpanBig = new AbsoluteSizeSpan(18, true);
            discountBuilder.setSpan(sizeSpanBig, pos1 + 1, pos2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        viewHolder.itemDesc.setText(discountBuilder);
        // The coupon link shows only when the card has coupons. Its click sends key_can_get false
        // and the ShopCard under ShopCard.TAG, so ShopCard must be storable as an Intent extra.
        // The GONE branch stops a recycled row from showing an earlier card's link.
        if (item.getActualCouponCount() > 0) {
            viewHolder.itemTicket.setText(context.getString(R.string.shopCouponGetNumber, item.getActualCouponCount()));
            viewHolder.itemTicket.setVisibility(View.VISIBLE);
            viewHolder.itemTicket.setOnClickListener(view -> {
                Intent intent = new Intent(context, GetCouponActivity.class);
                intent.putExtra("key_can_get", false);
                intent.putExtra(ShopCard.TAG, item);
                context.startActivity(intent);
            });
        } else {
            viewHolder.itemTicket.setVisibility(View.GONE);
        }
        // The enlarged amount is taken to start at index 6 of the formatted text. For example, an
        // amount of "500" gives pos 9, so indices 6 to 8 get the 26sp size, converted to pixels
        // because this AbsoluteSizeSpan takes pixels. A null or empty amount leaves pos at 0, and
        // no span is set.
        int pos = 0;
        String customText = context.getString(R.string.shopCardValuePrice, item.getEntryAmountFaceValue());
        if (!TextUtils.isEmpty(item.getEntryAmountFaceValue())) {
            pos = 6 + item.getEntryAmountFaceValue().length();
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(customText);
        if (pos > 0) {
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtil.sp2px(context, 26));
            builder.setSpan(sizeSpan, 6, pos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        viewHolder.itemText.setText(builder);
        // "red" and "orange" each choose their own background and price colour, and any other
        // value falls back to blue. Every branch sets both properties, so a recycled row never
        // keeps an earlier theme.
        switch (item.getBackgroundPicture()) {
            case "red":
                viewHolder.itemGroup.setBackgroundResource(R.mipmap.bg_membership_red);
                viewHolder.itemMoney.setTextColor(ContextCompat.getColor(context, R.color.cl_FD6947));
                break;
            case "orange":
                viewHolder.itemGroup.setBackgroundResource(R.mipmap.bg_membership_yellow);
                viewHolder.itemMoney.setTextColor(ContextCompat.getColor(context, R.color.cl_FDBF50));
                break;
            default:
                viewHolder.itemMoney.setTextColor(ContextCompat.getColor(context, R.color.cl_3668F9));
                viewHolder.itemGroup.setBackgroundResource(R.mipmap.bg_membership_blue);
                break;
        }
        // The lambda captures this bind's position and item. When no listener is registered, no
        // row click handler is set here.
        final OnItemClickListener onItemClickListener = getOnItemClickListener();
        if (onItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(view -> onItemClickListener.onItemClick(view, adapterPosition, item));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_name)
        AppCompatTextView itemName;
        @BindView(R.id.item_text)
        AppCompatTextView itemText;
        @BindView(R.id.item_desc)
        AppCompatTextView itemDesc;
        @BindView(R.id.item_money)
        AppCompatTextView itemMoney;
        @BindView(R.id.item_group)
        ConstraintLayout itemGroup;
        @BindView(R.id.item_ticket)
        AppCompatTextView itemTicket;
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
