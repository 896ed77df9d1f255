/*
 * Shows Coupon items as rows with the shop name, the discount amount, an optional end date and the
 * minimum spend. The amount, date and minimum lines are built from string resources with the
 * coupon's values inserted. Items and the click listener come from BaseRecyclerViewAdapter, and
 * ButterKnife binds the holder fields.
 */
package com.teldenex.hypp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldenex.hypp.R;
import com.teldenex.hypp.bean.Coupon;

import org.joda.time.DateTime;

public class CouponAdapter extends BaseRecyclerViewAdapter<Coupon> {

    private Context context;

    public CouponAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder itemHolder = (ViewHolder) holder;
        final int adapterPosition = position;
        final Coupon coupon = getItem(adapterPosition);

        itemHolder.itemName.setText(coupon.getShopName());
        // R.string.money receives the discount text as its format argument.
        itemHolder.itemMoney.setText(context.getString(R.string.money, coupon.getSubtractAmountFaceValue()));
        // An end time of zero or less counts as having no end date and clears the line, so a
        // recycled row drops the old date. A positive value is read by DateTime as epoch
        // milliseconds and shown as a yyyy.MM.dd day in the default zone.
        if (coupon.getEndTime() > 0) {
            itemHolder.itemTime.setText(context.getString(R.string.shopCouponEndTime,
                    new DateTime(coupon.getEndTime()).toString("yyyy.MM.dd")));
        } else {
            itemHolder.itemTime.setText(null);
        }
        // The minimum spend is inserted into the shopCouponMinMoney format string in the same way.
        itemHolder.itemDesc.setText(context.getString(R.string.shopCouponMinMoney, coupon.getMinAmountFaceValue()));

        OnItemClickListener onItemClickListener = getOnItemClickListener();
        if (onItemClickListener != null) {
            // The lambda captures this bind's position and coupon, which are what a click reports.
            itemHolder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, adapterPosition, coupon));
        }
    }

    /**
     * Fields are package-private so the binding class in this package can assign them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_name)
        AppCompatTextView itemName;
        @BindView(R.id.item_title)
        AppCompatTextView itemTitle;
        @BindView(R.id.item_time)
        AppCompatTextView itemTime;
        @BindView(R.id.item_money)
        AppCompatTextView itemMoney;
        @BindView(R.id.item_desc)
        AppCompatTextView itemDesc;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
