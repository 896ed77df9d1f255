/*
 * Shows and sends one-to-one Hyphenate chat messages with one friend. onCreate checks the username
 * extra and the logged-in User. init() then opens or creates the conversation, tops up its
 * in-memory messages from the local database, marks them read and fills ChatAdapter; when the
 * cached friend has no avatar it also fetches the profile from the server. While resumed, the
 * activity listens for Hyphenate messages: incoming ones for this friend are appended on the UI
 * thread, and status callbacks only redraw the list. The picture panel (picGroup) takes the
 * keyboard's height, measured once and kept in GlobalParams, and pulling down loads older
 * messages.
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
import com.teldenex.hypp.adapter.ChatAdapter;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.app.MainActivity;
import com.teldenex.hypp.bean.IMUser;
import com.teldenex.hypp.bean.User;
import com.teldenex.hypp.db.DbManager;
import com.teldenex.hypp.db.IMUserDao;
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
import com.teldenex.hypp.view.LineDecoration;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * One-to-one chat with the user named by "key_friend_username", backed by an EMConversation of
 * type Chat. The one-to-one twin of GroupChatActivity: same layout, paging, marking read and
 * sending of text and pictures, without the group's activity bar and detail screen.
 */
public class FriendChatActivity extends BaseActivity implements KeyBoardHeightUtils.KeyBoardHeightListener, SwipeRefreshLayout.OnRefreshListener, View.OnTouchListener, EMMessageListener {

    /**
     * Intent extra holding the friend's Hyphenate user name; onCreate finishes at once if it is
     * empty.
     */
    public static final String KEY_FRIEND_USERNAME = "key_friend_username";
    /**
     * onActivityResult tells the album pick and the camera capture apart by these request codes.
     */
    private static final int CODE_PICK = 194;
    private static final int CODE_CAMERA = 195;
    private static final int CODE_PERMISSION = 193;

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    AppCompatEditText input;
    LinearLayoutCompat picGroup;

    private LinearLayoutManager layoutManager;
    /**
     * Messages per page: init tops memory up to this many, and each pull-down loads this many
     * older ones.
     */
    private int pagesize = 20;
    private String username;
    /**
     * Logged-in user; its avatar and nickname are attached to every sent message as extension
     * attributes.
     */
    private User user;

    /**
     * Hyphenate conversation with the friend, created in init if absent; its in-memory list is
     * what the adapter shows and what paging extends.
     */
    private EMConversation conversation;
    private ChatAdapter adapter;
    private KeyBoardHeightUtils keyBoardHeightUtils;
    /**
     * File the camera was asked to write into; it is read back in onActivityResult for
     * CODE_CAMERA, so it must survive until that result arrives.
     */
    private File cacheCameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);

        initHeader();
        setHeaderBackEnable();

        username = getIntent().getStringExtra(KEY_FRIEND_USERNAME);
        user = GlobalParams.getInstance().getUser();
        // Both the friend name and a logged-in user are required; without either, the screen
        // closes before any view setup.
        if (TextUtils.isEmpty(username) || user == null) {
            finish();
            return;
        }

        layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps a short history at the bottom, next to the input bar.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new LineDecoration(true, true, DensityUtil.dp2px(this, 20f), 0));

        // A height already kept in GlobalParams sizes the panel at once; otherwise a listener
        // waits for the keyboard to open and measures it (see keyBoardHeightListener).
        if (GlobalParams.getInstance().getKeyboardHeight() > 0)
            setPicGroupHeight(GlobalParams.getInstance().getKeyboardHeight());
        else
            keyBoardHeightUtils = KeyBoardHeightUtils.setKeyBoardHeigthListener(this, this);

        // init needs the layout manager and recyclerView set up above, because it sets the adapter
        // and scrolls.
        init();

        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setOnTouchListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the list on every resume, because the message listener is removed in onPause and
        // messages may have arrived meanwhile.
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
            // Loads pagesize messages older than the first one in memory, with an empty start id
            // when memory holds none. With 20 in memory, the 20 before the first one's id are
            // returned and prepended.
            List<EMMessage> messages = conversation.loadMoreMsgFromDB(conversation.getAllMessages().size() <= 0 ? "" : conversation.getAllMessages().get(0).getMsgId(), pagesize);
            if (!EmptyUtil.isEmpty(messages)) {
                if (adapter.getItemCount() > 0) {
                    adapter.addAllToHeader(messages);
                }
            }
        } catch (Exception e) {
            LogUtil.e("friendChatActivity onRefresh", e);
        }
        // Marking everything read after each pull keeps the conversation read while it is open.
        conversation.markAllMessagesAsRead();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Click handler, bound by FriendChatActivity_ViewBinding, for the add, send, album and camera
     * buttons.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add:
                // Opening the panel switches the window to ADJUST_PAN; hiding it restores
                // ADJUST_RESIZE so the list shrinks above the keyboard again.
                if (picGroup.getVisibility() == View.VISIBLE) {
                    picGroup.setVisibility(View.GONE);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                } else {
                    picGroup.setVisibility(View.VISIBLE);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                }
                // The keyboard is closed whichever way the panel toggles.
                KeyBoardUtils.closeKeybord(input, this);
                break;
            case R.id.send:
                Editable editable = input.getText();
                // Empty input sends nothing; the field is cleared only after the text message has
                // been handed to sendMessage.
                if (!TextUtils.isEmpty(editable)) {
                    sendMessage(EMMessage.createTxtSendMessage(String.valueOf(editable), username));
                    input.setText(null);
                }
                break;
            case R.id.album:
                if (PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED) {
                    // The picked paths come back in onActivityResult under CODE_PICK.
                    ImageUtil.gotoPickPhotosNoCamera(this, 9, CODE_PICK);
                } else {
                    // Camera and storage are asked for together, even though only storage was
                    // checked.
                    ActivityCompat.requestPermissions(FriendChatActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CODE_PERMISSION);
                }
                break;
            case R.id.camera:
                if (PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED
                        && PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) == PermissionChecker.PERMISSION_GRANTED) {
                    // capture returns the file the photo goes into; it is kept for the CODE_CAMERA
                    // result.
                    cacheCameraFile = ImageUtil.capture(this, CODE_CAMERA);
                } else {
                    ActivityCompat.requestPermissions(FriendChatActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CODE_PERMISSION);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the keyboard, then the panel if it is open; only a back press with the
        // panel hidden leaves the screen.
        KeyBoardUtils.closeKeybord(input, this);

        if (picGroup.getVisibility() == View.VISIBLE) {
            picGroup.setVisibility(View.GONE);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            return;
        }
        // With CLEAR_TOP, an existing MainActivity is brought forward and the activities above it
        // are closed, instead of a new one being stacked on top.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and captures send nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CODE_PICK:
                    if (data != null) {
                        List<String> albums = Matisse.obtainPathResult(data);
                        if (!EmptyUtil.isEmpty(albums)) {
                            // Each picked path becomes its own image message, sent in the picker's
                            // order.
                            for (String path : albums) {
                                sendMessage(EMMessage.createImageSendMessage(path, false, username));
                            }
                        }
                    }
                    break;
                case CODE_CAMERA:
                    // Only the file from the last capture is sent; the result Intent is not read
                    // for camera results.
                    if (cacheCameraFile != null) {
                        sendMessage(EMMessage.createImageSendMessage(cacheCameraFile.getAbsolutePath(), false, username));
                    }
                    break;
            }
        }
    }

    /**
     * Called once from onCreate, after the list views are configured.
     */
    private void init() {
        //获取会话
        conversation = EMClient.getInstance().chatManager().getConversation(username, EMConversation.EMConversationType.Chat, true);
        //初始化加载更多消息
        List<EMMessage> messages = conversation.getAllMessages();
        int lastmsgcount = messages != null ? messages.size() : 0;
        // Memory is topped up only when the database holds more than memory and memory holds less
        // than a page. With 5 in memory and 30 in total, 15 older ones load before the oldest,
        // giving 20; a null id starts from the newest.
        if (lastmsgcount < conversation.getAllMsgCount() && lastmsgcount < pagesize) {
            String msgId = null;
            if (messages != null && messages.size() > 0)
                msgId = messages.get(0).getMsgId();
            conversation.loadMoreMsgFromDB(msgId, pagesize - lastmsgcount);
        }

        //设置会话未读消息全部已读
        conversation.markAllMessagesAsRead();

        adapter = new ChatAdapter(this);
        // ChatAdapter reads the friend for every received row, so one is set before any data: the
        // cached profile, or a bare one with the name until the server answers.
        IMUser friend = DbManager.getInstance(this).getSession().getIMUserDao().queryBuilder().where(IMUserDao.Properties.ImUserName.eq(username)).unique();
        // A cached friend with an avatar is used as it is. A missing row or avatar triggers
        // getFriendInfo, whose answer later replaces the friend through showFriend.
        if (friend == null || TextUtils.isEmpty(friend.getUserAvatar())) {
            if (friend == null) {
                friend = new IMUser();
                friend.setImUserName(username);
            }
            getFriendInfo();
        }
        showFriend(friend);
        recyclerView.setAdapter(adapter);

        // Data is set after setAdapter, so the first layout already holds the page loaded above.
        adapter.setData(conversation.getAllMessages());

        scrollToLast();
    }

    /**
     * Shared by init and the server callback: sets the adapter's friend and titles the header with
     * the nickname, or with the user name when the nickname is empty.
     */
    private void showFriend(IMUser friend) {
        adapter.setFriend(friend);
        setHeaderTitle(TextUtils.isEmpty(friend.getUserNickName()) ? username : friend.getUserNickName());
    }

    /**
     * 获取好友资料并缓存到本地数据库
     */
    private void getFriendInfo() {
        // Asks for one user's profile; the call is registered with addCall and removed on both
        // outcomes.
        addCall(ImInterface.imUserInfo(new String[]{username}, new OKHttpManager.MyCallback<MyResponse<List<IMUser>>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                removeCall(call);
            }

            @Override
            public void onResponse(MyResponse<List<IMUser>> response, Call call, Response raw) {
                removeCall(call);
                // On failure or an empty result the placeholder friend stays; a hit is stored with
                // insertOrReplace, so the next opening finds the avatar locally.
                if (response.respOK() && !EmptyUtil.isEmpty(response.getResult())) {
                    IMUser friend = response.getResult().get(0);
                    DbManager.getInstance(getApplicationContext()).getSession().getIMUserDao().insertOrReplace(friend);
                    showFriend(friend);
                }
            }
        }));
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            // The listener receives messages for every conversation; only single-chat messages
            // whose conversation id or sender is this friend are shown.
            if (message.getChatType() == EMMessage.ChatType.Chat
                    && (TextUtils.equals(message.conversationId(), username) || TextUtils.equals(message.getFrom(), username))) {
                // Adapter changes are posted to the UI thread. The bottom check is taken there,
                // before adding, so the list follows a new message only if the user was already at
                // the end.
                runOnUiThread(() -> {
                    boolean isLast = isShowFooterMessage();
                    adapter.addToLast(message);
                    if (isLast)
                        scrollToLast();
                });
                // Marked read at once, since this chat is open.
                if (conversation != null)
                    conversation.markMessageAsRead(message.getMsgId());
            }
        }
    }

    /**
     * Command messages are ignored here.
     */
    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {

    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
        // Read, delivered, recalled and changed events all just redraw the whole list on the UI
        // thread.
        runOnUiThread(() -> adapter.notifyDataSetChanged());
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
        runOnUiThread(() -> adapter.notifyDataSetChanged());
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
        // An empty list scrolls nowhere, since pos - 1 would be -1.
        if (pos > 0)
            recyclerView.scrollToPosition(pos - 1);
    }

    /**
     * Every outgoing message is stamped as single chat and gets the shared status callback; null
     * is ignored.
     */
    private void sendMessage(EMMessage message) {
        if (message == null)
            return;
        //设置发送会话类型
        message.setChatType(EMMessage.ChatType.Chat);
        message.setMessageStatusCallback(callBack);
        if (user != null) {
            message.setAttribute("avatar", user.getAvatar());
            message.setAttribute("nickname", user.getNickname());
        }
        //发送消息
        EMClient.getInstance().chatManager().sendMessage(message);

        // The bottom check must come before setData. Afterwards the item count has grown while the
        // layout has not, so the check would be false.
        boolean isShow = isShowFooterMessage();
        //刷新界面
        adapter.setData(conversation.getAllMessages());
        //这种情况才滚动
        if (isShow)
            scrollToLast();
    }

    /**
     * One callback shared by all sent messages; success, error and progress each redraw the list
     * on the UI thread.
     */
    private EMCallBack callBack = new EMCallBack() {
        @Override
        public void onSuccess() {
            runOnUiThread(() -> adapter.notifyDataSetChanged());
        }

        @Override
        public void onError(int code, String error) {
            runOnUiThread(() -> adapter.notifyDataSetChanged());
        }

        @Override
        public void onProgress(int progress, String status) {
            runOnUiThread(() -> adapter.notifyDataSetChanged());
        }
    };

    /**
     * 是否处于底部位置
     */
    private boolean isShowFooterMessage() {
        int lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        // True only when the last row is fully visible. With 30 rows, position 29 fully shown
        // means bottom; an empty list gives -1 and false.
        return lastItemPosition >= 0 && lastItemPosition == adapter.getItemCount() - 1;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the list hides the panel and keyboard; returning false lets the
        // RecyclerView still scroll.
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
        // Without layout params, the panel keeps its layout height.
        if (params != null) {
            params.height = keyboard;
            picGroup.setLayoutParams(params);
        }
    }

    @Override
    public void keyBoardHeightListener(int height, boolean show, View view) {
        // Acts only on the first show: it removes the listener, keeps the height in GlobalParams
        // and sizes the panel. When onCreate already had a height, keyBoardHeightUtils is null and
        // this does nothing.
        if (show && keyBoardHeightUtils != null) {
            keyBoardHeightUtils.removeKeyboardHeightListener();
            keyBoardHeightUtils = null;
            GlobalParams.getInstance().setKeyboardHeight(height);
            setPicGroupHeight(height);
        }
    }
}
