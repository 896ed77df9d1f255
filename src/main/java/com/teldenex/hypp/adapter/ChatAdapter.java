/*
 * Shows a one-to-one chat as a RecyclerView list of instant-messaging messages, using the current
 * user's avatar and a friend's avatar and nickname. getItemViewType splits rows into received and
 * sent, and onCreateViewHolder inflates a separate layout for each. onBindViewHolder then fills
 * the shared ViewHolder: a time header when messages are far apart, the avatar, the send status of
 * own messages, and either text or an image. Image rows are sized from the image's dimensions by
 * setImageViewHeight, and showImageView picks an existing local file. setFriend must be called
 * before received rows bind, because their avatar and name come from friend.
 */
package com.teldenex.hypp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.teldenex.hypp.GlobalParams;
import com.teldenex.hypp.PreviewPhotoActivity;
import com.teldenex.hypp.R;
import com.teldenex.hypp.app.im.PeopleActivity;
import com.teldenex.hypp.bean.IMUser;
import com.teldenex.hypp.bean.User;
import com.teldenex.hypp.util.DensityUtil;
import com.teldenex.hypp.util.ImageUtil;
import com.teldenex.hypp.util.LogUtil;
import com.teldenex.hypp.util.StringUtil;

import java.io.File;
import java.util.ArrayList;

public class ChatAdapter extends BaseRecyclerViewAdapter<EMMessage> {

    // >5分钟的消息显示时间
    public static final long MAX_TIME_DURATION = 1000 * 60 * 5;

    /**
     * Used to inflate rows, load images and start activities from the click handlers.
     */
    private Context context;
    /**
     * Read once in the constructor from GlobalParams and used for the avatar of every sent
     * message.
     */
    private User user;
    /**
     * Supplies avatar and nickname for every received message and stays null until setFriend is
     * called.
     */
    private IMUser friend;

    public ChatAdapter(Context context) {
        this.context = context;
        user = GlobalParams.getInstance().getUser();
    }

    /**
     * Rebinds all rows because received rows already on screen still show the previous friend's
     * avatar and name.
     */
    public void setFriend(IMUser friend) {
        this.friend = friend;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Any direction other than RECEIVE counts as one's own, giving 0 for received and 1 for
        // sent. RecyclerView recycles holders per view type, so a sent row never inherits the
        // avatar click listener set only in the received branch.
        EMMessage message = getItem(position);
        // 0代表其他人,1代表自己
        return message.direct() == EMMessage.Direct.RECEIVE ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts bind to the same ViewHolder, so they must share the required ids, while the
        // optional ids may be missing from either.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_im_msg_other, parent, false);
            return new ViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_im_msg_mine, parent, false);
            return new ViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ViewHolder viewHolder = (ViewHolder) holder;

        // The position passed by the framework is used, since a holder being bound can report
        // NO_POSITION (-1) while adapter updates are pending.
        final int pos = position;

        final EMMessage item = getItem(pos);

        // The first row always shows its time; every later row compares itself with the row above.
        if (pos == 0) {

            viewHolder.itemTime.setVisibility(View.VISIBLE);
            viewHolder.itemTime.setText(StringUtil.getIMtime(item.getMsgTime(), context));

        } else if (pos > 0) {

            EMMessage lastMsg = getItem(pos - 1);

            // abs makes the check independent of list order. Example: previous time 1000000 and
            // this one 1299000 give 299000 ms, below 300000, so the header is hidden; at 1300000
            // it is shown.
            long offset = Math.abs(lastMsg.getMsgTime() - item.getMsgTime());

            if (offset >= MAX_TIME_DURATION) {

                viewHolder.itemTime.setVisibility(View.VISIBLE);
                viewHolder.itemTime.setText(StringUtil.getIMtime(item.getMsgTime(), context));

            } else {

                viewHolder.itemTime.setVisibility(View.GONE);
            }
        }

        // Holders are recycled, so a resend listener left by an earlier FAIL row is removed before
        // the status decides whether to add one again.
        viewHolder.itemView.setOnClickListener(null);
        viewHolder.itemView.setFocusable(false);

        if (item.direct() == EMMessage.Direct.SEND) {

            Glide.with(context)
                    .load(user.getAvatar())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(
                            DensityUtil.dp2px(context, 4)
                    )))
                    .apply(RequestOptions.placeholderOf(R.mipmap.icon_im_def))
                    .into(viewHolder.itemPic);

            // The spinner and the failure icon are optional views, so each is touched only when
            // the layout has it.
            switch (item.status()) {
                case CREATE:
                    if (viewHolder.itemProgressbar != null)
                        viewHolder.itemProgressbar.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS: // 发送成功
                    if (viewHolder.itemProgressbar != null)
                        viewHolder.itemProgressbar.setVisibility(View.INVISIBLE);
                    if (viewHolder.itemFail != null)
                        viewHolder.itemFail.setVisibility(View.INVISIBLE);
                    break;
                case FAIL: // 发送失败
                    if (viewHolder.itemFail != null)
                        viewHolder.itemFail.setVisibility(View.VISIBLE);
                    if (viewHolder.itemProgressbar != null)
                        viewHolder.itemProgressbar.setVisibility(View.INVISIBLE);
                    // Tapping the row passes the same message object to the chat manager for
                    // another send.
                    viewHolder.itemView.setOnClickListener(v -> EMClient.getInstance().chatManager().sendMessage(item));
                    break;
                case INPROGRESS: // 发送中
                    if (viewHolder.itemProgressbar != null)
                        viewHolder.itemProgressbar.setVisibility(View.VISIBLE);
                    if (viewHolder.itemFail != null)
                        viewHolder.itemFail.setVisibility(View.INVISIBLE);
                    break;
            }

            switch (item.getType()) {
                case TXT: {

                    // Types other than TXT and IMAGE match no case, so neither the text nor the
                    // image visibility is set for them.
                    EMTextMessageBody message = (EMTextMessageBody) item.getBody();

                    // 隐藏图片
                    viewHolder.itemImage.setVisibility(View.GONE);

                    // 设置值
                    viewHolder.itemText.setText(message.getMessage());

                    // 显示文本
                    viewHolder.itemText.setVisibility(View.VISIBLE);
                }
                    break;
                case IMAGE:
                    EMImageMessageBody message = (EMImageMessageBody) item.getBody();

                    viewHolder.itemImage.setVisibility(View.VISIBLE);

                    // Cleared here because showImageView sets a preview listener only when it
                    // finds a file to show.
                    viewHolder.itemImage.setOnClickListener(null);

                    // 隐藏文本
                    viewHolder.itemText.setVisibility(View.GONE);

                    // The height is set before loading, so the view already has the image's aspect
                    // ratio when the picture arrives.
                    setImageViewHeight(viewHolder, message);

                    // For own messages, a thumbnail that is pending, downloading or failed all
                    // take the spinner path, which loads the full-size local file instead.
                    boolean thumbnailDownloading = message.thumbnailDownloadStatus()
                            == EMFileMessageBody.EMDownloadStatus.DOWNLOADING
                            || message.thumbnailDownloadStatus() == EMFileMessageBody
                            .EMDownloadStatus.PENDING || message
                            .thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.FAILED;

                    if (!thumbnailDownloading) {

                        viewHolder.itemProgressbar.setVisibility(View.INVISIBLE);

                        String imgThumbFilePath = message.thumbnailLocalPath();

                        // thumbnailLocalPath may name a file that does not exist. ImageUtil then
                        // derives a thumbnail path from the full-size local path, and
                        // showImageView checks for existence again.
                        if (!new File(imgThumbFilePath).exists()) {
                            // first try to find thumbnail from local, if not found, try to find from imagecache
                            imgThumbFilePath = ImageUtil.getThumbnailImagePath(message.getLocalUrl());
                        }
                        showImageView(viewHolder.itemImage, imgThumbFilePath, message.getLocalUrl(), item);
                    } else {
                        viewHolder.itemProgressbar.setVisibility(View.VISIBLE);

                        Glide.with(context)
                                .load(message.getLocalUrl())
                                .apply(RequestOptions.placeholderOf(R.mipmap.ease_default_image))
                                .into(viewHolder.itemImage);
                    }
                    break;
            }

        } else {

            // friend must be set by now. Its avatar gets the same 4 dp rounded corners and
            // placeholder as the user's.
            Glide.with(context)
                    .load(friend.getUserAvatar())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(
                            DensityUtil.dp2px(context, 4)
                    )))
                    .apply(RequestOptions.placeholderOf(R.mipmap.icon_im_def))
                    .into(viewHolder.itemPic);

            // Opens the sender's profile, passing the message's from id under key_username.
            viewHolder.itemPic.setOnClickListener(v -> {
                Intent i = new Intent(context, PeopleActivity.class);
                i.putExtra("key_username", item.getFrom());
                context.startActivity(i);
            });

            // The nickname view is optional and is filled only when the layout contains it.
            if (viewHolder.itemName != null) {
                viewHolder.itemName.setText(friend.getUserNickName());
            }

            switch (item.getType()) {
                case TXT: {

                    EMTextMessageBody message = (EMTextMessageBody) item.getBody();

                    // 隐藏图片
                    viewHolder.itemImage.setVisibility(View.GONE);

                    // 设置值
                    viewHolder.itemText.setText(message.getMessage());

                    // 显示文本
                    viewHolder.itemText.setVisibility(View.VISIBLE);
                }
                break;
                case IMAGE:
                    EMImageMessageBody message = (EMImageMessageBody) item.getBody();

                    LogUtil.d(message.toString());

                    viewHolder.itemImage.setVisibility(View.VISIBLE);

                    viewHolder.itemImage.setOnClickListener(null);

                    // 隐藏文本
                    viewHolder.itemText.setVisibility(View.GONE);

                    setImageViewHeight(viewHolder, message);

                    // Unlike sent rows, FAILED is not counted as downloading here; it is handled
                    // separately below.
                    boolean thumbnailDownloading = message.thumbnailDownloadStatus()
                            == EMFileMessageBody.EMDownloadStatus.DOWNLOADING
                            || message.thumbnailDownloadStatus() == EMFileMessageBody
                            .EMDownloadStatus.PENDING;

                    if (!thumbnailDownloading) {

                        boolean failed = message.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.FAILED;

                        // A failed thumbnail download hides the spinner and shows the default
                        // picture.
                        if (failed) {

                            if (viewHolder.itemProgressbar != null) {
                                viewHolder.itemProgressbar.setVisibility(View.INVISIBLE);
                            }
                            viewHolder.itemImage.setImageResource(R.mipmap.ease_default_image);

                        } else {

                            if (viewHolder.itemProgressbar != null) {
                                viewHolder.itemProgressbar.setVisibility(View.INVISIBLE);
                            }

                            String imgThumbFilePath = message.thumbnailLocalPath();

                            if (!new File(imgThumbFilePath).exists()) {
                                // first try to find thumbnail from local, if not found, try to find from imagecache
                                imgThumbFilePath = ImageUtil.getThumbnailImagePath(message.getLocalUrl());
                            }
                            showImageView(viewHolder.itemImage, imgThumbFilePath, message.getLocalUrl(), item);
                        }
                    } else {

                        // While the thumbnail is pending or downloading, the row shows only the
                        // default picture with the spinner hidden.
                        if (viewHolder.itemProgressbar != null) {
                            viewHolder.itemProgressbar.setVisibility(View.INVISIBLE);
                        }

                        viewHolder.itemImage.setImageResource(R.mipmap.ease_default_image);
                    }
                    break;
            }
        }
    }

    /**
     * Keeps the view's width from its layout params and scales the height to the image's aspect
     * ratio. A missing or zero dimension becomes 1 so the division cannot be by zero. Example: a
     * width of 300 px and a 600 x 400 image give 1.0 * 300 / 600 * 400 = 200 px. The 1.0f factor
     * forces float division, since integer 300 / 600 would be 0.
     */
    private void setImageViewHeight(ViewHolder viewHolder, EMImageMessageBody imgBody) {
        int width = imgBody.getWidth() > 0 ? imgBody.getWidth() : 1;
        int height = imgBody.getHeight() > 0 ? imgBody.getHeight() : 1;
        ViewGroup.LayoutParams layoutParams = viewHolder.itemImage.getLayoutParams();

        // Nothing is resized while the view has no layout params.
        if (layoutParams != null) {
            layoutParams.height = (int) (1.0f * layoutParams.width / width * height);
            viewHolder.itemImage.setLayoutParams(layoutParams);
        }
    }

    /**
     * Loads the first existing file among the given thumbnail path, the body's own thumbnail path
     * and, for sent messages only, the full-size local file, and records its path in pathImage.
     * When none exists, the image view is left as it was and gets no click listener. A tap opens
     * PreviewPhotoActivity with a one-item list under key_images holding the displayed path, which
     * may be the thumbnail.
     */
    private void showImageView(final ImageView iv, String thumbPath, String localFullSizePath, final EMMessage message) {

        EMImageMessageBody imgBody = (EMImageMessageBody) message.getBody();
        String pathImage = "";
        if (new File(thumbPath).exists()) {
            // if thumbnail exists in local sdcard, show thumbnail directly
            pathImage = thumbPath;
            Glide.with(context)
                    .load(thumbPath)
                    .apply(RequestOptions.placeholderOf(R.mipmap.ease_default_image))
                    .into(iv);
        } else if (new File(imgBody.thumbnailLocalPath()).exists()) {
            pathImage = imgBody.thumbnailLocalPath();
            Glide.with(context)
                    .load(imgBody.thumbnailLocalPath())
                    .apply(RequestOptions.placeholderOf(R.mipmap.ease_default_image))
                    .into(iv);
        } else if (message.direct() == EMMessage.Direct.SEND && !TextUtils.isEmpty(localFullSizePath)
                && new File(localFullSizePath).exists()) {
            pathImage = localFullSizePath;
            Glide.with(context)
                    .load(localFullSizePath)
                    .apply(RequestOptions.placeholderOf(R.mipmap.ease_default_image))
                    .into(iv);
        }

        // 查看大图
        if (context != null && !TextUtils.isEmpty(pathImage)) {
            // ArrayList is Serializable, so putExtra accepts the list directly.
            ArrayList<String> imgs = new ArrayList<>();
            imgs.add(pathImage);

            iv.setOnClickListener(v -> {
                Intent i = new Intent(context, PreviewPhotoActivity.class);
                i.putExtra("key_images", imgs);
                context.startActivity(i);
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_time)
        AppCompatTextView itemTime;
        @BindView(R.id.item_pic)
        AppCompatImageView itemPic;
        @Nullable
        @BindView(R.id.item_name)
        AppCompatTextView itemName;
        @BindView(R.id.item_text_group)
        ViewGroup itemTextGroup;
        @BindView(R.id.item_text)
        AppCompatTextView itemText;
        @BindView(R.id.item_image)
        AppCompatImageView itemImage;
        @Nullable
        @BindView(R.id.item_progressbar)
        ProgressBar itemProgressbar;
        @Nullable
        @BindView(R.id.item_fail)
        AppCompatImageView itemFail;

        ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind finds ChatAdapter$ViewHolder_ViewBinding through the holder's class
            // and runs its constructor, which fills the fields from itemView.
            ButterKnife.bind(this, itemView);
        }
    }
}
