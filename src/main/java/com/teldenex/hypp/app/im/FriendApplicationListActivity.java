/*
 * Loads every stored friend request from the local IMInviterDao table, newest first, into a list
 * with an empty-state view and pull-to-refresh. onRefresh does all the work and runs on each
 * resume as well as on pull. After handing the rows to the adapter, it flips unseen rows to seen
 * and writes them back.
 */
package com.teldenex.hypp.app.im;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.teldenex.hypp.R;
import com.teldenex.hypp.adapter.FriendApplicationAdapter;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.bean.IMInviter;
import com.teldenex.hypp.db.DbManager;
import com.teldenex.hypp.db.IMInviterDao;
import com.teldenex.hypp.helper.SwipeToLoadLayoutHelper;
import com.teldenex.hypp.util.DensityUtil;
import com.teldenex.hypp.view.LineDecoration;
import com.teldenex.hypp.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友申请列表: the friend requests IMHelper stored, newest first. Showing them marks them seen,
 * which clears the red dot of FriendListActivity.
 */
public class FriendApplicationListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    RecyclerView recyclerView;
    MySwipeRefreshLayout swipeRefreshLayout;
    AppCompatImageView emptyImage;
    AppCompatTextView emptyText;
    LinearLayoutCompat emptyGroup;

    /**
     * Created once in onCreate; each refresh passes it a fresh list through setData.
     */
    private FriendApplicationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_refresh_list);
        ButterKnife.bind(this);
        initHeader();
        setHeaderBackEnable();
        setHeaderTitle(R.string.friendApplicationTitle);
        adapter = new FriendApplicationAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new LineDecoration(false, false, DensityUtil.dp2px(this, 2.0F), 0));
        emptyText.setText(R.string.friendApplicationEmptyText);
        emptyImage.setImageResource(R.mipmap.icon_msg_empty);

        // Local rows only: no load-more.
        swipeRefreshLayout.setLoadingEnable(false);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so a request handled in AddAgreedActivity shows its new state.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // list() loads every matching row at once, with no paging.
        IMInviterDao inviterDao = DbManager.getInstance(this).getSession().getIMInviterDao();
        List<IMInviter> inviters = inviterDao.queryBuilder()
                .orderDesc(IMInviterDao.Properties.Time)
                .list();
        adapter.setData(inviters);
        // Runs after setData so the helper sees the new rows.
        SwipeToLoadLayoutHelper.setEmptyView(emptyGroup, adapter);
        // Stops the spinner whether the refresh came from a pull or from onResume.
        swipeRefreshLayout.setRefreshing(false);

        //标记为已查看
        List<IMInviter> unseen = new ArrayList<>();
        // For example, 5 stored requests with 2 unseen: both are flagged in memory and then
        // written back together in one transaction.
        for (IMInviter inviter : inviters) {
            if (!inviter.isSee()) {
                inviter.setSee(true);
                unseen.add(inviter);
            }
        }
        // When nothing changed the transaction is skipped, so a resume with every row already seen
        // costs only the query.
        if (!unseen.isEmpty()) {
            inviterDao.insertOrReplaceInTx(unseen);
        }
    }
}
