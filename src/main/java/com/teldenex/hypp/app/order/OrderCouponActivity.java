/*
 * Shows the order's available coupons in a single-choice list and returns the chosen Coupon to the
 * caller. onCreate fills the list from the OrderCoupon extra; if that extra is missing, the list
 * stays empty and the empty group shows instead. Tapping the header menu with a coupon checked
 * puts it in the result under Coupon.TAG, sets RESULT_OK and finishes.
 */
package com.teldenex.hypp.app.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.teldenex.hypp.R;
import com.teldenex.hypp.adapter.CouponCheckAdapter;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.bean.Coupon;
import com.teldenex.hypp.bean.OrderCoupon;

public class OrderCouponActivity extends BaseActivity {

    ListView listView;
    AppCompatImageView emptyImage;
    AppCompatTextView emptyText;
    LinearLayoutCompat emptyGroup;

    private OrderCoupon orderCoupon;
    private CouponCheckAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_check);
        ButterKnife.bind(this);
        initHeader();
        setHeaderBackEnable();
        setHeaderTitle(R.string.shopCouponTitle);
        setHeaderMenuTxt(R.string.menuFinish);

        this.adapter = new CouponCheckAdapter(this);

        // Single-choice mode lets getCheckedItemPosition in onClick report which row is checked.
        this.listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        this.listView.setAdapter(this.adapter);

        this.emptyImage.setImageResource(R.mipmap.icon_ticket_empty);
        this.emptyText.setText(R.string.shopCouponNone);
        // With no coupons, the empty group replaces the list.
        this.listView.setEmptyView(emptyGroup);

        this.orderCoupon = getIntent().getParcelableExtra(OrderCoupon.TAG);
        if (this.orderCoupon != null) {
            this.adapter.setCoupons(this.orderCoupon.getAvailableList());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.header_menu_txt) {
            int position = this.listView.getCheckedItemPosition();
            // ListView returns a negative position when nothing is checked; the screen then stays
            // open and returns nothing.
            if (position < 0) {
                return;
            }
            Coupon coupon = (Coupon) this.adapter.getItem(position);
            Intent intent = new Intent();
            intent.putExtra(Coupon.TAG, coupon);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
