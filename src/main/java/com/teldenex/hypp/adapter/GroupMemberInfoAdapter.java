/*
 * Shows a group's member avatars, with the first cell always an add-member tile and each later
 * cell one username from the adapter's data. An avatar comes from the local user table when stored
 * there; otherwise a placeholder is shown and getUserInfo fetches the user from the server, saves
 * it and redraws the cell if it still waits for that user. Clicks go to the base adapter's item
 * listener with the position and the username, or null for the add tile.
 */
package com.teldenex.hypp.adapter;

import android.content.Context;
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
import com.teldenex.hypp.bean.IMGroup;
import com.teldenex.hypp.bean.IMUser;
import com.teldenex.hypp.db.DbManager;
import com.teldenex.hypp.db.IMUserDao;
import com.teldenex.hypp.http.ImInterface;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.util.DensityUtil;
import com.teldenex.hypp.util.EmptyUtil;
import com.teldenex.hypp.view.RectImageView;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;
import static com.bumptech.glide.request.RequestOptions.placeholderOf;

public class GroupMemberInfoAdapter extends BaseRecyclerViewAdapter<String> {

    private Context context;

    private IMGroup group;

    public GroupMemberInfoAdapter(Context context, IMGroup group) {
        this.context = context;
        this.group = group;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the add tile, so an empty member list still shows one cell and data
        // item i sits at position i + 1.
        return super.getItemCount() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_member, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ViewHolder vh = (ViewHolder) holder;
        final int pos = position;
        // Clearing the tag on every bind stops a pending fetch from an earlier binding of this
        // recycled holder from drawing its avatar here; getUserInfo sets it again when a new fetch
        // starts.
        vh.itemPic.setTag(R.id.swipe_target, null);

        if (pos == 0) {
            Glide.with(context).load("").apply(RequestOptions.placeholderOf(R.mipmap.icon_member_add))
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dp2px(context, 6)))).into(vh.itemPic);
            OnItemClickListener onItemClickListener = getOnItemClickListener();
            if (onItemClickListener != null) {
                vh.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, pos, null));
            }
        } else {
            // Subtracting one skips the add tile: position 3 shows the member at data index 2.
            final String username = getItem(pos - 1);
            // A stored row without an avatar is treated like a missing one and triggers a fetch
            // below.
            IMUser imUser = DbManager.getInstance(context).getSession().getIMUserDao().queryBuilder().where(IMUserDao.Properties.ImUserName.eq(username)).unique();
            if(imUser != null && !TextUtils.isEmpty(imUser.getUserAvatar())){
                Glide.with(context).load(imUser.getUserAvatar())
                        .apply(RequestOptions.placeholderOf(R.mipmap.icon_im_def))
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dp2px(context, 6)))).into(vh.itemPic);
            } else {
                Glide.with(context).load("")
                        .apply(placeholderOf(R.mipmap.icon_im_def))
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dp2px(context, 6)))).into(vh.itemPic);
                getUserInfo(username, vh, context);
            }

            OnItemClickListener onItemClickListener = getOnItemClickListener();
            if (onItemClickListener != null) {
                // pos and username are captured at bind time, so the listener reports the values
                // this cell was bound with.
                vh.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, pos, username));
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_pic)
        RectImageView itemPic;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 获取用户基本信息并缓存到本地数据库
     */
    private void getUserInfo(String userName, final ViewHolder vh, final Context context){

        if(TextUtils.isEmpty(userName)) return;
        // The tag records which user this holder waits for; the response checks it before touching
        // the view.
        vh.itemPic.setTag(R.id.swipe_target, userName);
        ImInterface.imUserInfo(new String[]{userName}, new OKHttpManager.MyCallback<MyResponse<List<IMUser>>>() {
            @Override
            public void onResponse(MyResponse<List<IMUser>> response, Call call, Response rawResponse) {

                if(response.respOK()){
                    List<IMUser> imUserList = response.getResult();
                    if(EmptyUtil.isEmpty(imUserList)) return;
                    final IMUser imUser = imUserList.get(0);
                    // The user is saved even if the holder has moved on, so the next bind of this
                    // member finds it locally.
                    DbManager.getInstance(context).getSession().getIMUserDao().insertOrReplace(imUser);
                    if (TextUtils.equals((CharSequence) vh.itemPic.getTag(R.id.swipe_target), userName)) {

                        Glide.with(context).load(imUser.getUserAvatar())
                                .apply(bitmapTransform(new RoundedCorners(DensityUtil.dp2px(context, 6))))
                                .apply(placeholderOf(R.mipmap.icon_im_def))
                                .into(vh.itemPic);
                    }
                }
            }

            // Failures are ignored: the placeholder stays, and a later bind fetches again since
            // the user is still not stored.
            @Override
            public void onFailure(Call call, Exception e) {

            }
        });
    }

}
