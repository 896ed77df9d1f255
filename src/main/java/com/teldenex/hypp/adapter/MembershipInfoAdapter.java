/*
 * Lists MembershipTrade records, each row showing the trade title, amount and creation time, using
 * the item_cost layout and the CostAdapter holder type. onBindViewHolder reads the item for the
 * position, formats the time and attaches the base adapter's item click listener when one is set.
 * onViewRecycled removes that listener before a row is reused.
 */
package com.teldenex.hypp.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldenex.hypp.R;
import com.teldenex.hypp.bean.MembershipTrade;

import org.joda.time.DateTime;

public class MembershipInfoAdapter extends BaseRecyclerViewAdapter<MembershipTrade> {

    private Context context;

    public MembershipInfoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CostAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cost, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CostAdapter.ViewHolder viewHolder = (CostAdapter.ViewHolder) holder;
        final int pos = position;
        final MembershipTrade membershipTrade = getItem(pos);
        viewHolder.itemTitle.setText(membershipTrade.getTitle());
        viewHolder.itemMoney.setText(membershipTrade.getTradeAmountFaceValue());
        // createTime goes into a Joda DateTime and is printed in the default time zone as a
        // four-digit year, two-digit month and day, and 24-hour hours and minutes.
        viewHolder.itemTime.setText(new DateTime(membershipTrade.getCreateTime()).toString("yyyy-MM-dd HH:mm"));
        OnItemClickListener listener = getOnItemClickListener();
        if (listener != null) {
            holder.itemView.setOnClickListener(v -> listener.onItemClick(v, pos, membershipTrade));
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Clearing the listener stops a reused row from reporting the old position and trade if no
        // listener is set at the next bind.
        holder.itemView.setOnClickListener(null);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_title)
        AppCompatTextView itemTitle;
        @BindView(R.id.item_time)
        AppCompatTextView itemTime;
        @BindView(R.id.item_money)
        AppCompatTextView itemMoney;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
