/*
 * Shows the order screen as a tab strip over a pager of four order-list pages, each an
 * OrderTabFragment built with a different filter, plus a search entry that opens
 * OrderSearchActivity. Views are bound in onCreateView, the pager and tabs are connected in
 * onViewCreated, and the binding is released in onDestroyView.
 */
package com.teldenex.hypp.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.teldenex.hypp.R;
import com.teldenex.hypp.app.BaseFragment;
import com.teldenex.hypp.app.order.OrderSearchActivity;
import com.teldenex.hypp.app.order.OrderTabFragment;

/**
 * 订单：全部 / 待使用 / 待评价 / 退款 四个标签，每个标签是一个 OrderTabFragment（订单列表接口的过滤条件）。
 */
public class OrderFragment extends BaseFragment {
    public static final String TAG = OrderFragment.class.getSimpleName();

    /**
     * Order status values the list filters on: 2 paid and waiting to be used, 31 refunded.
     */
    private static final int STATUS_TO_USE = 2;
    private static final int STATUS_REFUND = 31;

    @BindView(R.id.order_tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Set in onCreateView and unbound in onDestroyView; a fragment whose view is recreated gets a
     * fresh Unbinder each time, so unbind is never run twice on one binding.
     */
    Unbinder unbinder;

    public static OrderFragment newInstance() {
        return new OrderFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pager adapter hands the user-visible hint to each tab, which is what starts a tab's
        // first load.
        viewPager.setAdapter(new OrderPagerAdapter(getChildFragmentManager()));
        // The tab strip takes its tab count and titles from the adapter's getCount and
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.order_search)
    public void onViewClicked() {
        startActivity(new Intent(getContext(), OrderSearchActivity.class));
    }

    /**
     * Non-static so getPageTitle can call the fragment's getString.
     */
    class OrderPagerAdapter extends FragmentPagerAdapter {
        /**
         * The order here must match the cases in getItem: index 0 all, 1 to use, 2 comment, 3
         * refund; getCount is 4 because of this array's length.
         */
        private final int[] titles = {R.string.orderTabAll, R.string.orderTabUse,
                R.string.orderTabComment, R.string.orderTabRefund};

        OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the child FragmentManager holds no
            // fragment yet for that position.
            switch (position) {
                case 1:
                    return OrderTabFragment.newInstance(null, null, STATUS_TO_USE, null);
                case 2:
                    // Position 2 filters by the fourth argument, 1, rather than by a status;
                    // position 0 passes all nulls, so it applies no filter.
                    return OrderTabFragment.newInstance(null, null, null, 1);
                case 3:
                    return OrderTabFragment.newInstance(null, null, STATUS_REFUND, null);
                default:
                    return OrderTabFragment.newInstance(null, null, null, null);
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position stays within 0 to 3 because getCount bounds the pager.
            return getString(titles[position]);
        }
    }
}
