/*
 * Shows one group's details from two sources. onCreate reads the group id, shows the locally
 * cached group row at once and builds a five-column member grid. It then asks the app server for
 * the name and announcement (getDetail) and Hyphenate for the member list (getMembers). Each
 * answer updates only its own part of the screen, and tapping a member opens PeopleActivity.
 */
package com.teldenex.hypp.app.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.teldenex.hypp.R;
import com.teldenex.hypp.adapter.BaseRecyclerViewAdapter;
import com.teldenex.hypp.adapter.GroupMemberInfoAdapter;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.bean.IMGroup;
import com.teldenex.hypp.db.DbManager;
import com.teldenex.hypp.db.IMGroupDao;
import com.teldenex.hypp.http.ImInterface;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.util.DensityUtil;
import com.teldenex.hypp.util.EmptyUtil;
import com.teldenex.hypp.util.ToastHelper;
import com.teldenex.hypp.view.GridDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 群详情 of the group in GroupChatActivity.KEY_GROUP_ID: name and announcement (local row first,
 * then the server), and the members of the IM group in a grid; a member opens PeopleActivity.
 */
public class GroupDetailActivity extends BaseActivity implements BaseRecyclerViewAdapter.OnItemClickListener {

    AppCompatTextView groupName;
    AppCompatTextView groupNotice;
    RecyclerView recyclerView;

    private String groupId;
    private GroupMemberInfoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
        ButterKnife.bind(this);
        initHeader();
        setHeaderBackEnable();
        setHeaderTitle(R.string.groupDetailTitle);
        groupId = getIntent().getStringExtra(GroupChatActivity.KEY_GROUP_ID);
        // Without a group id there is nothing to show, so the screen closes.
        if (TextUtils.isEmpty(groupId)) {
            finish();
            return;
        }

        // May be null when the group was never cached; showGroup then leaves the fields as they
        // are in the layout.
        IMGroup group = DbManager.getInstance(this).getSession().getIMGroupDao().queryBuilder().where(IMGroupDao.Properties.GroupId.eq(groupId)).unique();
        showGroup(group);

        adapter = new GroupMemberInfoAdapter(this, group);
        adapter.setOnItemClickListener(this);
        // Span count 5 is given to both the layout manager and GridDecoration; change them
        // together.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.addItemDecoration(new GridDecoration(5, DensityUtil.dp2px(this, 10), true));
        recyclerView.setAdapter(adapter);

        // The two requests run independently and may finish in either order.
        getDetail();
        getMembers();
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // Position 0 is the adapter's "add" cell, reported with null: neither the IM client nor the
        // server offers a way to add someone else to a group, so it opens nothing.
        if (data == null) {
            return;
        }
        Intent intent = new Intent(this, PeopleActivity.class);
        // Members are Hyphenate user names, passed on as PeopleActivity's user name.
        intent.putExtra(PeopleActivity.KEY_USERNAME, (String) data);
        startActivity(intent);
    }

    private void showGroup(IMGroup group) {
        // Null (no cached row, or a server result without a group) keeps what is already shown.
        if (group == null) {
            return;
        }
        groupName.setText(group.getGroupName());
        groupNotice.setText(group.getAnnouncement());
    }

    private void getDetail() {
        addCall(ImInterface.imGroupInfo(groupId, new OKHttpManager.MyCallback<MyResponse<IMGroup>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                removeCall(call);
                // A network failure only shows a toast; the cached values stay.
                ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
            }

            @Override
            public void onResponse(MyResponse<IMGroup> response, Call call, Response raw) {
                removeCall(call);
                if (response.respOK()) {
                    showGroup(response.getResult());
                } else {
                    // A server-side error shows the message from the response.
                    response.showMeg(getApplicationContext());
                }
            }
        }));
    }

    /**
     * 获取群成员, the owner first.
     */
    private void getMembers() {
        // Asks the Hyphenate server for the group, so the member list reflects the server.
        EMClient.getInstance().groupManager().asyncGetGroupFromServer(groupId, new EMValueCallBack<EMGroup>() {
            @Override
            public void onSuccess(EMGroup emGroup) {
                // Owner first, then the rest without repeats. Owner "a" with members ["b","a","c"]
                // gives ["a","b","c"]; contains drops the owner and any duplicate.
                List<String> members = new ArrayList<>();
                if (!TextUtils.isEmpty(emGroup.getOwner())) {
                    members.add(emGroup.getOwner());
                }
                List<String> others = emGroup.getMembers();
                if (!EmptyUtil.isEmpty(others)) {
                    for (String member : others) {
                        if (!members.contains(member)) {
                            members.add(member);
                        }
                    }
                }
                // The list is posted to the UI thread, since the callback may arrive on another
                // thread.
                runOnUiThread(() -> adapter.setData(members));
            }

            @Override
            public void onError(int error, String errorMsg) {
                runOnUiThread(() -> {
                    // An error without a message shows nothing.
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastHelper.showShort(errorMsg, getApplicationContext());
                    }
                });
            }
        });
    }
}
