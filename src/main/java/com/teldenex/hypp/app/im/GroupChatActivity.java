/*
 * Shows one group conversation from the Hyphenate chat SDK. Messages come from the local
 * EMConversation into a GroupChatAdapter, older pages load on pull-to-refresh, and new messages
 * arrive through the EMMessageListener, which is registered only between onResume and onPause.
 * Outgoing text and image messages all pass through sendMessage, which marks them as group chat,
 * attaches the user's avatar and nickname, and refreshes the list. A picture-options panel
 * (picGroup) is sized to the keyboard height, which is measured once and kept in GlobalParams.
 * Group details fetched over HTTP decide whether the activity bar, with its group-buy entries and
 * announcement, is shown.
 */
package com.teldenex.hypp.app.im;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.teldenex.hypp.GlobalParams;
import com.teldenex.hypp.R;
import com.teldenex.hypp.adapter.GroupChatAdapter;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.app.MainActivity;
import com.teldenex.hypp.app.shop.ShopActivity;
import com.teldenex.hypp.bean.IMGroup;
import com.teldenex.hypp.bean.User;
import com.teldenex.hypp.db.DbManager;
import com.teldenex.hypp.db.IMGroupDao;
import com.teldenex.hypp.helper.AtMeMessageHelper;
import com.teldenex.hypp.http.ImInterface;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.util.DensityUtil;
import com.teldenex.hypp.util.DeviceUtil;
import com.teldenex.hypp.util.EmptyUtil;
import com.teldenex.hypp.util.ImageUtil;
import com.teldenex.hypp.util.KeyBoardHeightUtils;
import com.teldenex.hypp.util.KeyBoardUtils;
import com.teldenex.hypp.util.LogUtil;
import com.teldenex.hypp.util.ToastHelper;
import com.teldenex.hypp.view.LineDecoration;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GroupChatActivity extends BaseActivity implements KeyBoardHeightUtils.KeyBoardHeightListener, SwipeRefreshLayout.OnRefreshListener, View.OnTouchListener, EMMessageListener {

    /**
     * Intent extra holding the group id; the same key passes the id on to GroupDetailActivity.
     */
    public static final String KEY_GROUP_ID = "key_group_id";
    /**
     * Request codes that tell album picks, camera captures and permission requests apart in the
     * result callbacks.
     */
    private static final int CODE_PICK = 194;
    private static final int CODE_CAMERA = 195;
    private static final int CODE_PERMISSION = 193;

    /**
     * View fields are assigned by GroupChatActivity_ViewBinding through ButterKnife.bind and set
     * back to null by its unbind.
     */
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    AppCompatEditText input;
    LinearLayoutCompat picGroup;
    LinearLayoutCompat spellCardGroup;
    LinearLayoutCompat spellGoodsGroup;
    AppCompatTextView noticeText;
    LinearLayoutCompat noticeGroup;
    LinearLayoutCompat activityBarGroup;

    private LinearLayoutManager layoutManager;
    /**
     * Messages per page when history is read from the local database, both at start-up in init and
     * on each refresh.
     */
    private int pagesize = 20;
    private String groupId;
    private User user;

    private EMConversation conversation;
    private GroupChatAdapter adapter;
    private KeyBoardHeightUtils keyBoardHeightUtils;
    /**
     * Camera output file, set when the capture starts and read in onActivityResult for
     * CODE_CAMERA, so it must keep its value between those two calls.
     */
    private File cacheCameraFile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);

        initHeader();
        setHeaderBackEnable();
        setHeaderMenuPic(R.mipmap.icon_menu_more_black);

        groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        user = GlobalParams.getInstance().getUser();
        // Nothing else can work without a group id and a user, so the activity finishes before the
        // adapter or conversation exist.
        if (TextUtils.isEmpty(this.groupId) || user == null) {
            finish();
            return;
        }

        adapter = new GroupChatAdapter(this);
        recyclerView.setAdapter(adapter);

        layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps the newest message at the bottom, even when the messages do
        // not fill the screen.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new LineDecoration(true, true, DensityUtil.dp2px(this, 20f), 0));

        // A keyboard height saved from an earlier measurement sizes the panel at once; otherwise a
        // listener waits for the keyboard to open, see keyBoardHeightListener.
        if (GlobalParams.getInstance().getKeyboardHeight() > 0)
            setPicGroupHeight(GlobalParams.getInstance().getKeyboardHeight());
        else
            keyBoardHeightUtils = KeyBoardHeightUtils.setKeyBoardHeigthListener(this, this);

        recyclerView.addItemDecoration(new LineDecoration(true, true, DensityUtil.dp2px(this, 20f), 0));

        // init sets a new adapter with the user attached and loads the conversation, which
        // onResume and the refresh handler both rely on.
        init();

        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setOnTouchListener(this);

        getDetail(groupId);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-reads the conversation's in-memory messages so anything sent or received while paused
        // appears; the listener is active only while the screen is in the foreground.
        adapter.setData(conversation.getAllMessages());
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    @Override
    public void onRefresh() {
        try {
            // Loads up to pagesize messages older than the first one in memory, starting from an
            // empty id when memory holds none. With 20 in memory, the 20 stored before the oldest
            // are fetched and put at the head of the list.
            List<EMMessage> messages = conversation.loadMoreMsgFromDB(conversation.getAllMessages().size() <= 0 ? "" : conversation.getAllMessages().get(0).getMsgId(), pagesize);
            if (!EmptyUtil.isEmpty(messages)) {
                // Messages are added to the head only when the list already has items.
                if (adapter.getItemCount() > 0) {
                    adapter.addAllToHeader(messages);
                }
            }
        } catch (Exception e) {
            LogUtil.e("friendChatActivity onRefresh", e);
        }
        // Marking as read and stopping the spinner happen even after a failed load, so the spinner
        // never stays on.
        conversation.markAllMessagesAsRead();
        swipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.header_menu_img) {
            //进入群详情
            Intent intent = new Intent(this, GroupDetailActivity.class);
            intent.putExtra(KEY_GROUP_ID, groupId);
            startActivity(intent);
        }
    }

    /**
     * Receives the clicks wired by the view binding for the activity bar and the add, send, album
     * and camera buttons.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activityBarGroup:
                // groupInfo is null until the detail request succeeds, so taps before then do
                // nothing, as do taps on a group without a shop id.
                if (groupInfo != null) {
                    if (!TextUtils.isEmpty(groupInfo.getShopBizId())) {
                        Intent intent = new Intent(this, ShopActivity.class);
                        intent.putExtra("key_shop_id", groupInfo.getShopBizId());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.add:
                // Toggles the panel; while it is shown, pan mode stops the keyboard from resizing
                // the layout under it, and resize mode returns when it hides. The keyboard closes
                // either way.
                if (picGroup.getVisibility() == View.VISIBLE) {
                    picGroup.setVisibility(View.GONE);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                } else {
                    picGroup.setVisibility(View.VISIBLE);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                }
                KeyBoardUtils.closeKeybord(input, this);
                break;
            case R.id.send:
                Editable editable = input.getText();
                // Empty text is never sent, and the input is cleared only after a send.
                if (!TextUtils.isEmpty(editable)) {
                    sendMessage(EMMessage.createTxtSendMessage(String.valueOf(editable), groupId));
                    input.setText(null);
                }
                break;
            case R.id.album:
                // The album needs only storage permission and lets the user pick up to 9 photos;
                // without the permission, both camera and storage are requested.
                if (PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED) {
                    ImageUtil.gotoPickPhotosNoCamera(this, 9, CODE_PICK);
                } else {
                    ActivityCompat.requestPermissions(GroupChatActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CODE_PERMISSION);
                }
                break;
            case R.id.camera:
                // The camera needs both camera and storage permission granted before capture
                // starts.
                if (PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED
                        && PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) == PermissionChecker.PERMISSION_GRANTED) {
                    cacheCameraFile = ImageUtil.capture(this, CODE_CAMERA);
                } else {
                    ActivityCompat.requestPermissions(GroupChatActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CODE_PERMISSION);
                }
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // The first back press closes an open panel; the next one returns to MainActivity,
        // clearing the activities above it.
        KeyBoardUtils.closeKeybord(input, this);

        if (picGroup.getVisibility() == View.VISIBLE) {
            picGroup.setVisibility(View.GONE);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            return;
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results send anything; each picked path becomes its own image message,
        // and false asks the SDK not to send the original-size image.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CODE_PICK:
                    if (data != null) {
                        List<String> albums = Matisse.obtainPathResult(data);
                        if (!EmptyUtil.isEmpty(albums)) {
                            for (String path : albums) {
                                sendMessage(EMMessage.createImageSendMessage(path, false, groupId));
                            }
                        }
                    }
                    break;
                case CODE_CAMERA:
                    if (cacheCameraFile != null) {
                        sendMessage(EMMessage.createImageSendMessage(cacheCameraFile.getAbsolutePath(), false, groupId));
                    }
                    break;
            }
        }
    }

    /**
     * Opens the group conversation, creating it if absent, and fills in the first page and the
     * header.
     */
    private void init() {
        //获取会话
        conversation = EMClient.getInstance().chatManager().getConversation(groupId, EMConversation.EMConversationType.GroupChat, true);
        //初始化加载更多消息
        List<EMMessage> messages = conversation.getAllMessages();
        int lastmsgcount = messages != null ? messages.size() : 0;
        // Tops memory up to one page from the database when more is stored. With 5 messages in
        // memory, 100 stored and a pagesize of 20, it loads 15 older than the first message in
        // memory; with 20 or more in memory it loads none.
        if (lastmsgcount < conversation.getAllMsgCount() && lastmsgcount < pagesize) {
            String msgId = null;
            if (messages != null && messages.size() > 0)
                msgId = messages.get(0).getMsgId();
            conversation.loadMoreMsgFromDB(msgId, pagesize - lastmsgcount);
        }

        //设置会话未读消息全部已读
        conversation.markAllMessagesAsRead();
        // Also clears the stored @-mention state for this group.
        AtMeMessageHelper.getInstance().removeAt(groupId, getApplicationContext());

        adapter = new GroupChatAdapter(this);
        adapter.setUser(user);
        recyclerView.setAdapter(adapter);

        adapter.setData(conversation.getAllMessages());

        // The title comes from the local IMGroup table; unique() expects at most one row per group
        // id, and the title stays unset when there is no row.
        IMGroup group = DbManager.getInstance(this).getSession().getIMGroupDao().queryBuilder().where(IMGroupDao.Properties.GroupId.eq(groupId)).unique();
        if (group != null) {
            setHeaderTitle(group.getGroupName());
        }

        scrollToLast();
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            if ((message.getChatType() == EMMessage.ChatType.GroupChat || message.getChatType() == EMMessage.ChatType.ChatRoom)
                    && (TextUtils.equals(message.conversationId(), groupId) || TextUtils.equals(message.getTo(), groupId))) {
                runOnUiThread(() -> {
                    // The bottom check runs before the add inside the posted block, so the list
                    // follows new messages only if the user was already at the bottom.
                    boolean isLast = isShowFooterMessage();
                    adapter.addToLast(message);
                    if (isLast)
                        scrollToLast();
                });
                // Marks the message read at once, on the callback's thread, before the posted UI
                // update runs.
                if (conversation != null)
                    conversation.markMessageAsRead(message.getMsgId());
            }
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {

    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
        runOnUiThread(() -> adapter.notifyDataSetChanged());
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
        runOnUiThread(() ->adapter.notifyDataSetChanged());
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
        runOnUiThread(() -> adapter.notifyDataSetChanged());
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        runOnUiThread(() -> adapter.notifyDataSetChanged());
    }


    private void scrollToLast() {


        int pos = adapter.getItemCount();
        // Scrolls to index count - 1; an empty list is left alone.
        if (pos > 0)
            recyclerView.scrollToPosition(pos - 1);
    }

    private void sendMessage(EMMessage message) {
        if (message == null)
            return;
        //设置发送会话类型
        message.setChatType(EMMessage.ChatType.GroupChat);
        // All sent messages share one status callback, which redraws the list on every status
        // change.
        message.setMessageStatusCallback(callBack);
        if (user != null) {
            message.setAttribute("avatar", user.getAvatar());
            message.setAttribute("nickname", user.getNickname());
        }
        //发送消息
        EMClient.getInstance().chatManager().sendMessage(message);

        // Checked before setData, because the added message raises the item count and would make
        // the bottom check false.
        boolean isShow = isShowFooterMessage();
        //刷新界面
        adapter.setData(conversation.getAllMessages());
        //这种情况才滚动
        if (isShow)
            scrollToLast();
    }

    /**
     * Success, failure and progress all redraw the list on the UI thread, so the adapter can show
     * each message's current status.
     */
    private EMCallBack callBack = new EMCallBack() {
        @Override
        public void onSuccess() {
            // 消息发送成功，更新消息
            runOnUiThread(() -> adapter.notifyDataSetChanged());
        }

        @Override
        public void onError(int code, String error) {
            // 消息发送失败，更新消息
            runOnUiThread(() -> adapter.notifyDataSetChanged());
        }

        @Override
        public void onProgress(int progress, String status) {
            runOnUiThread(() -> adapter.notifyDataSetChanged());
        }
    };

    /**
     * 是否处于底部位置
     *
     * @return isShow
     */
    private boolean isShowFooterMessage() {
        // Gives -1 when no item is fully visible. With 10 items, a last fully visible index of 9
        // returns true and 8 returns false.
        int lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        return lastItemPosition >= 0 && lastItemPosition == adapter.getItemCount() - 1;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touching the list hides the panel and the keyboard; returning false lets the list still
        // scroll.
        if (picGroup.getVisibility() == View.VISIBLE) {
            picGroup.setVisibility(View.GONE);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        DeviceUtil.hideSoftInput(this);
        return false;
    }

    /**
     * 设置“更多”选项的高度
     */
    private void setPicGroupHeight(int keyboard) {

        ViewGroup.LayoutParams params = picGroup.getLayoutParams();
        // The height is applied only when the panel already has layout params.
        if (params != null) {
            params.height = keyboard;
            picGroup.setLayoutParams(params);
        }
    }

    @Override
    public void keyBoardHeightListener(int height, boolean show, View view) {
        // Acts only on the first report of an open keyboard: the listener is removed and cleared,
        // and the height is stored globally and applied to the panel.
        if (show && keyBoardHeightUtils != null) {
            keyBoardHeightUtils.removeKeyboardHeightListener();
            keyBoardHeightUtils = null;
            GlobalParams.getInstance().setKeyboardHeight(height);
            setPicGroupHeight(height);
        }
    }

    private IMGroup groupInfo;

    private void getDetail(String imGroupId) {
        // The request is added with addCall and removed with removeCall in either callback; a
        // failure shows a network-error toast, and a non-OK response shows its own message.
        addCall(ImInterface.imGroupInfo(imGroupId, new OKHttpManager.MyCallback<MyResponse<IMGroup>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                dismissLoading();
                removeCall(call);
                ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
            }

            @Override
            public void onResponse(MyResponse<IMGroup> response, Call call, Response raw) {
                removeCall(call);
                dismissLoading();
                if (response.respOK()) {
                    showDetail(response.getResult());
                } else {
                    response.showMeg(getApplicationContext());
                }
            }
        }));
        // The loading indicator starts after the request is queued and is dismissed in both
        // callbacks.
        showLoading();
    }

    private void showDetail(IMGroup groupInfo) {
        if (groupInfo == null)
            return;

        this.groupInfo = groupInfo;
        // The bar shows when either group-buy flag is positive or the announcement is not empty;
        // each part inside it then follows its own condition.
        if (this.groupInfo.getShopCardGroupBuyFlag() > 0 || this.groupInfo.getShopGoodsGroupBuyFlag() > 0
                || !TextUtils.isEmpty(this.groupInfo.getAnnouncement())) {
            activityBarGroup.setVisibility(View.VISIBLE);
        } else {
            activityBarGroup.setVisibility(View.GONE);
        }

        String notice = this.groupInfo.getAnnouncement();

        spellCardGroup.setVisibility(this.groupInfo.getShopCardGroupBuyFlag() > 0 ? View.VISIBLE : View.GONE);
        spellGoodsGroup.setVisibility(this.groupInfo.getShopGoodsGroupBuyFlag() > 0 ? View.VISIBLE : View.GONE);
        noticeGroup.setVisibility(TextUtils.isEmpty(notice) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(notice)) {
            noticeText.setText(notice);
        }
    }
}
