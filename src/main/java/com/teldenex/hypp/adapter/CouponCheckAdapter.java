/*
 * Supplies Coupon rows to an AdapterView through the BaseAdapter contract, filling the same coupon
 * fields as CouponAdapter but from the item_coupon_check layout. setCoupons keeps the given list
 * by reference and asks the view to redraw. getView inflates a row only when there is no view to
 * reuse, and it keeps the row's ViewHolder as the view's tag.
 */
package com.teldenex.hypp.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldenex.hypp.R;
import com.teldenex.hypp.bean.Coupon;

import java.util.List;

import org.joda.time.DateTime;

public class CouponCheckAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setCoupons is called, and getCount reports zero in that case.
     */
    private List<Coupon> coupons;

    public CouponCheckAdapter(Context context) {
        this.context = context;
    }

    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
        // This is the only place the class notifies the view; later changes to the same list
        // appear only on the next redraw.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (null == coupons) {
            return 0;
        }
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse, so one is inflated and its holder
        // stored as the tag. Otherwise the holder saved by that earlier inflation is read back,
        // which avoids repeating the view lookups.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_check, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Coupon coupon = coupons.get(position);
        holder.itemName.setText(coupon.getShopName());
        holder.itemMoney.setText(context.getString(R.string.money, coupon.getSubtractAmountFaceValue()));
        // As in CouponAdapter, a non-positive end time clears the line, so a reused row drops an
        // earlier date.
        if (coupon.getEndTime() > 0) {
            holder.itemTime.setText(context.getString(R.string.shopCouponEndTime,
                    new DateTime(coupon.getEndTime()).toString("yyyy.MM.dd")));
        } else {
            holder.itemTime.setText(null);
        }
        holder.itemDesc.setText(context.getString(R.string.shopCouponMinMoney, coupon.getMinAmountFaceValue()));

        return convertView;
    }

    /**
     * ButterKnife.bind called with this plain object fills its fields from the row view via the
     * matching binding class.
     */
    static class ViewHolder {
        @BindView(R.id.item_name)
        AppCompatTextView itemName;
        @BindView(R.id.item_title)
        AppCompatTextView itemTitle;
        @BindView(R.id.item_time)
        AppCompatTextView itemTime;
        @BindView(R.id.item_money)
        AppCompatTextView itemMoney;
        @BindView(R.id.item_desc)
        AppCompatTextView itemDesc;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
