/*
 * Lists stored push messages newest first, reading them from the local PushMsg table in pages of
 * eight. A pull-to-refresh reloads the first page, and loading at the end appends the next page of
 * older messages, keyed on the time of the last message shown. Each PushMsgEvent from EventBus
 * also triggers a refresh, and the empty-state group is updated after every refresh.
 */
package com.teldenex.hypp.app.user;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldenex.hypp.R;
import com.teldenex.hypp.adapter.SystemMsgAdapter;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.bean.PushMsg;
import com.teldenex.hypp.db.DbManager;
import com.teldenex.hypp.db.PushMsgDao;
import com.teldenex.hypp.event.PushMsgEvent;
import com.teldenex.hypp.helper.SwipeToLoadLayoutHelper;
import com.teldenex.hypp.util.DensityUtil;
import com.teldenex.hypp.view.LineDecoration;
import com.teldenex.hypp.view.MySwipeRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SystemMsgActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, MySwipeRefreshLayout.OnLoadListener{

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    MySwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.emptyImage)
    AppCompatImageView emptyImage;
    @BindView(R.id.emptyText)
    AppCompatTextView emptyText;
    @BindView(R.id.emptyGroup)
    LinearLayoutCompat emptyGroup;

    private SystemMsgAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_refresh_list);
        ButterKnife.bind(this);
        initHeader();
        setHeaderBackEnable();
        setHeaderTitle(R.string.systemMsg);
        emptyText.setText(R.string.systemMsgEmptyText);
        emptyImage.setImageResource(R.mipmap.icon_msg_empty);
        adapter = new SystemMsgAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new LineDecoration(false, false, DensityUtil.dp2px(this, 2), 0));

        // This registration is paired with the unregister in onDestroy, and both listeners are set
        // before the first load.
        EventBus.getDefault().register(this);
        swipeRefreshLayout.setOnLoadListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Shows the spinner and then loads the first page directly rather than waiting for a pull.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so the query and the adapter update in onRefresh also run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePushMeg(PushMsgEvent event) {
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Replaces the list with the eight newest messages by MsgTime, so a refresh discards any
        // older pages loaded before it.
        List<PushMsg> list = DbManager.getInstance(getApplicationContext()).getSession().getPushMsgDao().queryBuilder().orderDesc(PushMsgDao.Properties.MsgTime).limit(8).list();
        adapter.setData(list);
        swipeRefreshLayout.setRefreshing(false);
        // Called after setData so that the empty group reflects the new contents.
        SwipeToLoadLayoutHelper.setEmptyView(emptyGroup, adapter);
    }

    @Override
    public void onLoad() {
        PushMsg lastItem = adapter.getLastItem();
        // An empty list gives no last item, and a non-positive time also skips the query, but the
        // loading state is still cleared below.
        if (lastItem != null && lastItem.getMsgTime() > 0) {
            // Only messages strictly older than the last one shown qualify. With the last item at
            // time 1000, the page holds up to eight messages below 1000, newest first, and
            // messages with exactly that time are excluded.
            List<PushMsg> list = DbManager.getInstance(getApplicationContext()).getSession().getPushMsgDao().queryBuilder().where(PushMsgDao.Properties.MsgTime.lt(lastItem.getMsgTime()))
                    .orderDesc(PushMsgDao.Properties.MsgTime).limit(8).list();
            adapter.addAll(list);
        }
        // Always reached, so the load spinner stops even when nothing was added.
        swipeRefreshLayout.setLoading(false);
    }
}
