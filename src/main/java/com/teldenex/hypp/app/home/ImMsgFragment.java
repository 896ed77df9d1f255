/*
 * Lists the conversations held by the EMClient chat manager and keeps the list current.
 * onViewCreated sets up the adapter and registers the fragment as a message and conversation
 * listener. loadConversationUserInfo then orders the list through loadConversationList and checks
 * each peer or group against the local database. It requests server details for those with no
 * stored avatar, stores the answers and redraws the rows. Message callbacks only redraw the rows,
 * while conversation updates and pin changes rebuild the whole list. A tap opens the matching chat
 * screen, and a long press offers mark-read, pin or unpin, and delete.
 */
package com.teldenex.hypp.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hyphenate.EMConversationListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.teldenex.hypp.R;
import com.teldenex.hypp.adapter.BaseRecyclerViewAdapter;
import com.teldenex.hypp.adapter.ImMsgAdapter;
import com.teldenex.hypp.app.BaseFragment;
import com.teldenex.hypp.app.im.FriendChatActivity;
import com.teldenex.hypp.app.im.FriendListActivity;
import com.teldenex.hypp.app.im.GroupChatActivity;
import com.teldenex.hypp.app.im.SearchPeopleActivity;
import com.teldenex.hypp.bean.IMGroup;
import com.teldenex.hypp.bean.IMUser;
import com.teldenex.hypp.db.DbManager;
import com.teldenex.hypp.db.IMGroupDao;
import com.teldenex.hypp.db.IMUserDao;
import com.teldenex.hypp.helper.ImSettingProvider;
import com.teldenex.hypp.helper.SwipeToLoadLayoutHelper;
import com.teldenex.hypp.http.ImInterface;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.util.DensityUtil;
import com.teldenex.hypp.util.EmptyUtil;
import com.teldenex.hypp.util.LogUtil;
import com.teldenex.hypp.util.ToastHelper;
import com.teldenex.hypp.view.LineDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as its own click, long-click, message and conversation listener, so one instance both
 * drives the adapter and receives chat events; the registrations made in onViewCreated are undone
 * in onDestroyView.
 */
public class ImMsgFragment extends BaseFragment implements BaseRecyclerViewAdapter.OnItemClickListener, EMMessageListener, EMConversationListener, BaseRecyclerViewAdapter.OnItemLongClickListener {
    public static final String TAG = ImMsgFragment.class.getSimpleName();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.emptyImage)
    AppCompatImageView emptyImage;
    @BindView(R.id.emptyText)
    AppCompatTextView emptyText;
    @BindView(R.id.emptyGroup)
    LinearLayoutCompat emptyGroup;
    Unbinder unbinder;
    /**
     * Kept across view recreation: onViewCreated only builds a new adapter when this is null, so
     * the same adapter and its data are reattached to each new RecyclerView.
     */
    private ImMsgAdapter adapter;
    /**
     * Set on the first onViewCreated; loadConversationList reads the pinned set from it, so the
     * list must not be loaded before that point.
     */
    private ImSettingProvider imSettingProvider;


    public static ImMsgFragment newInstance() {
        return new ImMsgFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_im_msg, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listener removal mirrors the addMessageListener and addConversationListener calls in
        // onViewCreated, so each view lifetime registers and unregisters once.
        unbinder.unbind();
        EMClient.getInstance().chatManager().removeMessageListener(this);
        EMClient.getInstance().chatManager().removeConversationListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Posted rather than run inline; rebinds every row so changes made while the fragment
            // was not resumed are drawn.
            OKHttpManager.getHandler().post(() -> adapter.notifyDataSetChanged());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (adapter == null) {
            adapter = new ImMsgAdapter(getContext());
        }
        // Listeners are set on every view creation, including when the adapter was kept from an
        // earlier view.
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        emptyText.setText(R.string.systemMsgEmptyText);
        emptyImage.setImageResource(R.mipmap.icon_msg_empty);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new LineDecoration(false, true, DensityUtil.dp2px(getContext(), 2.0F), 0));
        if (imSettingProvider == null) imSettingProvider = ImSettingProvider.getInstance(getContext());
        // The first load is posted so it runs after this method returns; it depends on
        // imSettingProvider being set just above.
        OKHttpManager.getHandler().post(() -> loadConversationUserInfo());
        EMClient.getInstance().chatManager().addMessageListener(this);
        EMClient.getInstance().chatManager().addConversationListener(this);
    }

    /**
     * A one-to-one conversation is queued for a server lookup when no IMUser row matches its id or
     * that row's avatar is empty; a group conversation is checked the same way against IMGroup
     * rows. Example: chats with users a, b and c where only b has a stored avatar give friendlist
     * [a, c] and one imUserInfo request for both.
     */
    private void loadConversationUserInfo() {
        List<EMConversation> conversations = loadConversationList();
        if (!EmptyUtil.isEmpty(conversations)) {
            List<String> friendlist = new ArrayList<>();
            List<String> grouplist = new ArrayList<>();
            IMUserDao imUserDao = DbManager.getInstance(getContext()).getSession().getIMUserDao();
            IMGroupDao imGroupDao = DbManager.getInstance(getContext()).getSession().getIMGroupDao();
            for (EMConversation conversation : conversations) {
                if (conversation.getType() == EMConversation.EMConversationType.Chat) {
                    String userName = conversation.conversationId();
                    IMUser imUser = imUserDao.queryBuilder().where(IMUserDao.Properties.ImUserName.eq(userName)).unique();
                    if (imUser == null || TextUtils.isEmpty(imUser.getUserAvatar()))
                        friendlist.add(userName);
                } else if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
                    String groupId = conversation.conversationId();
                    IMGroup imGroup = imGroupDao.queryBuilder().where(IMGroupDao.Properties.GroupId.eq(groupId)).unique();
                    if (imGroup == null || TextUtils.isEmpty(imGroup.getGroupAvatar()))
                        grouplist.add(groupId);
                }
            }
            // At most one request per kind is made, batching all missing ids; results arrive later
            // and redraw the rows through the callbacks below.
            if (!EmptyUtil.isEmpty(friendlist) && friendlist.size() > 0) {
                getFriendsInfo(friendlist.toArray(new String[0]));
            }
            if (!EmptyUtil.isEmpty(grouplist) && grouplist.size() > 0) {
                getGroupInfo(grouplist.toArray(new String[0]));
            }
        }
        // setData runs even for an empty list so a stale list is replaced; the empty-state call
        // follows it so the helper works with the new contents.
        if (adapter != null) adapter.setData(conversations);
        SwipeToLoadLayoutHelper.setEmptyView(emptyGroup, adapter);
    }


    @OnClick({R.id.header_add, R.id.header_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_add:
                startActivity(new Intent(getContext(), SearchPeopleActivity.class));
                break;
            case R.id.header_list:
                startActivity(new Intent(getContext(), FriendListActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // Group conversations open GroupChatActivity with the group id, one-to-one ones open
        // FriendChatActivity with the peer's user name, and a chat whose id equals the current
        // user's own name opens nothing.
        if (data == null) return;
        EMConversation conversation = (EMConversation) data;
        String conversationId = conversation.conversationId();
        Intent intent = new Intent();
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
            intent.setClass(activity, GroupChatActivity.class);
            intent.putExtra("key_group_id", conversationId);
        } else if (conversation.getType() == EMConversation.EMConversationType.Chat) {
            if (TextUtils.equals(conversationId, EMClient.getInstance().getCurrentUser())) return;
            intent.setClass(activity, FriendChatActivity.class);
            intent.putExtra("key_friend_username", conversationId);
        }
        // Starts only if the intent resolves to an activity.
        if (intent.resolveActivityInfo(getActivity().getPackageManager(), 0) != null) {
            startActivity(intent);
        }
    }

    /**
     * Orders conversations with messages newest last message first, moves pinned ones to the
     * front, then appends conversations without messages in the order the map yields them.
     * Example: unpinned A at time 300, pinned B at 100 and empty C sort to [A, B]; B is inserted
     * at index 0 for [B, A], then C is appended for [B, A, C].
     */
    protected List<EMConversation> loadConversationList() {
        Set<String> topMsgConversations = imSettingProvider.getTopMsgConversations();
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<>();
        List<EMConversation> emptyConversationList = new ArrayList<>();
        // Copies while holding the map's lock, so other code synchronizing on the same map cannot
        // change it during the loop.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                if (conversation.getAllMessages().size() > 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                } else {
                    emptyConversationList.add(conversation);
                }
            }
        }
        // A failing sort is only logged; the list keeps whatever order it has and the build still
        // finishes.
        try {
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<EMConversation> list = new ArrayList<>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            // Pinned entries are inserted at index 0 and others appended, so every pinned entry
            // ends up ahead of every unpinned one; with an empty pinned set all entries are
            // appended in sorted order.
            if (!EmptyUtil.isEmpty(topMsgConversations)) {
                if (sortItem.second != null && topMsgConversations.contains(sortItem.second.conversationId())) {
                    list.add(0, sortItem.second);
                } else {
                    list.add(sortItem.second);
                }
            } else {
                list.add(sortItem.second);
            }
        }
        // Empty conversations are never checked against the pinned set and always come last.
        list.addAll(emptyConversationList);
        return list;
    }

    /**
     * 根据最后一条消息的时间排序
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {
                // Descending by time: keys 800 and 500 give 800 first. equals compares the boxed
                // Longs, and the other branches unbox them.
                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // Only redraws existing rows; the list is not rebuilt, so order is not recomputed here.
        LogUtil.d("onMessageReceived  -->" + messages);
        OKHttpManager.getHandler().post(() -> {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
        OKHttpManager.getHandler().post(() -> {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
        OKHttpManager.getHandler().post(() -> {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
        OKHttpManager.getHandler().post(() -> {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onMessageChanged(EMMessage message, Object object) {
        OKHttpManager.getHandler().post(() -> {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onCoversationUpdate() {
        LogUtil.d("onCoversationUpdate");
        OKHttpManager.getHandler().post(() -> {
            loadConversationUserInfo();
        });
    }

    /**
     * The call is registered with addCall and removed with removeCall on both success and failure.
     * A successful result is written to the IMUser table by insertOrReplaceInTx in one
     * transaction, replacing rows with the same key, and the rows are redrawn; an unsuccessful
     * response shows its own message.
     */
    private void getFriendsInfo(String[] usernames) {
        addCall(ImInterface.imUserInfo(usernames, new OKHttpManager.MyCallback<MyResponse<List<IMUser>>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastHelper.showShort(R.string.toastNetError, getContext());
                removeCall(call);
            }

            @Override
            public void onResponse(MyResponse<List<IMUser>> response, Call call, Response rowResponse) {
                removeCall(call);
                if (response.respOK()) {
                    DbManager.getInstance(getContext()).getSession().getIMUserDao().insertOrReplaceInTx(response.getResult());
                    if (adapter != null) adapter.notifyDataSetChanged();
                } else {
                    response.showMeg(getContext());
                }
            }
        }));
    }

    /**
     * Same flow as getFriendsInfo, for groups, writing to the IMGroup table.
     */
    private void getGroupInfo(String[] groupIds) {
        addCall(ImInterface.imGroupInfo(groupIds, new OKHttpManager.MyCallback<MyResponse<List<IMGroup>>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastHelper.showShort(R.string.toastNetError, getContext());
                removeCall(call);
            }

            @Override
            public void onResponse(MyResponse<List<IMGroup>> response, Call call, Response rowResponse) {
                removeCall(call);
                if (response.respOK()) {
                    DbManager.getInstance(getContext()).getSession().getIMGroupDao().insertOrReplaceInTx(response.getResult());
                    if (adapter != null) adapter.notifyDataSetChanged();
                } else {
                    response.showMeg(getContext());
                }
            }
        }));
    }

    @Override
    public void onItemLongClick(View view, int position, Object data) {
        if (data == null) return;
        showMenuDialog((EMConversation) data);
    }

    /**
     * Item positions shift with state: with unread messages the items are mark-read, pin or unpin,
     * delete at 0, 1, 2; without them mark-read is left out, so pin or unpin is 0 and delete is 1.
     * The click handler branches on the same unreadMsgCount and topMsg captured here, so which
     * maps to the item actually shown.
     */
    private void showMenuDialog(EMConversation conversation) {
        if (conversation == null || getContext() == null) return;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        int unreadMsgCount = conversation.getUnreadMsgCount();
        boolean topMsg = ImSettingProvider.getInstance(getContext()).isTopMsg(conversation.conversationId());
        List<String> toBeAddList = new ArrayList<>();
        if (unreadMsgCount > 0) {
            toBeAddList.add("标记已读");
        }
        if (topMsg) {
            toBeAddList.add("取消置顶");
        } else {
            toBeAddList.add("置顶聊天");
        }
        toBeAddList.add("删除该聊天");
        alertDialog.setItems(toBeAddList.toArray(new String[0]), (dialog, which) -> {
            if (unreadMsgCount > 0) {
                switch (which) {
                    case 0:
                        markAllMessagesAsRead(conversation);
                        break;
                    case 1:
                        if (topMsg) {
                            cancelTopConversation(conversation);
                        } else {
                            topConversation(conversation);
                        }
                        break;
                    case 2:
                        deleteConversation(conversation);
                        break;
                }
            } else {
                switch (which) {
                    case 0:
                        if (topMsg) {
                            cancelTopConversation(conversation);
                        } else {
                            topConversation(conversation);
                        }
                        break;
                    case 1:
                        deleteConversation(conversation);
                        break;
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Redraws directly rather than through the handler.
     */
    private void markAllMessagesAsRead(EMConversation conversation) {
        if (conversation == null) return;
        conversation.markAllMessagesAsRead();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reloads the whole list after saving the flag, because the pinned set decides ordering in
     * loadConversationList.
     */
    private void topConversation(EMConversation conversation) {
        if (conversation == null) return;
        ImSettingProvider.getInstance(getContext()).setTopMsg(conversation.conversationId(), true);
        OKHttpManager.getHandler().post(() -> loadConversationUserInfo());
    }

    /**
     * After the flag is cleared, the rebuild places the conversation by its last-message time
     * again.
     */
    private void cancelTopConversation(EMConversation conversation) {
        if (conversation == null) return;
        ImSettingProvider.getInstance(getContext()).setTopMsg(conversation.conversationId(), false);
        OKHttpManager.getHandler().post(() -> loadConversationUserInfo());
    }

    /**
     * Passes true to deleteConversation and does not reload the list itself.
     */
    private void deleteConversation(EMConversation conversation) {
        if (conversation == null) return;
        EMClient.getInstance().chatManager().deleteConversation(conversation.conversationId(), true);
    }
}
