/*
 * Hosts four bottom tabs (home, messages, orders and mine) and swaps one content container between
 * their fragments. Each fragment is created on first selection and shown with the others hidden.
 * Each is also saved into the instance state under its TAG, so a recreated activity reuses the
 * instances the fragment manager restores instead of adding copies. On start it fetches
 * shared-download data into GlobalParams, and back must be pressed twice within DURATION to leave.
 */
package com.teldenex.hypp.app;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldenex.hypp.GlobalParams;
import com.teldenex.hypp.R;
import com.teldenex.hypp.app.home.HomeFragment;
import com.teldenex.hypp.app.home.ImMsgFragment;
import com.teldenex.hypp.app.home.MineFragment;
import com.teldenex.hypp.app.home.OrderFragment;
import com.teldenex.hypp.bean.SharedDownloadData;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.UserInterface;
import com.teldenex.hypp.util.DensityUtil;
import com.teldenex.hypp.util.ToastHelper;

import okhttp3.Call;
import okhttp3.Response;

public class MainActivity extends BaseActivity implements TabLayout.BaseOnTabSelectedListener {
    /**
     * Window in milliseconds for the second back press that exits.
     */
    private static final long DURATION = 2000L;

    /**
     * Starts at 0, so the first back press always shows the toast.
     */
    private long preTime;
    private HomeFragment homeFragment;
    private OrderFragment orderFragment;
    private ImMsgFragment msgFragment;
    private MineFragment mineFragment;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Only on recreation: the fields then point at the restored fragments, and showFragment
        // finds them already added.
        if (savedInstanceState != null) {
            mineFragment = (MineFragment) getSupportFragmentManager().getFragment(savedInstanceState, MineFragment.TAG);
            orderFragment = (OrderFragment) getSupportFragmentManager().getFragment(savedInstanceState, OrderFragment.TAG);
            msgFragment = (ImMsgFragment) getSupportFragmentManager().getFragment(savedInstanceState, ImMsgFragment.TAG);
            homeFragment = (HomeFragment) getSupportFragmentManager().getFragment(savedInstanceState, HomeFragment.TAG);
        }
        // Added before the first tab, whose selected flag fires onTabSelected at once, so home is
        // shown without a separate call.
        tabLayout.addOnTabSelectedListener(this);
        // The order of adding fixes the positions the switch in onTabSelected reads: 0 home, 1
        // messages, 2 orders, 3 mine.
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTab(R.drawable.sl_home, R.string.mainHome)), true);
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTab(R.drawable.sl_msg, R.string.mainMsg)));
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTab(R.drawable.sl_order, R.string.mainOrder)));
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTab(R.drawable.sl_mine, R.string.mainMine)));
        getSharedPage();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only fragments created so far are saved; each key is the TAG that onCreate reads them
        // back with.
        if (mineFragment != null) {
            getSupportFragmentManager().putFragment(outState, MineFragment.TAG, mineFragment);
        }
        if (orderFragment != null) {
            getSupportFragmentManager().putFragment(outState, OrderFragment.TAG, orderFragment);
        }
        if (msgFragment != null) {
            getSupportFragmentManager().putFragment(outState, ImMsgFragment.TAG, msgFragment);
        }
        if (homeFragment != null) {
            getSupportFragmentManager().putFragment(outState, HomeFragment.TAG, homeFragment);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Reads the layout's selected position rather than the passed tab; a position beyond 3
        // matches no case and changes nothing.
        int pos = tabLayout.getSelectedTabPosition();
        switch (pos) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = HomeFragment.newInstance();
                }
                showFragment(homeFragment);
                break;
            case 1:
                if (msgFragment == null) {
                    msgFragment = ImMsgFragment.newInstance();
                }
                showFragment(msgFragment);
                break;
            case 2:
                if (orderFragment == null) {
                    orderFragment = OrderFragment.newInstance();
                }
                showFragment(orderFragment);
                break;
            case 3:
                if (mineFragment == null) {
                    mineFragment = MineFragment.newInstance();
                }
                showFragment(mineFragment);
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private void showFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction tc = getSupportFragmentManager().beginTransaction();
        // Added only once; later selections just show it, so its view and state survive tab
        // switches.
        if (!fragment.isAdded()) {
            tc.add(R.id.content, fragment);
        }
        // Every other tab is hidden, also those the manager restored after a recreation (shown
        // or hidden as they were then).
        for (Fragment other : getSupportFragmentManager().getFragments()) {
            if (other != fragment && other.getId() == R.id.content) {
                tc.hide(other);
            }
        }
        tc.show(fragment);
        // commit is asynchronous, so the switch appears on a later main-thread pass.
        tc.commit();
    }

    /**
     * Builds a tab view with topId in the top drawable slot, 2 dp between icon and text, and 10 sp
     * centred text.
     */
    private TextView getTab(int topId, int msgId) {
        AppCompatTextView tv = new AppCompatTextView(this);
        tv.setText(msgId);
        tv.setTextColor(ContextCompat.getColor(this, R.color.cl_333));
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(tv, 0, topId, 0, 0);
        tv.setCompoundDrawablePadding(DensityUtil.dp2px(this, 2.0F));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private void getSharedPage() {
        // Tracked with addCall so onDestroy cancels it. Both callbacks remove it, and a response
        // that is not OK leaves GlobalParams untouched.
        addCall(UserInterface.sharedUrl(new OKHttpManager.MyCallback<MyResponse<SharedDownloadData>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                removeCall(call);
            }

            @Override
            public void onResponse(MyResponse<SharedDownloadData> response, Call call, Response httpResp) {
                removeCall(call);
                if (response.respOK()) {
                    SharedDownloadData sharedDownloadData = response.getResult();
                    GlobalParams.getInstance().setSharedDownloadData(sharedDownloadData);
                }
            }
        }));
    }

    @Override
    public void onBackPressed() {
        long currTime = System.currentTimeMillis();
        // e.g. presses at 5000 and 6500 ms: the first shows the toast and sets preTime; the second
        // comes 1500 ms later, within 2000, and exits. A second press at 7500 ms would show the
        // toast again.
        if (currTime - preTime > DURATION) {
            ToastHelper.showShort(R.string.toastAgain, this);
            preTime = currTime;
        } else {
            super.onBackPressed();
        }
    }
}
