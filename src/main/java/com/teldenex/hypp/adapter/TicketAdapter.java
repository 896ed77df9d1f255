/*
 * Renders the user's coupon tickets as list rows, one per Ticket. Each row shows the shop logo and
 * name, the verification code, the goods count, the goods name with its spec, the description and
 * a use-status label. Clicks go to the base adapter's listener with the bound position and ticket.
 */
package com.teldenex.hypp.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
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
import com.teldenex.hypp.bean.Ticket;
import com.teldenex.hypp.util.DensityUtil;

/**
 * 我的-我的券码
 */

public class TicketAdapter extends BaseRecyclerViewAdapter<Ticket> {
    /**
     * Used to inflate rows, load images, convert dp to px and fill string resources.
     */
    private Context context;

    public TicketAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ticket, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        final int pos = position;
        Ticket ticket = getItem(pos);

        // Glide rounds the logo corners by 8dp converted to pixels for this screen, and shows the
        // default shop icon as a placeholder.
        Glide.with(context)
                .load(ticket.getShopLogo())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dp2px(context, 8.0F))))
                .apply(RequestOptions.placeholderOf(R.mipmap.icon_shop_def))
                .into(h.itemPic);
        h.itemTitle.setText(ticket.getShopName());
        // The verification code and goods count are inserted into format-string resources, so
        // their wording comes from the resource files.
        h.itemText.setText(context.getString(R.string.mineTicketNumText, ticket.getVerifyCode()));
        h.itemNum.setText(context.getString(R.string.goodsNumText, ticket.getGoodsCount()));
        h.itemName.setText(ticket.getGoodsName());
        // setText above resets the name on every bind, so the appended spec never stacks on a
        // recycled row. For example, name "Tea" with spec "Large" gives "Tea(Large)".
        if (!TextUtils.isEmpty(ticket.getGoodsSpecName())) {
            h.itemName.append("(" + ticket.getGoodsSpecName() + ")");
        }
        h.itemDesc.setText(ticket.getGoodsDescription());

        // 1: not yet used, 2: used, anything else hides the status
        int verifyStatus = ticket.getVerifyStatus();
        // Visibility is reset first because a recycled row may have been hidden by an earlier
        // bind. INVISIBLE, not GONE, keeps the label's space in the layout.
        h.itemStatus.setVisibility(View.VISIBLE);
        if (verifyStatus == 1) {
            h.itemStatus.setText(R.string.mineTicketStateUseNo);
            // The enabled flag separates the unused state (enabled) from the used state (disabled)
            // on the same view.
            h.itemStatus.setEnabled(true);
        } else if (verifyStatus == 2) {
            h.itemStatus.setText(R.string.mineTicketStateUsed);
            h.itemStatus.setEnabled(false);
        } else {
            h.itemStatus.setVisibility(View.INVISIBLE);
        }

        OnItemClickListener onItemClickListener = getOnItemClickListener();
        if (onItemClickListener != null) {
            h.itemView.setOnClickListener(view -> onItemClickListener.onItemClick(view, pos, ticket));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_title)
        AppCompatTextView itemTitle;
        @BindView(R.id.item_pic)
        AppCompatImageView itemPic;
        @BindView(R.id.item_name)
        AppCompatTextView itemName;
        @BindView(R.id.item_desc)
        AppCompatTextView itemDesc;
        @BindView(R.id.item_num)
        AppCompatTextView itemNum;
        @BindView(R.id.item_status)
        AppCompatTextView itemStatus;
        @BindView(R.id.item_text)
        AppCompatTextView itemText;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
