/*
 * Shows up to five member avatars for a list of IM user names. Each bind looks the name up in the
 * local IMUserDao table. If no avatar is stored, the row shows the placeholder and asks the server
 * through ImInterface. The returned user is stored, and its avatar is loaded only if the row still
 * belongs to that name. Later binds of the same name then find the avatar in the database.
 */
package com.teldenex.hypp.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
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
import com.teldenex.hypp.bean.IMUser;
import com.teldenex.hypp.db.DbManager;
import com.teldenex.hypp.db.IMUserDao;
import com.teldenex.hypp.http.ImInterface;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.util.DensityUtil;
import com.teldenex.hypp.util.EmptyUtil;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SimpleMemberAdapter extends BaseRecyclerViewAdapter<String> {
    private Context context;

    public SimpleMemberAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // Caps the list at five rows. With eight names only the first five are shown, and getItem
        // is never asked for an index above 4.
        if (count > 5) {
            count = 5;
        }
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_simple_member, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder vh = (ViewHolder) viewHolder;
        String item = getItem(position);
        // unique() returns null when no stored user has this name, which sends the bind down the
        // fetch branch.
        IMUser user = DbManager.getInstance(context).getSession().getIMUserDao().queryBuilder()
                .where(IMUserDao.Properties.ImUserName.eq(item))
                .unique();
        // Clears the request tag first, so a reply still pending for this view's previous name is
        // ignored once the view is rebound.
        vh.itemPic.setTag(R.id.swipe_target, null);
        // A missing user and an empty avatar both trigger a fetch.
        if (user == null || TextUtils.isEmpty(user.getUserAvatar())) {
            //如果未获取到信息，则请求参与人的信息
            Glide.with(context)
                    .load("")
                    .apply(RequestOptions.placeholderOf(R.mipmap.icon_im_def))
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dp2px(context, 6))))
                    .into(vh.itemPic);
            getUserInfo(item, vh, context);
        } else {
            Glide.with(context)
                    .load(user.getUserAvatar())
                    .apply(RequestOptions.placeholderOf(R.mipmap.icon_im_def))
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dp2px(context, 6))))
                    .into(vh.itemPic);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_pic)
        AppCompatImageView itemPic;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Asks the server for one user's profile. An empty name returns early with the tag still null,
     * so no reply can target this view.
     */
    private void getUserInfo(String username, ViewHolder vh, Context context) {
        if (TextUtils.isEmpty(username)) {
            return;
        }
        // tag the view so a late response does not overwrite a recycled holder
        vh.itemPic.setTag(R.id.swipe_target, username);
        ImInterface.imUserInfo(new String[]{username}, new OKHttpManager.MyCallback<MyResponse<List<IMUser>>>() {
            @Override
            public void onResponse(MyResponse<List<IMUser>> response, Call call, Response rawResponse) {
                // Only the first user of the reply is used. Nothing happens when the reply is not
                // OK or its list is empty.
                if (response.respOK()) {
                    List<IMUser> list = response.getResult();
                    if (!EmptyUtil.isEmpty(list)) {
                        IMUser imUser = list.get(0);
                        // The user is stored even if the row has since been rebound, so the next
                        // bind finds it locally. insertOrReplace overwrites any earlier row with
                        // the same key.
                        DbManager.getInstance(context).getSession().getIMUserDao().insertOrReplace(imUser);
                        // The avatar is loaded only while the view's tag still holds this name. A
                        // rebind to another name, or to a name already found locally, has changed
                        // or cleared the tag.
                        if (TextUtils.equals((String) vh.itemPic.getTag(R.id.swipe_target),username)) {
                            Glide.with(context)
                                    .load(imUser.getUserAvatar())
                                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dp2px(context, 6))))
                                    .apply(RequestOptions.placeholderOf(R.mipmap.icon_im_def))
                                    .into(vh.itemPic);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
            }
        });
    }
}
