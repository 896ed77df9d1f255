/*
 * Shows a list of Membership records in rows of the item_membership layout, each with the shop
 * logo, name and balance, plus either a savings and discount summary or a history-card marker.
 * onCreateViewHolder inflates a row and wraps it in the nested ViewHolder, whose views ButterKnife
 * fills. onBindViewHolder reads the item at the position from the base adapter and sets every
 * view, setting both states in each branch so a reused holder keeps nothing from an earlier row.
 * Tapping the recharge label opens RechargeMembershipTypeActivity, and tapping the row calls the
 * base adapter's item click listener when one is set.
 */
package com.teldenex.hypp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.teldenex.hypp.R;
import com.teldenex.hypp.app.membership.RechargeMembershipTypeActivity;
import com.teldenex.hypp.bean.Membership;
import com.teldenex.hypp.util.DensityUtil;

public class MembershipAdapter extends BaseRecyclerViewAdapter<Membership> {

    /**
     * Used for inflation, string and colour resources, image loading and starting the recharge
     * screen.
     */
    private Context context;

    public MembershipAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MembershipAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_membership, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Position is taken from the parameter, and that same value is
        // captured by the row click listener below.
        int pos = position;
        Membership membership = getItem(pos);
        // The logo is drawn with rounded corners of 8 dp, converted to pixels by
        // DensityUtil.dp2px.
        Glide.with(context).load(membership.getShopLogo())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dp2px(context, 8.0F))))
                .into(viewHolder.itemPic);
        viewHolder.itemName.setText(membership.getShopName());
        // A positive flag hides the discount summary and the recharge label and shows the
        // history-card label. INVISIBLE rather than GONE keeps their space in the layout, so the
        // row keeps the same size for both kinds of card.
        if (membership.getOldCardFlag() > 0) {
            viewHolder.itemDescGroup.setVisibility(View.INVISIBLE);
            viewHolder.itemHistoryCard.setVisibility(View.VISIBLE);
            viewHolder.itemRecharge.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.itemHistoryCard.setVisibility(View.INVISIBLE);
            viewHolder.itemDescGroup.setVisibility(View.VISIBLE);
            String tempText = context.getString(R.string.membershipThriftMoney, membership.getUserThriftAmount());
            SpannableStringBuilder spannableString = new SpannableStringBuilder(tempText);
            // The colour runs from the full-width yuan sign to the end of the text, covering the
            // sign and the amount. If the formatted string has no such sign, no span is added.
            int index = tempText.indexOf("￥");
            if (index >= 0) {
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.cl_6BFFB8)), index, tempText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            viewHolder.itemText.setText(spannableString);
            viewHolder.itemDiscount.setText(context.getString(R.string.membershipDiscountText, membership.getDiscountFaceValue()));
            viewHolder.itemRecharge.setVisibility(View.VISIBLE);
        }
        // An empty or null balance clears the label, so a reused holder does not keep the previous
        // row's balance.
        if (TextUtils.isEmpty(membership.getBalanceFaceValue())) {
            viewHolder.itemBalance.setText(null);
        } else {
            String tempText = context.getString(R.string.balance, membership.getBalanceFaceValue());
            // enlarge the integer part between the currency sign and the decimal point
            int start = tempText.indexOf('¥') + 1;
            int end = tempText.indexOf('.');
            SpannableStringBuilder spannableString = new SpannableStringBuilder(tempText);
            if (start > 0 && end >= 0) {
                spannableString.setSpan(new AbsoluteSizeSpan(20, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            viewHolder.itemBalance.setText(spannableString);
        }
        // Set on every bind, even while the recharge label is hidden; it starts the recharge
        // screen with the shop id under key_shop_id.
        viewHolder.itemRecharge.setOnClickListener(v -> {
            Intent intent = new Intent(context, RechargeMembershipTypeActivity.class);
            intent.putExtra("key_shop_id", membership.getShopBizId());
            context.startActivity(intent);
        });
        OnItemClickListener listener = getOnItemClickListener();
        if (listener != null) {
            viewHolder.itemView.setOnClickListener(v -> listener.onItemClick(v, pos, membership));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_pic)
        AppCompatImageView itemPic;
        @BindView(R.id.item_name)
        AppCompatTextView itemName;
        @BindView(R.id.item_discount)
        AppCompatTextView itemDiscount;
        @BindView(R.id.item_text)
        AppCompatTextView itemText;
        @BindView(R.id.item_balance)
        AppCompatTextView itemBalance;
        @BindView(R.id.item_recharge)
        AppCompatTextView itemRecharge;
        @BindView(R.id.item_history_card)
        AppCompatTextView itemHistoryCard;
        @BindView(R.id.item_desc_group)
        LinearLayoutCompat itemDescGroup;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
