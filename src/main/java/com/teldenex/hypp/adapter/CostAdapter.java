/*
 * Lists WalletTrace entries as rows showing a title, a creation time and the trade amount text.
 * Items and the click listener come from BaseRecyclerViewAdapter. Each bind fills the three
 * ButterKnife-bound views and attaches a click handler, and onViewRecycled removes that handler
 * when the row leaves use.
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
import com.teldenex.hypp.bean.WalletTrace;

import org.joda.time.DateTime;

public class CostAdapter extends BaseRecyclerViewAdapter<WalletTrace> {

    private Context context;

    public CostAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cost, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder itemHolder = (ViewHolder) holder;

        final int adapterPosition = position;
        final WalletTrace walletTrace = getItem(adapterPosition);

        itemHolder.itemTitle.setText(walletTrace.getTitle());
        // The creation time uses dashes, unlike the dotted pattern in the comment and coupon rows,
        // and is shown in the default time zone.
        itemHolder.itemTime.setText(new DateTime(walletTrace.getCreateTime()).toString("yyyy-MM-dd HH:mm"));
        // The amount text is shown exactly as the trace supplies it, with no formatting here.
        itemHolder.itemMoney.setText(walletTrace.getTradeAmountFaceValue());

        OnItemClickListener onItemClickListener = getOnItemClickListener();
        if (onItemClickListener != null) {
            // The anonymous listener captures the position and trace from this bind and reports
            // that item until it is replaced or removed.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, adapterPosition, walletTrace);
                }
            });
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Clearing the listener means a recycled row that is rebound while no listener is set will
        // not report the item it showed before.
        holder.itemView.setOnClickListener(null);
    }

    /**
     * Holder whose fields ButterKnife assigns through CostAdapter$ViewHolder_ViewBinding, so they
     * stay package-private.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_title)
        AppCompatTextView itemTitle;
        @BindView(R.id.item_time)
        AppCompatTextView itemTime;
        @BindView(R.id.item_money)
        AppCompatTextView itemMoney;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
