/*
 * Renders a group conversation's messages, one row per message, with the current user's messages
 * in one layout and everyone else's in another. Each bind decides whether to show a time header
 * from the gap to the message above, draws the avatar, and fills the row with text or an image
 * thumbnail. Sent rows also show their sending status and resend on tap after a failure. Senders'
 * profiles come from the local user table; missing ones are fetched by getUserInfo, stored in the
 * table and drawn only if the row still waits for that sender. setUser must be called before a
 * sent message is bound, since its avatar is read from that object.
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
import com.teldenex.hypp.PreviewPhotoActivity;
import com.teldenex.hypp.R;
import com.teldenex.hypp.app.im.PeopleActivity;
import com.teldenex.hypp.bean.IMUser;
import com.teldenex.hypp.bean.User;
import com.teldenex.hypp.db.DbManager;
import com.teldenex.hypp.db.IMUserDao;
import com.teldenex.hypp.http.ImInterface;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.util.DensityUtil;
import com.teldenex.hypp.util.EmptyUtil;
import com.teldenex.hypp.util.ImageUtil;
import com.teldenex.hypp.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;
import static com.bumptech.glide.request.RequestOptions.placeholderOf;

public class GroupChatAdapter extends BaseRecyclerViewAdapter<EMMessage> {

    /**
     * Used for inflation, image loading, database access and starting activities; showImageView
     * attaches no preview click when it is null.
     */
    private Context context;
    /**
     * Only read for rows whose direction is SEND, to load their avatar.
     */
    private User user; //发送消息的用户

    public GroupChatAdapter(Context context) {
        this.context = context;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public int getItemViewType(int position) {

        EMMessage msg = getItem(position);
        // Received messages use view type 0, the other-side layout; any other direction uses type
        // 1.
        if (msg.direct() == EMMessage.Direct.RECEIVE) {
            return 0;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both types build the same ViewHolder and only the layout differs, so an id that one
        // layout lacks can only be bound through an optional field.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_im_msg_other, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_im_msg_mine, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder vh = (ViewHolder) holder;
        // Binding uses the position argument, which is valid during the bind even while adapter
        // updates are pending; the item and the time check both follow it.
        final int pos = position;
        final EMMessage msg = getItem(pos);

        // The first row always carries a time header; later rows show one only when the gap to the
        // message above reaches ChatAdapter.MAX_TIME_DURATION, whichever of the two is newer.
        if (pos == 0) {
            vh.itemTime.setVisibility(View.VISIBLE);
            vh.itemTime.setText(StringUtil.getIMtime(msg.getMsgTime(), context));
        } else if (pos > 0) {
            // Example: with the row above at time t and this one at t + MAX_TIME_DURATION the
            // difference equals the limit and the header shows; one unit less hides it with GONE.
            long oldTime = getItem(pos - 1).getMsgTime();
            long newTime = msg.getMsgTime();
            if (Math.abs(oldTime - newTime) >= ChatAdapter.MAX_TIME_DURATION) {//大于等于5分钟，显示时间
                vh.itemTime.setVisibility(View.VISIBLE);
                vh.itemTime.setText(StringUtil.getIMtime(msg.getMsgTime(), context));
            } else {
                vh.itemTime.setVisibility(View.GONE);
            }
        }
        // Holders are recycled, so the retry listener a failed row sets below is cleared on every
        // bind; otherwise tapping an unrelated row would resend that old message.
        vh.itemView.setOnClickListener(null);
        vh.itemView.setFocusable(false);
        if (msg.direct() == EMMessage.Direct.SEND) {//自己
            Glide.with(context).load(user.getAvatar())
                    .apply(bitmapTransform(new RoundedCorners(DensityUtil.dp2px(context, 4))))
                    .apply(placeholderOf(R.mipmap.icon_im_def)).into(vh.itemPic);
            // Status only changes the visibility of the optional spinner and fail icon, hence the
            // null checks before each.
            switch (msg.status()) {
                case CREATE:
                    if (vh.itemProgressbar != null) vh.itemProgressbar.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS:
                    if (vh.itemProgressbar != null)
                        vh.itemProgressbar.setVisibility(View.INVISIBLE);
                    if (vh.itemFail != null) vh.itemFail.setVisibility(View.INVISIBLE);
                    break;
                case FAIL:
                    if (vh.itemFail != null) vh.itemFail.setVisibility(View.VISIBLE);
                    if (vh.itemProgressbar != null)
                        vh.itemProgressbar.setVisibility(View.INVISIBLE);

                    // Tapping a failed row hands the same message object back to the chat manager
                    // to send again.
                    vh.itemView.setOnClickListener(view -> EMClient.getInstance().chatManager().sendMessage(msg));
                    break;
                case INPROGRESS:
                    if (vh.itemProgressbar != null) vh.itemProgressbar.setVisibility(View.VISIBLE);
                    if (vh.itemFail != null) vh.itemFail.setVisibility(View.INVISIBLE);
                    break;
            }
            // Only text and image bodies are drawn; the other types change nothing in the row.
            switch (msg.getType()) {
                case TXT:
                    EMTextMessageBody txtBody = (EMTextMessageBody) msg.getBody();
                    // Hiding the image view matters because a recycled holder may have shown an
                    // image message before.
                    vh.itemImage.setVisibility(View.GONE);

                    vh.itemText.setText(txtBody.getMessage());
                    vh.itemText.setVisibility(View.VISIBLE);
                    break;
                case IMAGE:
                    EMImageMessageBody imageBody = (EMImageMessageBody) msg.getBody();
                    vh.itemImage.setVisibility(View.VISIBLE);
                    // Drops any preview listener from an earlier binding; showImageView sets a new
                    // one only when it finds a file to show.
                    vh.itemImage.setOnClickListener(null);
                    vh.itemText.setVisibility(View.GONE);

                    //设置图片的高度
                    setImageViewHeight(vh, imageBody);
                    //显示缩略图
                    if (imageBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.DOWNLOADING ||
                            imageBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.PENDING ||
                            imageBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.FAILED) {
                        // While the thumbnail is pending, downloading or has failed, the sender's
                        // own local image file is shown with a spinner instead.
                        vh.itemProgressbar.setVisibility(View.VISIBLE);
                        Glide.with(context).load(imageBody.getLocalUrl())
                                .apply(placeholderOf(R.mipmap.ease_default_image))
                                .into(vh.itemImage);
                    } else {
                        vh.itemProgressbar.setVisibility(View.INVISIBLE);
                        // If the thumbnail file named by the body is missing, a path that
                        // ImageUtil derives from the full-size local path is tried; showImageView
                        // checks it again.
                        String thumbPath = imageBody.thumbnailLocalPath();
                        File file = new File(thumbPath);
                        if (!file.exists()) {
                            thumbPath = ImageUtil.getThumbnailImagePath(imageBody.getLocalUrl());
                        }
                        showImageView(vh.itemImage, thumbPath, imageBody.getLocalUrl(), msg);
                    }
                    break;
                case VIDEO:
                    break;
                case LOCATION:
                    break;
                case VOICE:
                    break;
                case FILE:
                    break;
                case CMD:
                    break;
            }
        } else {//别人

            // Looks the sender's username up in the local user table; unique() gives null when
            // there is no match.
            IMUser imUser = DbManager.getInstance(context).getSession().getIMUserDao().queryBuilder().where(IMUserDao.Properties.ImUserName.eq(msg.getFrom())).unique();
            if (imUser != null && !TextUtils.isEmpty(imUser.getUserAvatar())) {
                // Clearing the pending-fetch tag here stops a late response for this holder's
                // previous sender from overwriting the avatar just loaded.
                vh.itemPic.setTag(R.id.swipe_target, null);
                Glide.with(context).load(imUser.getUserAvatar())
                        .apply(bitmapTransform(new RoundedCorners(DensityUtil.dp2px(context, 4))))
                        .apply(placeholderOf(R.mipmap.icon_im_def))
                        .into(vh.itemPic);
                if (vh.itemName != null) {
                    vh.itemName.setText(imUser.getUserNickName());
                }
            } else {
                // With no cached profile or no avatar, the default avatar and a blank name are
                // shown while the profile is fetched in the background.
                Glide.with(context).load("")
                        .apply(bitmapTransform(new RoundedCorners(DensityUtil.dp2px(context, 4))))
                        .apply(placeholderOf(R.mipmap.icon_im_def))
                        .into(vh.itemPic);
                if (vh.itemName != null) {
                    vh.itemName.setText(null);
                }
                getUserInfo(msg.getFrom(), vh, context);
            }
            // Tapping a received message's avatar opens the sender's profile screen, passing the
            // username under "key_username".
            vh.itemPic.setOnClickListener(v -> {
                Intent intent = new Intent(context, PeopleActivity.class);
                intent.putExtra("key_username", msg.getFrom());
                context.startActivity(intent);
            });
            switch (msg.getType()) {
                case TXT:
                    EMTextMessageBody txtBody = (EMTextMessageBody) msg.getBody();
                    vh.itemImage.setVisibility(View.GONE);

                    vh.itemText.setText(txtBody.getMessage());
                    vh.itemText.setVisibility(View.VISIBLE);
                    break;
                case IMAGE:
                    EMImageMessageBody imageBody = (EMImageMessageBody) msg.getBody();
                    vh.itemImage.setVisibility(View.VISIBLE);
                    vh.itemImage.setOnClickListener(null);
                    vh.itemText.setVisibility(View.GONE);

                    //设置图片的高度
                    setImageViewHeight(vh, imageBody);
                    //显示缩略图
                    if (imageBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.DOWNLOADING ||
                            imageBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.PENDING) {
                        // Received images fall back to the default picture, not a local file,
                        // while the thumbnail is pending, downloading or failed, and the spinner
                        // stays hidden.
                        if (vh.itemProgressbar != null) vh.itemProgressbar.setVisibility(View.INVISIBLE);
                        vh.itemImage.setImageResource(R.mipmap.ease_default_image);
                    } else if (imageBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.FAILED) {
                        if (vh.itemProgressbar != null) vh.itemProgressbar.setVisibility(View.INVISIBLE);
                        vh.itemImage.setImageResource(R.mipmap.ease_default_image);
                    } else {
                        if (vh.itemProgressbar != null) vh.itemProgressbar.setVisibility(View.INVISIBLE);
                        String thumbPath = imageBody.thumbnailLocalPath();
                        File file = new File(thumbPath);
                        if (!file.exists()) {
                            thumbPath = ImageUtil.getThumbnailImagePath(imageBody.getLocalUrl());
                        }
                        showImageView(vh.itemImage, thumbPath, imageBody.getLocalUrl(), msg);
                    }
                    break;
                case VIDEO:
                    break;
                case LOCATION:
                    break;
                case VOICE:
                    break;
                case FILE:
                    break;
                case CMD:
                    break;
            }
        }
    }

    /**
     * Holds one row's views; itemName, itemProgressbar and itemFail are optional and stay null
     * when the inflated layout lacks them.
     */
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
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 获取用户基本信息并缓存到本地数据库
     */
    private void getUserInfo(String userName, final ViewHolder vh, final Context context) {

        // An empty username means nothing to fetch, so the default avatar stays.
        if (TextUtils.isEmpty(userName)) return;

        // Marks the holder as waiting for this user; the callback redraws only if the tag still
        // holds this name, since the holder may be rebound to another message first.
        vh.itemPic.setTag(R.id.swipe_target, userName);
        ImInterface.imUserInfo(new String[]{userName}, new OKHttpManager.MyCallback<MyResponse<List<IMUser>>>() {
            @Override
            public void onResponse(MyResponse<List<IMUser>> response, Call call, Response rawResponse) {

                // Only the first user in the result is used; a failed or empty result leaves the
                // row unchanged.
                if (response.respOK()) {
                    List<IMUser> list = response.getResult();
                    if (EmptyUtil.isEmpty(list)) return;
                    final IMUser imUser = list.get(0);

                    // Stored whatever the holder now shows, so later binds of any message from
                    // this user take the cached branch.
                    DbManager.getInstance(context).getSession().getIMUserDao().insertOrReplace(imUser);

                    if (TextUtils.equals((CharSequence) vh.itemPic.getTag(R.id.swipe_target), userName)) {


                        Glide.with(context).load(imUser.getUserAvatar())
                                .apply(bitmapTransform(new RoundedCorners(DensityUtil.dp2px(context, 4))))
                                .apply(placeholderOf(R.mipmap.icon_im_def))
                                .into(vh.itemPic);
                        if (vh.itemName != null) {
                            vh.itemName.setText(imUser.getUserNickName());
                        }
                    }
                }
            }

            // A failed request is ignored; the default avatar remains, and the next bind of this
            // sender fetches again since nothing was stored.
            @Override
            public void onFailure(Call call, Exception e) {

            }
        });
    }

    /**
     * Keeps the image view's width and sets its height to match the image's aspect ratio; nothing
     * changes when the view has no layout params.
     */
    private void setImageViewHeight(ViewHolder vh, EMImageMessageBody body) {

        // Non-positive sizes are treated as 1, so the ratio never divides by zero.
        int w = body.getWidth() > 0 ? body.getWidth() : 1;
        int h = body.getHeight() > 0 ? body.getHeight() : 1;

        ViewGroup.LayoutParams layoutParams = vh.itemImage.getLayoutParams();
        if (layoutParams != null) {
            // Example: a width of 200 with a 400 x 300 image gives 200 / 400 * 300 = 150; float
            // math keeps the fraction until the final cast truncates.
            layoutParams.height = (int) (layoutParams.width * 1.0f / w * h);
            vh.itemImage.setLayoutParams(layoutParams);
        }
    }

    /**
     * 展示图片
     *
     * @param imageView      图片控件
     * @param thumbImagePath 缩略图路径
     * @param localFullSizePath 完整图片路径
     * @param message Message
     */
    private void showImageView(ImageView imageView,  String thumbImagePath, String localFullSizePath, EMMessage message) {
        // first check if the given thumbnail file exists
        EMImageMessageBody imgBody = (EMImageMessageBody) message.getBody();
        // pathImage ends up as the first existing file among the given thumbnail, the body's own
        // thumbnail and, for sent messages only, the full-size local file; it stays null when none
        // exists.
        String pathImage = null;
        if (new File(thumbImagePath).exists()) {
            pathImage = thumbImagePath;
            Glide.with(context)
                    .load(thumbImagePath)
                    .apply(new RequestOptions().placeholder(R.mipmap.ease_default_image))
                    .into(imageView);
        } else if(new File(imgBody.thumbnailLocalPath()).exists()) {
            pathImage = imgBody.thumbnailLocalPath();
            Glide.with(context)
                    .load(imgBody.thumbnailLocalPath())
                    .apply(new RequestOptions().placeholder(R.mipmap.ease_default_image))
                    .into(imageView);
        } else if (message.direct() == EMMessage.Direct.SEND && !TextUtils.isEmpty(localFullSizePath) && new File(localFullSizePath).exists()) {
            // show pic according to the full size local path
            pathImage = localFullSizePath;
            Glide.with(context)
                    .load(localFullSizePath)
                    .apply(new RequestOptions().placeholder(R.mipmap.ease_default_image))
                    .into(imageView);
        }
        // With no file found no listener is attached, and since the caller cleared the old one,
        // the image is not clickable.
        if (context != null && !TextUtils.isEmpty(pathImage)) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(pathImage);
            // Tapping opens the preview screen with a one-element list holding the shown path
            // under "key_images".
            imageView.setOnClickListener(v -> {
                Intent intent = new Intent(context, PreviewPhotoActivity.class);
                intent.putExtra("key_images", paths);
                context.startActivity(intent);
            });
        }
    }


}
