/*
 * Shows the members of a group order as rows, each with a round avatar and a nickname. The base
 * adapter holds the list and serves it through getItem. onCreateViewHolder inflates
 * item_piece_detail, and the nested holder binds its two views through ButterKnife.
 * onBindViewHolder then fills those views from the PieceMember at that position.
 */
package com.teldenex.hypp.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.teldenex.hypp.R;
import com.teldenex.hypp.bean.PieceMember;

/**
 * 文 件：PieceMemberAdapter.java
 * 描 述：拼单成员适配器
 */

public class PieceMemberAdapter extends BaseRecyclerViewAdapter<PieceMember> {

    /**
     * Inflates each row and also scopes every Glide request, so image loads are tied to this
     * context.
     */
    private Context context;

    public PieceMemberAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_piece_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Reads the bound position, which stays valid during a pending layout change.
        PieceMember item = getItem(position);
        // The placeholder shows until the avatar arrives, and the circle crop applies to the
        // loaded image. Loading into a recycled view replaces any earlier Glide request still
        // aimed at that view.
        Glide.with(context)
                .load(item.getAvatar())
                .apply(RequestOptions.placeholderOf(R.mipmap.icon_member_def))
                .apply(RequestOptions.circleCropTransform())
                .into(viewHolder.itemPic);
        viewHolder.itemName.setText(item.getNickName());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_pic)
        AppCompatImageView itemPic;
        @BindView(R.id.item_name)
        AppCompatTextView itemName;
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
