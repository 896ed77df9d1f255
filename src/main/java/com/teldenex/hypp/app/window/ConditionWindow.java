/*
 * Shows a popup filter panel with two grids. One grid holds fixed activity options from a string
 * array resource, and the other holds shop types. The shop types are requested from the server
 * only when the global cache is empty. The constructor inflates and binds the views, sets both
 * adapters and then loads the types. Reset unchecks every item, finish reads the checked positions
 * and passes them to the listener before dismissing, and a tap on the background only dismisses.
 * Checked state is kept by the grids, not by the adapters.
 */
package com.teldenex.hypp.app.window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldenex.hypp.GlobalParams;
import com.teldenex.hypp.R;
import com.teldenex.hypp.bean.ShopType;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.ShopInterface;
import com.teldenex.hypp.util.EmptyUtil;
import com.teldenex.hypp.util.ToastHelper;
import com.teldenex.hypp.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ConditionWindow extends PopupWindow {
    private OnPickConditionListener onPickConditionListener;
    private Context context;
    /**
     * Kept as a field so the shop-type load can push its list into it, whether the list comes from
     * the cache at once or from the network later.
     */
    private IndustryAdapter industryAdapter;
    @BindView(R.id.condition_activity)
    MyGridView conditionActivity;
    @BindView(R.id.condition_type)
    MyGridView conditionType;

    public ConditionWindow(Context context) {
        super(context);
        this.context = context;
        // The layout is inflated without a parent, so the window sets its own width just below.
        View view = LayoutInflater.from(context).inflate(R.layout.window_home_condition, null, false);
        setContentView(view);
        // Binding must come before the adapters are set, because this call assigns
        // conditionActivity and conditionType.
        ButterKnife.bind(this, view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        conditionActivity.setAdapter(new ActivityAdapter(context));
        industryAdapter = new IndustryAdapter(context);
        conditionType.setAdapter(industryAdapter);
        // Uses a fully transparent background (color value 0).
        setBackgroundDrawable(new ColorDrawable(0));
        // Called after industryAdapter is assigned, so cached types appear right away.
        getShopTypes();
    }

    @OnClick({R.id.reset, R.id.finish, R.id.condition_background_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reset:
                // Unchecks every position in both grids; the adapters hold no selection state, so
                // they are left alone.
                int activityCount = conditionActivity.getCount();
                if (activityCount > 0) {
                    for (int i = 0; i < activityCount; i++) {
                        conditionActivity.setItemChecked(i, false);
                    }
                }
                int typeCount = conditionType.getCount();
                if (typeCount > 0) {
                    for (int i = 0; i < typeCount; i++) {
                        conditionType.setItemChecked(i, false);
                    }
                }
                break;
            case R.id.finish:
                // Positions 0, 1 and 2 map to the three activity flags, so their order must match
                // the activity string array. Positions that were never checked read as false; with
                // only position 1 checked, the flags are false, true, false.
                SparseBooleanArray activities = conditionActivity.getCheckedItemPositions();
                boolean cardGroupBuy = activities.get(0, false);
                boolean goodsGroupBuy = activities.get(1, false);
                boolean goodsFree = activities.get(2, false);
                List<ShopType> shopTypes = new ArrayList<>();
                SparseBooleanArray typesArray = conditionType.getCheckedItemPositions();
                int count = conditionType.getCount();
                // Walking every position keeps the chosen types in grid order. getItemAtPosition
                // goes through the adapter's getItem, which returns the ShopType.
                for (int i = 0; i < count; i++) {
                    boolean checked = typesArray.get(i, false);
                    if (checked) {
                        shopTypes.add((ShopType) conditionType.getItemAtPosition(i));
                    }
                }
                // The listener is optional; without one, the choice is dropped but the window
                // still closes.
                if (onPickConditionListener != null) {
                    onPickConditionListener.onPick(shopTypes, cardGroupBuy, goodsGroupBuy, goodsFree);
                }
                dismiss();
                break;
            case R.id.condition_background_group:
                dismiss();
                break;
        }
    }

    public void setOnPickConditionListener(OnPickConditionListener onPickConditionListener) {
        this.onPickConditionListener = onPickConditionListener;
    }

    /**
     * Receives the checked shop types, an empty list when none are checked, and the three activity
     * flags in grid order.
     */
    public interface OnPickConditionListener {
        void onPick(List<ShopType> types, boolean cardGroupBuy, boolean goodsGroupBuy, boolean goodsFree);
    }

    private void getShopTypes() {
        // A non-empty global list is reused; otherwise one request fills the cache for later
        // windows.
        if (EmptyUtil.isEmpty(GlobalParams.getInstance().getShopTypeList())) {
            ShopInterface.shopTypeList(new OKHttpManager.MyCallback<MyResponse<List<ShopType>>>() {
                @Override
                public void onFailure(Call call, Exception e) {
                    // On a network failure the type grid keeps whatever it showed before.
                    ToastHelper.showShort(R.string.toastNetError, context);
                }

                @Override
                public void onResponse(MyResponse<List<ShopType>> response, Call call, Response httpResponse) {
                    if (response.respOK()) {
                        // The result is stored in the global params first and then read back from
                        // there, so the adapter and the cache hold the same list.
                        GlobalParams.getInstance().setShopTypeList(response.getResult());
                        if (industryAdapter != null) {
                            industryAdapter.setTypes(GlobalParams.getInstance().getShopTypeList());
                        }
                    } else {
                        // A response that is not OK shows the server's message and leaves the
                        // cache unchanged.
                        response.showMeg(context);
                    }
                }
            });
        } else {
            if (industryAdapter != null) {
                industryAdapter.setTypes(GlobalParams.getInstance().getShopTypeList());
            }
        }
    }

    /**
     * Lists shop type names. Its types list is unset until setTypes runs, and until then getCount
     * reports zero rows.
     */
    static class IndustryAdapter extends BaseAdapter {
        private List<ShopType> types;
        private Context context;

        IndustryAdapter(Context context) {
            this.context = context;
        }

        /**
         * Keeps the given list reference, with no copy, and makes the grid redraw.
         */
        void setTypes(List<ShopType> types) {
            this.types = types;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Returns zero when EmptyUtil reports the list empty, so the grid asks for no rows
            // before the types arrive.
            if (EmptyUtil.isEmpty(types)) {
                return 0;
            } else {
                return types.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return types.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the grid tracks checked state by position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row gets its holder stored as the tag, and a recycled row reuses that holder,
            // which skips the view lookup.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_home_condition, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ShopType shopType = (ShopType) getItem(position);
            holder.itemText.setText(shopType.getName());
            return convertView;
        }

        static class ViewHolder {
            @BindView(R.id.item_text)
            AppCompatTextView itemText;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Lists the activity options, which are read once from the string array resource when the
     * adapter is built. Their positions are the ones the finish branch maps to flags.
     */
    static class ActivityAdapter extends BaseAdapter {
        private Context context;
        private String[] activities;

        ActivityAdapter(Context context) {
            this.context = context;
            activities = context.getResources().getStringArray(R.array.activity);
        }

        @Override
        public int getCount() {
            return activities.length;
        }

        @Override
        public Object getItem(int position) {
            return activities[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_home_condition, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Rows show the raw string at their position.
            holder.itemText.setText(activities[position]);
            return convertView;
        }

        static class ViewHolder {
            @BindView(R.id.item_text)
            AppCompatTextView itemText;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
