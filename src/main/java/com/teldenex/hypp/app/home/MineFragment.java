/*
 * Shows the stored user's profile header and entries that open account screens. The header is
 * filled from GlobalParams when the view is created and again on each UserEvent. A dot marking
 * unread push messages is recomputed from the database on each resume and each PushMsgEvent.
 * EventBus registration lasts as long as the view, matching the ButterKnife binding.
 */
package com.teldenex.hypp.app.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.teldenex.hypp.GlobalParams;
import com.teldenex.hypp.R;
import com.teldenex.hypp.app.membership.MembershipActivity;
import com.teldenex.hypp.app.user.AttentionActivity;
import com.teldenex.hypp.app.user.CollectActivity;
import com.teldenex.hypp.app.user.CommentActivity;
import com.teldenex.hypp.app.user.CouponActivity;
import com.teldenex.hypp.app.user.FeedbackActivity;
import com.teldenex.hypp.app.user.FootprintActivity;
import com.teldenex.hypp.app.user.MinePieceActivity;
import com.teldenex.hypp.app.user.SettingActivity;
import com.teldenex.hypp.app.user.SystemMsgActivity;
import com.teldenex.hypp.app.user.TicketActivity;
import com.teldenex.hypp.app.user.UserActivity;
import com.teldenex.hypp.app.wallet.WalletActivity;
import com.teldenex.hypp.bean.User;
import com.teldenex.hypp.db.DbManager;
import com.teldenex.hypp.db.PushMsgDao;
import com.teldenex.hypp.event.PushMsgEvent;
import com.teldenex.hypp.event.UserEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends Fragment {
    public static final String TAG = MineFragment.class.getSimpleName();
    Unbinder unbinder;
    @BindView(R.id.mine_icon)
    AppCompatImageView mineIcon;
    @BindView(R.id.mine_name)
    AppCompatTextView mineName;
    @BindView(R.id.mine_phone)
    AppCompatTextView minePhone;
    /**
     * Unread-messages indicator; its visibility is the only state msgDotInfo changes.
     */
    @BindView(R.id.mine_msg_dot)
    View mineMsgDot;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView; EventBus rejects registering the same
        // subscriber twice, so the pairing must be kept.
        EventBus.getDefault().register(this);
        showUserInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Done together with unbind, so no main-thread event handler runs against the cleared view
        // fields afterwards.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recounted on every resume, so the dot picks up changes to stored messages made while
        // this fragment was not resumed.
        msgDotInfo();
    }

    @OnClick({R.id.user_group, R.id.mine_piece, R.id.mine_wallet, R.id.mine_membership, R.id.mine_coupon,
            R.id.mine_ticket, R.id.mine_collect, R.id.mine_footprint, R.id.mine_attention, R.id.mine_comment,
            R.id.mine_contact, R.id.mine_advice, R.id.mine_msg, R.id.mine_setting})
    public void onViewClicked(View view) {
        // Each id maps to one destination; the intent is started only if it resolves, so a missing
        // target is skipped silently.
        Context context = getContext();
        if (context == null) return;
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.user_group:
                //用户信息
                intent.setClass(context, UserActivity.class);
                break;
            case R.id.mine_piece:
                //我的碎片
                intent.setClass(context, MinePieceActivity.class);
                break;
            case R.id.mine_wallet:
                //我的钱包
                intent.setClass(context, WalletActivity.class);
                break;
            case R.id.mine_membership:
                //我的会员
                intent.setClass(context, MembershipActivity.class);
                break;
            case R.id.mine_coupon:
                //我的优惠券
                intent.setClass(context, CouponActivity.class);
                break;
            case R.id.mine_ticket:
                //我的宾票
                intent.setClass(context, TicketActivity.class);
                break;
            case R.id.mine_collect:
                //我的收藏
                intent.setClass(context, CollectActivity.class);
                break;
            case R.id.mine_footprint:
                //我的足迹
                intent.setClass(context, FootprintActivity.class);
                break;
            case R.id.mine_attention:
                //我的关注
                intent.setClass(context, AttentionActivity.class);
                break;
            case R.id.mine_comment:
                //我的评论
                intent.setClass(context, CommentActivity.class);
                break;
            case R.id.mine_contact:
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call, so no call permission is needed.
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:10000000000"));
                break;
            case R.id.mine_advice:
                intent.setClass(context, FeedbackActivity.class);
                break;
            case R.id.mine_msg:
                intent.setClass(context, SystemMsgActivity.class);
                break;
            case R.id.mine_setting:
                intent.setClass(context, SettingActivity.class);
                break;
        }
        if (intent.resolveActivityInfo(context.getPackageManager(), 0) != null) {
            startActivity(intent);
        }
    }

    /**
     * Delivered on the main thread because it writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserEvent event) {
        showUserInfo();
    }

    /**
     * Does nothing when no user is stored, leaving the header as laid out. The avatar loads only
     * while a context exists; Glide shows the default icon until the image arrives and crops it to
     * a circle.
     */
    private void showUserInfo() {
        User user = GlobalParams.getInstance().getUser();
        if (user == null) return;
        mineName.setText(user.getNickname());
        minePhone.setText(user.getUsername());
        if (getContext() != null)
            Glide.with(getContext()).load(user.getAvatar()).apply(RequestOptions.circleCropTransform()).apply(RequestOptions.placeholderOf(R.mipmap.icon_user_def)).into(mineIcon);
    }

    private void msgDotInfo() {
        // Counts PushMsg rows whose Read flag is false; any count above zero, such as 1, shows the
        // dot, and 0 hides it with GONE so it takes no space.
        long result = DbManager.getInstance(getContext()).getSession().getPushMsgDao().queryBuilder().where(PushMsgDao.Properties.Read.eq(false)).count();
        if (result > 0) {
            mineMsgDot.setVisibility(View.VISIBLE);
        } else {
            mineMsgDot.setVisibility(View.GONE);
        }
    }

    /**
     * Runs the same recount as onResume, on the main thread since the dot is a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPush(PushMsgEvent pushMsgEvent) {
        msgDotInfo();
    }
}
