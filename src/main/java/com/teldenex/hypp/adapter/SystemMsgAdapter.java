/*
 * Shows push messages as list rows and marks each one read in the local database as soon as it is
 * bound. Each row shows the triggering user's nickname, a description and a formatted time. Clicks
 * go to the listener held by the base adapter, along with the bound position and message.
 * getLastItem lets callers read the final entry without first checking for an empty list.
 */
package com.teldenex.hypp.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldenex.hypp.R;
import com.teldenex.hypp.bean.PushMsg;
import com.teldenex.hypp.db.DbManager;
import com.teldenex.hypp.util.StringUtil;

/**
 * 系统消息
 */

public class SystemMsgAdapter extends BaseRecyclerViewAdapter<PushMsg> {
    /**
     * Used to inflate rows, format times and reach the database.
     */
    private Context context;

    public SystemMsgAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_system_msg, parent, false));
    }

    /**
     * Returns null on an empty list, so callers must check. Otherwise it returns the item at
     * getItemCount() - 1: with 5 items, index 4.
     */
    @Nullable
    public PushMsg getLastItem() {
        if (isEmpty())
            return null;
        else
            return getItem(getItemCount() - 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        // The bind position is captured once, and both the item lookup and the click callback
        // use this same value.
        final int pos = position;
        PushMsg pushMsg = getItem(pos);

        h.itemTitle.setText(pushMsg.getTriggerUserNickName());
        String content = pushMsg.getEventDescription();
        // The notify description is the fallback when the event description is null or empty.
        if (TextUtils.isEmpty(content)){
            content = pushMsg.getNotifyDescription();
        }
        h.itemText.setText(content);
        h.itemTime.setText(StringUtil.getIMtime(pushMsg.getMsgTime(), context));

        // Binding alone marks a message read, so a row that merely scrolls into view counts as
        // read. insertOrReplaceInTx writes the flag back, overwriting any stored row with the same
        // key.
        pushMsg.setRead(true);
        DbManager.getInstance(context).getSession().getPushMsgDao().insertOrReplaceInTx(pushMsg);

        OnItemClickListener onItemClickListener = getOnItemClickListener();
        if (onItemClickListener != null) {
            h.itemView.setOnClickListener(view -> onItemClickListener.onItemClick(view, pos, pushMsg));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_title)
        AppCompatTextView itemTitle;
        @BindView(R.id.item_time)
        AppCompatTextView itemTime;
        @BindView(R.id.item_text)
        AppCompatTextView itemText;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
