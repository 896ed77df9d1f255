/*
 * Lists withdrawal history entries as rows showing a title, a creation time and an amount, reusing
 * the item_cost row layout. Every bind resets all three texts and the background, so recycled rows
 * keep nothing from earlier entries. Clicks go to the base adapter's listener with the bound
 * position and entry.
 */
package com.teldenex.hypp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldenex.hypp.R;
import com.teldenex.hypp.bean.WithdrawHistory;

import org.joda.time.DateTime;

/**
 * 我的-可转卡明细
 */

public class WithdrawHistoryAdapter extends BaseRecyclerViewAdapter<WithdrawHistory> {
    /**
     * Used to inflate rows and fill the money format string.
     */
    private Context context;

    public WithdrawHistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cost, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        // The background is forced to white on every bind, whatever the shared layout or an
        // earlier bind set.
        h.itemView.setBackgroundColor(Color.WHITE);
        final int pos = position;
        WithdrawHistory withdrawHistory = getItem(pos);

        h.itemTitle.setText(withdrawHistory.getTitle());
        // Joda DateTime formats the time with the pattern year-month-day hour:minute. A null time
        // clears the text, so a recycled row never shows the previous entry's time.
        if (withdrawHistory.getCreateTime() != null) {
            h.itemTime.setText(new DateTime(withdrawHistory.getCreateTime()).toString("yyyy-MM-dd HH:mm"));
        } else {
            h.itemTime.setText(null);
        }
        // The withdrawn face value is inserted into the moneyConsume format resource.
        h.itemMoney.setText(context.getString(R.string.moneyConsume, withdrawHistory.getWithdrawFaceValue()));

        OnItemClickListener onItemClickListener = getOnItemClickListener();
        if (onItemClickListener != null) {
            h.itemView.setOnClickListener(view -> onItemClickListener.onItemClick(view, pos, withdrawHistory));
        }
    }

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
