/*
 * Shows Baidu map search results (PoiInfo) by name in a RecyclerView. Each row is inflated from
 * item_location into a holder bound by ButterKnife. Each bind sets the name and, when a listener
 * is registered with the base adapter, a click handler that reports the view, position and entry.
 */
package com.teldenex.hypp.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.core.PoiInfo;
import com.teldenex.hypp.R;

public class LocationAdapter extends BaseRecyclerViewAdapter<PoiInfo> {

    private Context context;

    public LocationAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the RecyclerView's layout
        // parameters and leaves adding the view to RecyclerView.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_location, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        // The position comes from the bind and is captured with data for the click handler, so
        // the listener gets the values from the last bind.
        final int pos = position;
        final PoiInfo data = getItem(pos);
        h.itemText.setText(data.getName());
        // The listener is read at bind time, so one registered later reaches only rows bound after
        // that.
        final OnItemClickListener clickListener = super.getOnItemClickListener();
        if (clickListener != null) {
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onItemClick(view, pos, data);
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_text)
        AppCompatTextView itemText;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
