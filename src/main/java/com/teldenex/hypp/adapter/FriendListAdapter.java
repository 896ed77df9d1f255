/*
 * Backs a ListView-style friend list with a search filter. setData stores the given list as both
 * the shown list and the source list. ArrayFilter copies the source under the lock on the filter's
 * worker thread and keeps users whose lowercase toString text contains the lowercase query.
 * publishResults then swaps the shown list for that result. getView recycles rows through a tagged
 * ViewHolder, and delete removes a user by IM user name from both lists.
 */
package com.teldenex.hypp.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.teldenex.hypp.R;
import com.teldenex.hypp.bean.IMUser;
import com.teldenex.hypp.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class FriendListAdapter extends BaseAdapter implements Filterable {

    /**
     * The list currently displayed: after a filter run it is the filter's result list, otherwise
     * it is the same list as orData.
     */
    private List<IMUser> mObjects;
    /**
     * The unfiltered source list that filtering reads from, null until setData or the first filter
     * run.
     */
    private List<IMUser> orData;

    private Context context;

    private ArrayFilter filter;
    /**
     * Guards the list fields when they are used from both the UI thread and the filter's worker
     * thread.
     */
    private Object lock = new Object();

    public FriendListAdapter(Context context) {
        this.context = context;
    }


    /**
     * Keeps the caller's list as is, with no copy, and shows it unfiltered.
     */
    public void setData(List<IMUser> mObjects) {
        synchronized (lock) {
            this.mObjects = mObjects;
            this.orData = mObjects;
        }
        notifyDataSetChanged();
    }

    /**
     * Searches only the displayed list, so a user hidden by the current filter is not found. The
     * first exact name match wins, and TextUtils.equals treats two nulls as equal.
     */
    public void delete(String imUserName) {
        if (getCount() < 1) return;

        IMUser target = null;
        for (int i = 0; i < getCount(); i++) {
            IMUser item = (IMUser) getItem(i);

            if (item != null) {
                if (TextUtils.equals(item.getImUserName(), imUserName)) {
                    target = item;
                    break;
                }
            }
        }

        // Removes by object from both lists. When no name matched, nothing changes and no notify
        // is sent.
        if (target != null) {
            synchronized (lock) {
                if (mObjects != null) {
                    mObjects.remove(target);
                }
                if (orData != null) {
                    orData.remove(target);
                }
            }
            notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        // Reads the field once into a local, so the null check and the size use the same list even
        // if the filter swaps it.
        List<IMUser> mObjects = this.mObjects;
        if (mObjects == null) return 0;
        return mObjects.size();
    }

    @Override
    public Object getItem(int i) {
        return mObjects.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so they change when the list is filtered or an item is deleted.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates a row only when no recycled view is offered. The holder is kept as the view's
        // tag, so reused views skip the lookups by id.
        if (view == null) {
            view = LayoutInflater
                    .from(context)
                    .inflate(R.layout.item_friend_list, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        IMUser item = (IMUser) getItem(i);
        holder.itemName.setText(item.getUserNickName());

        // The placeholder and the 6 dp rounded corners are applied as two separate RequestOptions
        // on the same request.
        Glide.with(context)
                .load(item.getUserAvatar())
                .apply(RequestOptions.placeholderOf(R.mipmap.icon_im_def))
                .apply(
                        RequestOptions.bitmapTransform(
                                new RoundedCorners(
                                        DensityUtil.dp2px(context, 6)
                                )
                        )
                )
                .into(holder.itemPic);

        return view;
    }

    @Override
    public Filter getFilter() {
        // One filter is created lazily and reused for every query.
        if (filter == null) {
            filter = new ArrayFilter();
        }
        return filter;
    }

    static class ViewHolder {
        @BindView(R.id.item_pic)
        AppCompatImageView itemPic;
        @BindView(R.id.item_name)
        AppCompatTextView itemName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private class ArrayFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // A null or empty query returns a full copy of the source list, which undoes any
            // earlier filtering.
            if (TextUtils.isEmpty(prefix)) {
                ArrayList<IMUser> list;
                synchronized (lock) {
                    if (orData == null) {
                        orData = new ArrayList<>();
                    }
                    list = new ArrayList<>(orData);
                }
                results.values = list;
                results.count = list.size();
            } else {
                // Matching ignores case because both the query and each user's toString text are
                // lowercased. For example, the query "Ann" keeps a user whose text contains
                // "joanna".
                String prefixString = prefix.toString().toLowerCase();
                ArrayList<IMUser> list;
                synchronized (lock) {
                    if (orData == null) {
                        orData = new ArrayList<>();
                    }
                    list = new ArrayList<>(orData);
                }

                final int count = list.size();
                final ArrayList<IMUser> newValues = new ArrayList<>();

                for (int i = 0; i < count; i++) {
                    final IMUser value = list.get(i);
                    final String valueText = value.toString().toLowerCase();

                    // First match against the whole, non-splitted value
                    if (valueText.contains(prefixString)) {
                        newValues.add(value);
                    } else {
                        // If the whole text does not contain the query, each space-separated word
                        // of the text is tested in turn, and the first hit adds the user once.
                        final String[] words = valueText.split(" ");
                        for (String word : words) {
                            if (word.contains(prefixString)) {
                                newValues.add(value);
                                break;
                            }
                        }
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread. The result replaces only the displayed list and orData stays
            // untouched, so the next query filters from the full list again.
            mObjects = (List<IMUser>) results.values;
            // With no matches the view is told the data set is invalid instead of changed.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
