/*
 * Shows a list of ShopCard entries as membership cards in a RecyclerView. onCreateViewHolder
 * inflates item_shop_card, and its ViewHolder binds the child views. onBindViewHolder fills one
 * row from getItem, enlarges the discount figure, shows or hides the coupon link and picks a
 * background. Coupon taps open GetCouponActivity with the card attached, while row taps go to the
 * listener held by BaseRecyclerViewAdapter. The constructor's context is used for inflating,
 * formatting strings and starting activities.
 */
package com.teldenex.hypp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldenex.hypp.R;
import com.teldenex.hypp.app.shop.GetCouponActivity;
import com.teldenex.hypp.bean.ShopCard;

public class ShopCardAdapter extends BaseRecyclerViewAdapter<ShopCard> {

    private Context context;

    public ShopCardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView add the row itself while the row
        // still takes its layout params from parent.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shop_card, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder hd = (ViewHolder) holder;
        // Item, click position and coupon intent all use the bind argument.
        final int realPos = position;
        final ShopCard shopCard = getItem(realPos);

        hd.itemName.setText(shopCard.getCardTypeName());
        hd.itemMoney.setText(context.getString(R.string.money2, shopCard.getPriceFaceValue()));
        String msg = context.getString(R.string.shopCardDiscountText, shopCard.getDiscountFaceValue());

        // Enlarge the discount value between "享" and "折"
        SpannableStringBuilder ssb = new SpannableStringBuilder(msg);
        // Example: if msg has 享 at index 2 and 折 at index 6, the span covers indices 3 to 5, so
        // only the characters between the marks grow and both marks keep normal size. If either
        // mark is missing, the text keeps its default size.
        int start = msg.indexOf("享");
        int end = msg.indexOf("折");
        if (start >= 0 && end > 0) {
            // The true argument makes 18 a size in density-independent pixels rather than raw
            // pixels.
            AbsoluteSizeSpan size = new AbsoluteSizeSpan(18, true);
            ssb.setSpan(size, start + 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        hd.itemDesc.setText(ssb);
        hd.itemText.setText(context.getString(R.string.shopCardValuePrice, shopCard.getEntryAmountFaceValue()));
        // Visibility is set on both branches because holders are reused, so a card without coupons
        // must hide a link left visible by an earlier card.
        if (shopCard.getActualCouponCount() > 0) {
            hd.itemTicket.setText(context.getString(R.string.shopCouponGetNumber, shopCard.getActualCouponCount()));
            hd.itemTicket.setVisibility(View.VISIBLE);
            hd.itemTicket.setOnClickListener(v -> {
                Intent intent = new Intent(context, GetCouponActivity.class);
                // The whole card is passed under ShopCard.TAG, and key_can_get is set to false for
                // the opened screen.
                intent.putExtra("key_can_get", false);
                intent.putExtra(ShopCard.TAG, shopCard);
                context.startActivity(intent);
            });
        } else {
            hd.itemTicket.setVisibility(View.GONE);
        }
        // Matching is exact and case-sensitive, so any value other than red or orange, including
        // an empty string, gets the blue background.
        switch (shopCard.getBackgroundPicture()) {
            case "red":
                hd.itemGroup.setBackgroundResource(R.mipmap.bg_membership_red);
                break;
            case "orange":
                hd.itemGroup.setBackgroundResource(R.mipmap.bg_membership_yellow);
                break;
            default:
                hd.itemGroup.setBackgroundResource(R.mipmap.bg_membership_blue);
                break;
        }

        OnItemClickListener clickListener = getOnItemClickListener();
        if (null != clickListener) {
            // The lambda captures the position and card from this bind, so a tap reports the
            // values the row had when it was last bound.
            hd.itemView.setOnClickListener(v -> clickListener.onItemClick(v, realPos, shopCard));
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
        @BindView(R.id.item_get)
        AppCompatTextView itemGet;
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
