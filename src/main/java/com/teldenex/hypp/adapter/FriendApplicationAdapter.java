/*
 * Shows friend requests in a RecyclerView, one row per IMInviter from the base adapter's item
 * list. Each bind fills the name, the reason text and a rounded avatar loaded by Glide, logs the
 * inviter, and then picks one of two status views. Accepted requests show the status label.
 * Pending ones show the examine button, whose click opens AddAgreedActivity with the inviter
 * passed as an extra under IMInviter.TAG.
 */
package com.teldenex.hypp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.teldenex.hypp.R;
import com.teldenex.hypp.app.im.AddAgreedActivity;
import com.teldenex.hypp.bean.IMInviter;
import com.teldenex.hypp.util.DensityUtil;
import com.teldenex.hypp.util.LogUtil;

public class FriendApplicationAdapter extends BaseRecyclerViewAdapter<IMInviter> {

    /**
     * Shared by row inflation, the Glide loads and the activity launch in the click handler.
     */
    private Context context;

    public FriendApplicationAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        int layoutId = R.layout.item_friend_application;
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false, so the parent only supplies layout params and RecyclerView
        // attaches the row itself.
        View root = inflater.inflate(layoutId, viewGroup, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Reads the item at the bind argument i.
        final IMInviter inviter = getItem(i);
        holder.itemName.setText(inviter.getUserNickName());
        holder.itemText.setText(inviter.getReason());

        // Corners are rounded with a 6 dp radius converted to pixels, and the default IM icon
        // shows while the avatar loads.
        RequestOptions options = RequestOptions.bitmapTransform(
                new RoundedCorners(DensityUtil.dp2px(context, 6)))
                .placeholder(R.mipmap.icon_im_def);

        Glide.with(context)
                .load(inviter.getUserAvatar())
                .apply(options)
                .into(holder.itemPic);

        LogUtil.d(inviter.toString());

        // Both branches set both views, so a recycled holder never keeps the visibility pair from
        // its previous item and only one of the two views is shown.
        if (inviter.isAccepted()) {
            holder.itemStatus.setVisibility(View.VISIBLE);
            holder.itemExamine.setVisibility(View.GONE);
        } else {
            holder.itemStatus.setVisibility(View.GONE);
            holder.itemExamine.setVisibility(View.VISIBLE);

            // The listener captures this bind's final inviter, so a click opens the request that
            // was shown when the row was bound.
            holder.itemExamine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, AddAgreedActivity.class);
                    intent.putExtra(IMInviter.TAG, inviter);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * ButterKnife.bind fills the annotated fields from itemView by id through the matching
     * _ViewBinding class.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_pic)
        AppCompatImageView itemPic;
        @BindView(R.id.item_name)
        AppCompatTextView itemName;
        @BindView(R.id.item_text)
        AppCompatTextView itemText;
        @BindView(R.id.item_status)
        AppCompatTextView itemStatus;
        @BindView(R.id.item_examine)
        AppCompatTextView itemExamine;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
