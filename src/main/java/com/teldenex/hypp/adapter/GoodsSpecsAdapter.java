/*
 * Shows goods specifications in a ListView-style adapter, one text row per GoodsSpecs showing its
 * specification name. The list is fixed at construction and read directly, and rows are recycled
 * through a ViewHolder stored in each view's tag.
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
import com.teldenex.hypp.bean.GoodsSpecs;
import com.teldenex.hypp.util.EmptyUtil;

import java.util.List;

public class GoodsSpecsAdapter extends BaseAdapter {

    private Context context;
    private List<GoodsSpecs> specsList;

    public GoodsSpecsAdapter(Context context, List<GoodsSpecs> specsList) {
        this.context = context;
        this.specsList = specsList;
    }

    @Override
    public int getCount() {
        // A list that EmptyUtil.isEmpty reports as empty gives zero rows, so the list view asks
        // for no positions.
        if (EmptyUtil.isEmpty(specsList)) return 0;
        return specsList.size();
    }

    @Override
    public Object getItem(int position) {
        return specsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A fresh row is inflated only when no recycled view is offered. Otherwise the holder
        // saved as the view's tag is reused, which skips the lookup by id.
        if (convertView == null) {
            convertView = LayoutInflater
                    .from(context)
                    .inflate(R.layout.item_goods_specs, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GoodsSpecs specs = specsList.get(position);
        holder.itemText.setText(specs.getSpecificationName());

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
