/*
 * Lists IMGroup entries and lets the user ask to join one. onBindViewHolder fills in the name and
 * description, then picks one of three row styles from the join status. Status 1 shows a waiting
 * label, 2 shows a joined label and forwards row taps, and any other value shows a red join
 * button. Tapping that button calls ImInterface.applyJoinCircle while the BaseActivity shows its
 * loading indicator. On success the group's status becomes 1 in place and the list is redrawn.
 */
package com.teldenex.hypp.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMGroup;
import com.teldenex.hypp.R;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.bean.IMGroup;
import com.teldenex.hypp.http.ImInterface;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.util.ToastHelper;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ShopCircleAdapter extends BaseRecyclerViewAdapter<IMGroup> {

    /**
     * Typed as BaseActivity rather than Context because the join flow calls its showLoading and
     * dismissLoading.
     */
    BaseActivity context;

    private List<EMGroup> emGroups;

    public ShopCircleAdapter(BaseActivity context) {
        this.context = context;
    }

    public void setEmGroups(List<EMGroup> emGroups) {
        this.emGroups = emGroups;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shop_circle, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder hd = (ViewHolder) holder;
        final int realPos = position;
        final IMGroup imGroup = getItem(realPos);
        hd.itemName.setText(imGroup.getGroupName());
        hd.itemText.setText(imGroup.getDescription());

        switch (imGroup.getJoinStatus()) {
            case 1:
                showWaitAgreeCircle(hd, realPos, imGroup);
                break;
            case 2:
                showJoinedCircle(hd, realPos, imGroup);
                break;
            default:
                showNoJoinCircle(hd, realPos, imGroup);
                break;
        }
    }

    /**
     * Because holders are reused, each style method resets the join button's color, background,
     * text and click listener, and also sets or clears the row click, so nothing carries over from
     * the previous group.
     */
    private void showJoinedCircle(final ViewHolder hd, final int realPos, final IMGroup item) {
        hd.itemJoin.setTextColor(ContextCompat.getColor(context, R.color.cl_999));
        hd.itemJoin.setBackgroundColor(Color.TRANSPARENT);
        hd.itemJoin.setOnClickListener(null);
        hd.itemJoin.setText(R.string.shopCircleJoined);
        OnItemClickListener clickListener = getOnItemClickListener();
        if (null != clickListener) {
            // Only joined groups forward row taps, and the listener reports the position and group
            // captured at this bind.
            hd.itemView.setOnClickListener(v -> clickListener.onItemClick(v, realPos, item));
        }
    }

    final void showWaitAgreeCircle(final ViewHolder hd, final int realPos, final IMGroup item) {
        hd.itemJoin.setTextColor(ContextCompat.getColor(context, R.color.cl_999));
        hd.itemJoin.setBackgroundColor(Color.TRANSPARENT);
        hd.itemJoin.setOnClickListener(null);
        hd.itemJoin.setText(R.string.shopCircleJoinWait);

        // Clearing the row listener keeps a recycled holder from forwarding taps that were set up
        // for a joined group.
        hd.itemView.setOnClickListener(null);
    }

    private void showNoJoinCircle(final ViewHolder hd, final int realPos, final IMGroup item) {
        hd.itemJoin.setTextColor(Color.WHITE);
        hd.itemJoin.setBackgroundResource(R.drawable.bg_red_corner);
        hd.itemJoin.setText(R.string.shopCircleJoin);
        // Each tap sends a new request, and the loading indicator is dismissed in both callbacks.
        hd.itemJoin.setOnClickListener(v -> {
            context.showLoading();
            ImInterface.applyJoinCircle(item.getId(), new OKHttpManager.MyCallback<MyResponse<String>>(){
                @Override
                public void onFailure(Call call, Exception e) {
                    context.dismissLoading();
                    // Failure leaves the join status unchanged, so the row keeps its join button
                    // and the user can tap again.
                    ToastHelper.showShort(R.string.toastNetError, context);
                }

                @Override
                public void onResponse(MyResponse<String> response, Call call, Response response1) {
                    // A rejected response leaves the row in its not-joined look; only success
                    // marks the group as waiting, and whichever row shows it now is rebound.
                    if (response.respOK()) {
                        // Status 1 maps to showWaitAgreeCircle in onBindViewHolder's switch, so
                        // the redraw replaces the join button with the waiting label and removes
                        // its click listener.
                        item.setJoinStatus(1);
                        notifyDataSetChanged();
                    }
                    context.dismissLoading();
                }
            });
        });

        hd.itemView.setOnClickListener(null);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_name)
        AppCompatTextView itemName;

        @BindView(R.id.item_text)
        AppCompatTextView itemText;

        @BindView(R.id.item_join)
        AppCompatTextView itemJoin;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
