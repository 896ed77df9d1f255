package com.teldenex.hypp.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.teldenex.hypp.R;
import com.teldenex.hypp.bean.IMGroup;
import com.teldenex.hypp.bean.IMUser;
import com.teldenex.hypp.db.DbManager;
import com.teldenex.hypp.db.IMGroupDao;
import com.teldenex.hypp.db.IMUserDao;
import com.teldenex.hypp.helper.AtMeMessageHelper;
import com.teldenex.hypp.util.DensityUtil;
import com.teldenex.hypp.util.StringUtil;

/**
 * Binds the conversation list: one row per EMConversation with unread badge, last-message preview,
 * time, avatar and name.
 */
public class ImMsgAdapter extends BaseRecyclerViewAdapter<EMConversation> {

    private Context context;

    public ImMsgAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_im_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        final int pos = position;
        final EMConversation data = getItem(pos);
        int unreadMsgCount = data.getUnreadMsgCount();
        // Badge rule: 0 or fewer hides the badge but keeps its space (INVISIBLE), 1..99 shows the
        // number, 100 or more shows a fixed two-dot marker so the text never grows past two
        // characters.
        if (unreadMsgCount < 1) {
            h.itemNum.setVisibility(View.INVISIBLE);
        } else if (unreadMsgCount <= 99) {
            h.itemNum.setText(String.valueOf(unreadMsgCount));
            h.itemNum.setVisibility(View.VISIBLE);
        } else {
            h.itemNum.setText("··");
            h.itemNum.setVisibility(View.VISIBLE);
        }

        // 最后一条消息

        EMMessage msg = data.getLastMessage();
        // A conversation with no last message leaves time and preview untouched, so a recycled row
        // keeps the previous row's text.
        if (msg != null) {
            h.itemTime.setText(StringUtil.getIMtime(msg.getMsgTime(),context));
            // The colour is reset to grey on every bind because the @ branches below turn it red;
            // without the reset a recycled row would stay red.
            h.itemText.setTextColor(ContextCompat.getColor(context, R.color.cl_999));
            if (msg.getType() == EMMessage.Type.IMAGE) {
                h.itemText.setText(R.string.msgTypePicText);
            } else if (msg.getType() == EMMessage.Type.TXT) {
                h.itemText.setText(((EMTextMessageBody) msg.getBody()).getMessage());
            } else {
                // Other message types clear the preview so text from a recycled row does not show.
                h.itemText.setText(null);
            }

            // The @ checks run after the preview is set and overwrite it, so an @all or @me notice
            // takes priority over the message text. @all is checked first and wins when both
            // apply.
            if (msg.getChatType() == EMMessage.ChatType.GroupChat && msg.getType() == EMMessage.Type.TXT) {
                // 如果是群聊信息, 获取到messgage, 检查是否有@相关的信息
                final String toChatUsername = msg.getTo();
                if (AtMeMessageHelper.getInstance().hadAtAll(toChatUsername, context)) {
                    h.itemText.setText(R.string.msgTypeAtAllText);
                    h.itemText.setTextColor(ContextCompat.getColor(context, R.color.cl_FF6772));

                } else if (AtMeMessageHelper.getInstance().hadAtMe(toChatUsername, context)) {
                    h.itemText.setText(R.string.msgTypeAtMeText);
                    h.itemText.setTextColor(ContextCompat.getColor(context, R.color.cl_FF6772));
                }
            }
        }

        // Resets the avatar to the placeholder first so a recycled row does not keep the previous
        // avatar when no local record is found below.
        Glide.with(context).load("").apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dp2px(context, 6)))).apply(RequestOptions.placeholderOf(R.mipmap.icon_im_def)).into(h.itemPic);

        if (data.getType() == EMConversation.EMConversationType.GroupChat) {

            EMGroup group = EMClient.getInstance().groupManager().getGroup(data.conversationId());
            // The local IMGroup record is preferred over the SDK group: its avatar and name are
            // used first, and the SDK group only supplies a name when no local record exists.
            IMGroup group2 = DbManager.getInstance(context).getSession().getIMGroupDao().queryBuilder().where(IMGroupDao.Properties.GroupId.eq(data.conversationId())).unique();
            if (group2 != null) {
                Glide.with(context).load(group2.getGroupAvatar()).apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dp2px(context, 6)))).apply(RequestOptions.placeholderOf(R.mipmap.icon_im_def)).into(h.itemPic);
                h.itemName.setText(group2.getGroupName());
            } else if (group != null) {
                h.itemName.setText(group.getGroupName());
            } else {
                h.itemName.setText(null);
            }


        } else {
            // For single chats the name is only set when a local user record exists; otherwise the
            // row keeps the name bound earlier.
            IMUser imUser = DbManager.getInstance(context).getSession().getIMUserDao().queryBuilder().where(IMUserDao.Properties.ImUserName.eq(data.conversationId())).unique();
            if (imUser != null) {
                Glide.with(context).load(imUser.getUserAvatar()).apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dp2px(context, 6)))).apply(RequestOptions.placeholderOf(R.mipmap.icon_im_def)).into(h.itemPic);
                h.itemName.setText(imUser.getUserNickName());
            }
        }

        final OnItemClickListener clickListener = super.getOnItemClickListener();
        if (clickListener != null) {
            // pos and data are captured at bind time, so the callback receives the position as it
            // was when the row was last bound.
            h.itemView.setOnClickListener(view -> clickListener.onItemClick(view, pos, data));
        }
        final OnItemLongClickListener longClickListener = super.getOnItemLongClickListener();
        if (longClickListener != null) {
            h.itemView.setOnLongClickListener(view -> {
                longClickListener.onItemLongClick(view, pos, data);
                // Returning true consumes the long press so no click follows it.
                return true;
            });
        }

    }

    /**
     * Views are injected by ButterKnife from item_im_msg; every field is required.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_pic)
        AppCompatImageView itemPic;
        @BindView(R.id.item_num)
        AppCompatTextView itemNum;
        @BindView(R.id.item_name)
        AppCompatTextView itemName;
        @BindView(R.id.item_time)
        AppCompatTextView itemTime;
        @BindView(R.id.item_text)
        AppCompatTextView itemText;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
